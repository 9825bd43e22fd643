/*
 * Logs each chat-frozen value the flow emits, then copies that value into the view model state as
 * chatFrozen.
 */
package com.welronex.guest.activity.ui

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class FirebaseChatFrozenCollector(private val viewModel: GuestLiveStreamViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(frozen: Boolean) {
        SalsaLogger.d("Firebase", "Chat frozen changed → $frozen")
        viewModel.commit { copy(chatFrozen = frozen) }
    }
}
