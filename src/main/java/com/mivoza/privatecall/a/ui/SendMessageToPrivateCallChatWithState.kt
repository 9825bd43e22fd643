/*
 * Builds a text chat message from the current user in the private video call state and sends it
 * through the Firebase repository on the view model's coroutine scope. run returns before the send
 * completes, and a null callId ends it with only an error log.
 */
package com.mivoza.privatecall.a.ui

import androidx.lifecycle.viewModelScope

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.socket.MessageType

import com.example.logger.SalsaLogger

import kotlinx.coroutines.launch

internal class SendMessageToPrivateCallChatWithState(
    private val baseViewModel: BaseViewModel<*, *>,
    private val viewModel: PrivateVideoCallViewModel,
    private val callId: String?,
    private val content: String,
    private val create: Boolean
) {
    /** Sends a text message to the private-call chat. */
    fun run() {
        baseViewModel.state.value
        SalsaLogger.d(
            "SKR",
            " Current User : ${viewModel.state.value.currentUser}"
        )

        // After this null check, callId is smart-cast to non-null for building the message and for
        // the send.
        if (callId == null) {
            SalsaLogger.e("SKR", "Call ID is null, cannot send message")
            return
        }

        val currentUser = viewModel.state.value.currentUser
        // Missing user data falls back to id 0 and an empty name and avatar, so a message is still
        // built when currentUser is null.
        val message = FirebaseInStreamChatMessage(
            callId,
            currentUser?.id ?: 0L,
            currentUser?.name ?: "",
            currentUser?.userSetting?.avatar ?: "",
            MessageType.TEXT.value,
            content
        )

        viewModel.viewModelScope.launch {
            // The create flag is passed through unchanged to the repository.
            viewModel.privateCallFirebaseRepository.sendPrivateCallMessage(
                callId,
                message,
                create
            )
        }
    }
}
