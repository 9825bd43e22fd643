package com.mivoza.privatecall.a.ui

import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage

import com.example.logger.SalsaLogger
import kotlin.coroutines.cancellation.CancellationException

internal class LowBalanceTimerMessageSender(
    private val viewModel: PrivateVideoCallViewModel,
    private val callId: String,
    private val message: FirebaseInStreamChatMessage
) {
    /** Sends the low-balance warning system message to Firebase for [callId]. */
    suspend fun run() {
        // Any Exception from the send other than cancellation is logged and swallowed, so the
        // caller carries on; cancellation is rethrown.
        try {
            viewModel.privateCallFirebaseRepository
                .sendPrivateCallMessage(callId, message, false)
            SalsaLogger.d("CJ", "💬 System message (timer) sent for callId=$callId")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SalsaLogger.e("CJ", " Failed to send low-balance timer message: ${e.message}", e)
        }
    }
}
