/*
 * Sends a low-balance private call request from the current sender to the chat receiver, both read
 * from the view model state, and on success wires the chat up to the id the repository returns. It
 * builds a participant entity for each user, derives a chat id from their two ids, and passes
 * these with a fixed message type, the sender's avatar and a rate text to the private chat
 * repository. On success it stores the returned id in chatInfo, loads that chat's messages, starts
 * listening for new ones, and notifies the receiver; on failure it only logs.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.data.repository.firebase.utils.FirestoreUtils
import app.welronex.model.remote.firebase.privatechat.PrivateChatParticipantEntity

import com.example.logger.SalsaLogger

/**
 * Sends a low-balance private call request with the given message to the receiver
 * and notifies them about it.
 */
suspend fun sendPrivateCallRequestAfterBalanceLow(viewModel: ChatDetailsViewModel, message: String) {
    // A missing sender or receiver ends the function before anything is sent, so no request, state
    // change or notification happens.
    val sender = viewModel.state.value.senderUser ?: run {
        SalsaLogger.e("ChatDetailsVM", "❌ senderUser is null — aborting request")
        return
    }
    val receiver = viewModel.state.value.receiver.second ?: run {
        SalsaLogger.e("ChatDetailsVM", "❌ receiver is null — aborting request")
        return
    }

    // 🔹 Build Firebase private participants
    val senderParticipant = PrivateChatParticipantEntity(
        id = sender.id,
        username = sender.username.orEmpty(),
        name = sender.name.orEmpty(),
        avatar = sender.userSetting?.avatar.orEmpty()
    )
    val receiverParticipant = PrivateChatParticipantEntity(
        id = receiver.id,
        username = receiver.username.orEmpty(),
        name = receiver.name.orEmpty(),
        avatar = receiver.userSetting?.avatar.orEmpty()
    )

    // This id is derived from the two user ids; the later steps use the id returned by the
    // repository on success, not this one.
    val chatId = FirestoreUtils.generateChatId(sender.id, receiver.id,)
    val imageUrl = sender.userSetting?.avatar.orEmpty()

    // A null rate gives "0 coins/min"; a rate of 5 gives "5 coins/min".
    val rateText = "${sender.ratePerMin ?: 0} coins/min"

    SalsaLogger.d("ChatDetailsVM", """
        🧾 Preparing private call request:
           senderId   = ${senderParticipant.id}
           receiverId = ${receiverParticipant.id}
           rateText   = $rateText
           imageUrl   = $imageUrl
           message    = "$message"
           messageType = "private_call_request_low_balance"
        """.trimIndent())

    // 🔹 Send Firebase private chat request
    val result = viewModel.privateChatFirebaseRepository.sendRequestForPrivateCall(
        chatId = chatId,
        message = message,
        sender = senderParticipant,
        receiver = receiverParticipant,
        messageType = "private_call_request_low_balance",
        imageUrl = imageUrl,
        rateText = rateText
    )

    result.onSuccess { resolvedChatId ->
        SalsaLogger.d("ChatDetailsVM", "✅ Firebase private call request sent successfully → resolvedChatId=$resolvedChatId")

        // If chatInfo is null, the safe call leaves it null, so the returned chat id is not stored
        // in state.
        viewModel.commit {
            copy(
                chatInfo = chatInfo?.copy(chatId = resolvedChatId)
            )
        }
        SalsaLogger.d("ChatDetailsVM", "📡 Committed new chatInfo with chatId=${resolvedChatId}")

        // 🔹 Get chat messages from Firebase
        viewModel.getChatMessagesFromFirebase(resolvedChatId)
        SalsaLogger.d("ChatDetailsVM", "📨 Listening for messages from Firebase chatId=$resolvedChatId")

        // 🔹 Observe real-time Firebase chat messages
        viewModel.listenToPrivateChatMessages(resolvedChatId)
        SalsaLogger.d("ChatDetailsVM", "👂 Private chat message listener active for chatId=$resolvedChatId")

        // The title is the bare message, while the body appends the rate, e.g. "Call me" becomes
        // "Call me (5 coins/min)".
        viewModel.sendNotification(
            receiverId = receiverParticipant.id,
            title = message,
            message = "$message ($rateText)",
            imgUrl = imageUrl,
        )
        SalsaLogger.d("ChatDetailsVM", "📢 Notification sent to receiverId=${receiverParticipant.id}")
    }.onFailure {
        // On failure only the error is logged; state is left unchanged and no messages are loaded.
        SalsaLogger.e("ChatDetailsVM", "🔥 Failed to send private call request: ${it.message}")
    }

    SalsaLogger.d("ChatDetailsVM", "🏁 sendPrivateCallRequestAfterBalanceLow() finished")
}
