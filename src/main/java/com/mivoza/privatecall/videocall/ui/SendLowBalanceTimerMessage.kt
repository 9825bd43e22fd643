/*
 * Wraps the given text as a SYSTEM chat message and passes it, together with the call's id, to
 * LowBalanceTimerMessageSender. The sender runs in the view model's scope, so this function
 * returns right away.
 */
package com.mivoza.privatecall.videocall.ui

import androidx.lifecycle.viewModelScope

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.socket.MessageType
import com.mivoza.privatecall.a.ui.LowBalanceTimerMessageSender
import com.mivoza.privatecall.a.ui.PrivateVideoCallViewModel

import kotlinx.coroutines.launch

fun BaseViewModel<*, *>.sendLowBalanceTimerMessage(viewModel: PrivateVideoCallViewModel, msg: String) {
    val state = this.state.value
    // firebaseId can remain String?
    val firebaseId = viewModel.state.value.id
    // A null id returns before any message is built or coroutine started.
    if (firebaseId == null) return

    // System message, so the sender fields are empty.
    val chatMessage = FirebaseInStreamChatMessage(
        senderId = 0L,
        senderName = "",
        type = MessageType.SYSTEM.value,
        content = msg,
    )

    // Because the send is launched in viewModelScope, it is cancelled if the view model is
    // cleared.
    viewModel.viewModelScope.launch {
        LowBalanceTimerMessageSender(viewModel, firebaseId, chatMessage).run()
    }
}
