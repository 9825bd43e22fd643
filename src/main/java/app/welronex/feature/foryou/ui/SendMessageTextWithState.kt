/*
 * Sends a private chat message from the current user to the story chat receiver held in the view
 * model's state, then, on success, sends that receiver a notification. Both participants are built
 * from state before the repository call. The receiver is a triple whose first, second and third
 * parts supply its id, display name and avatar.
 */
package app.welronex.feature.foryou.ui

import android.util.Log
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.firebase.privatechat.PrivateChatParticipantEntity

suspend fun ForYouViewModel.sendMessageTextWithState(baseViewModel: BaseViewModel<*, *>, message: String, viewModel: ForYouViewModel) {
    val state = baseViewModel.state.value
    Log.d("ChatSocket", "sendMessageText called: $message")
    val sender = viewModel.state.value.currentUser
    val receiver = viewModel.state.value.storyChatReceiver

    // Without both ends the chat id cannot be built, so the call logs and returns without sending
    // anything.
    if (sender == null || receiver == null) {
        Log.e("ChatSocket", "Sender or receiver missing")
        return
    }

    val chatId = viewModel.generateChatId(sender.id, receiver.first)
    Log.d("ChatSocket", "Generated Chat ID = $chatId")

    val senderParticipant = PrivateChatParticipantEntity(
        sender.id,
        sender.username,
        sender.name,
        sender.userSetting?.avatar ?: ""
    )

    // The receiver's username is derived from the display name
    val receiverParticipant = PrivateChatParticipantEntity(
        receiver.first,
        receiver.second.lowercase().replace(" ", "_"),
        receiver.second,
        receiver.third
    )

    val result = viewModel.privateChatFirebaseRepository.sendMessageToPrivateChat(
        chatId,
        message,
        senderParticipant,
        receiverParticipant
    )

    // The notification goes out only after the repository reports success; a failure is just
    // logged, with no retry or state change.
    result.onSuccess {
        Log.d("ChatSocket", "Message sent successfully → chatId=$chatId")

        viewModel.sendNotification(
            receiver.first,
            "New message from ${senderParticipant.name}",
            message,
            senderParticipant.avatar
        )
    }.onFailure {
        Log.e("ChatSocket", "Failed to send msg: ${it.message}")
    }
}
