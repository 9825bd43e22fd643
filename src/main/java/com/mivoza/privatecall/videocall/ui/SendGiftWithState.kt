/*
 * Sends a gift during a private call. It reads the sender and receiver ids, stops early if either
 * is missing or if the local balance check fails, and otherwise builds a SendGiftRequest. It then
 * collects the send use case's flow with a SendGiftCollector, which applies each result to the
 * view model. Because collect suspends until the flow ends, the closing log runs only after every
 * emission has been handled.
 */
package com.mivoza.privatecall.videocall.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.remote.gift.request.SendGiftRequest

import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallState
import com.mivoza.privatecall.a.ui.PrivateVideoCallViewModel

// -------------------------------------------------------------------------
// Gift Send + State Commit + Socket Emit
// -------------------------------------------------------------------------
suspend fun BaseViewModel<*, *>.sendGiftWithState(
    viewModel: PrivateVideoCallViewModel,
    gift: GiftEntity
) {
    // The receiver's state must be a PrivateVideoCallState, or this cast throws; this snapshot is
    // also the one handed to the collector.
    val state = this.state.value as PrivateVideoCallState
    // The call's id becomes the request's streamChatId.
    val firebaseId = viewModel.state.value.id

    val senderId = state.currentUser?.id
    // The call's caller id is used as the gift receiver.
    val receiverId = viewModel.state.value.callerId?.toLong()

    // Log sender-receiver pair
    SalsaLogger.d("state.value.callerId?.toLong()",""+viewModel.state.value.callerId?.toLong()+"  id  "+state.currentUser?.id)

    // A missing id only logs and returns, so the user sees no popup or snackbar.
    if (senderId == null || receiverId == null) {
        SalsaLogger.e("GiftFlow", "\u274c Missing senderId or receiverId \u2192 senderId=$senderId, receiverId=$receiverId")
        return
    }

    // Balance check, skipped when the rate per minute is unknown
    val callTime = viewModel.state.value.ratePerMin
    // When hasEnoughBalanceForGift returns false, the user gets both the popup and a snackbar, and
    // no request is sent.
    if (callTime != null && !viewModel.hasEnoughBalanceForGift(gift.giftPrice,callTime)) {
        SalsaLogger.w("GiftFlow", "\u26a0\ufe0f Insufficient balance to send gift (price=${gift.giftPrice}, ratePerMin=$callTime)")

        viewModel.commit { copy(isPopUpInsufficientCoin = true) }
        viewModel.sendEvent(UiEvent.ShowSnackBar("Insufficient balance to send gift"))
        return
    }

    // Build request
    val request = SendGiftRequest(
        senderId = senderId,
        receiverId = receiverId,
        giftId = gift.id,
        streamChatId = firebaseId
    )

    SalsaLogger.d("GiftFlow", "\ud83d\udce6 sendGift \u2192 Request built: $request")

    // Send API call
    viewModel.sendGiftsUseCase(request).collect(
        SendGiftCollector(
            viewModel = viewModel,
            gift = gift,
            state = state
        )
    )
    SalsaLogger.d("GiftFlow", "\ud83c\udf81 [END] sendGift() completed for gift=${gift.giftName}")

}
