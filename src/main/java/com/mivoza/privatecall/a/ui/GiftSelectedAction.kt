/*
 * Logs the picked gift's name, then forwards the gift to the callback inside a send-gift event.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.model.local.feature.gift.GiftEntity
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

internal class GiftSelectedAction(
    private val onEvent: (PrivateVideoCallEvent) -> Unit
) : (GiftEntity) -> Unit {
    override fun invoke(gift: GiftEntity) {
        SalsaLogger.d("GiftUI", "🎁 Selected gift: ${gift.giftName}")
        onEvent(PrivateVideoCallEvent.OnSendGiftFromLiveStream(gift))
    }
}
