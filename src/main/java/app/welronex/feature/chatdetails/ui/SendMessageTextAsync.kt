/*
 * Sends a text message through the private chat repository, building the sender and receiver from
 * view model state. Without a chat id, the send creates the chat: the sending flag is raised
 * first. On success the new id is stored, the flag is cleared, and message loading and listening
 * start for that id. Each successful send also notifies the receiver.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.chatdetails.state.ChatDetailsEvent
import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.remote.firebase.privatechat.PrivateChatParticipantEntity

internal suspend fun BaseViewModel<ChatDetailsState, ChatDetailsEvent>.sendMessageTextAsync(
    message: String,
    viewModel: ChatDetailsViewModel,
) {
    // This snapshot is taken once, so the sender and the notification title use it even after
    // later commits change the state.
    val currentState = state.value as ChatDetailsState
    android.util.Log.d("ChatSocket", "sendMessageText called with message: $message")

    // An empty chat id means the chat is created by this first message
    val chatId = currentState.chatInfo?.chatId ?: ""
    if (chatId.isEmpty()) {
        viewModel.commit(MessageStartedUpdate)
    }

    android.util.Log.d("ChatSocket", "sendMessageText called with message: $message, $chatId")

    val sender =
        PrivateChatParticipantEntity(
            id = currentState.senderUser?.id ?: 0L,
            username = currentState.senderUser?.username ?: "",
            name = currentState.senderUser?.name ?: "",
            avatar = currentState.senderUser?.userSetting?.avatar ?: "",
        )

    // The receiver is read from the view model's own state; missing fields fall back to 0 or empty
    // strings.
    val currentReceiver = viewModel.state.value.receiver.second
    val receiver =
        PrivateChatParticipantEntity(
            id = currentReceiver?.id ?: 0L,
            username = currentReceiver?.username ?: "",
            name = currentReceiver?.name ?: "",
            avatar = currentReceiver?.userSetting?.avatar ?: "",
        )

    val sendResult =
        viewModel.privateChatFirebaseRepository.sendMessageToPrivateChat(
            chatId = chatId,
            message = message,
            sender = sender,
            receiver = receiver,
        )

    sendResult
        .onSuccess { newChatId ->
            android.util.Log.d("ChatSocket", "Message sent successfully. ChatId: $newChatId")
            // Only the chat-creating path switches to the new id; for an existing chat the state
            // is left untouched.
            if (chatId.isEmpty()) {
                viewModel.commit(MessageChatIdUpdate(newChatId))
                viewModel.commit(MessageSuccessUpdate)
                viewModel.getChatMessagesFromFirebase(newChatId)
                viewModel.listenToPrivateChatMessages(newChatId)
            }
            // The state is read again after the commits above so the notification targets the
            // receiver in the latest state.
            val targetState = viewModel.state.value
            viewModel.sendNotification(
                receiverId = targetState.receiver.second?.id ?: 0L,
                title = "New Message from ${currentState.senderUser?.name ?: "Unknown"}",
                message = message,
                imgUrl = currentState.senderUser?.userSetting?.avatar ?: "",
            )
        }.onFailure { error ->
            if (chatId.isEmpty()) {
                // This clears the flag raised at the start; sends to an existing chat never raised
                // it.
                viewModel.commit(MessageErrorUpdate)
            }
            android.util.Log.e("ChatSocket", "Failed to send message: ${error.message}")
        }

    android.util.Log.d("ChatSocket", "sendMessageText called with message: $message")
}
