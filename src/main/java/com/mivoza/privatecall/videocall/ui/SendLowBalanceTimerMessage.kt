package com.mivoza.privatecall.videocall.ui

import androidx.lifecycle.viewModelScope

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.socket.MessageType

import kotlinx.coroutines.launch

fun BaseViewModel.sendLowBalanceTimerMessage(viewModel: PrivateVideoCallViewModel, msg: String) {
    val state = this.state.value
    // firebaseId can remain String?
    val firebaseId = viewModel.state.value.id
    // Without a call id there is no chat to post into, so the message is dropped.
    if (firebaseId == null) return

    // System message, so the sender fields are empty and timestamp is 0.
    val chatMessage = FirebaseInStreamChatMessage(
        timestamp = 0L,
        senderId = "",
        senderName = "",
        type = MessageType.SYSTEM.value,
        message = msg,
    )

    // Launched so the caller does not suspend; the send is cancelled if the view model is cleared.
    viewModel.viewModelScope.launch {
        sendLowBalanceMessage(viewModel, firebaseId,chatMessage)
    }
}
