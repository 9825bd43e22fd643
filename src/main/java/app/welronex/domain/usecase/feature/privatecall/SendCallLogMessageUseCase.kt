package app.welronex.domain.usecase.feature.privatecall

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository
import app.welronex.model.remote.feature.chat.request.CallLogContent
import app.welronex.model.remote.feature.chat.request.SendCallLogMessageRequest
import app.welronex.model.remote.feature.chat.response.SendCallLogMessageResponse
import javax.inject.Inject

/**
 * Posts the log of a finished call into the private chat of its two users: the text shown in the
 * chat, which call it was, whether the sender placed it and how long it lasted (seconds).
 */
class SendCallLogMessageUseCase @Inject constructor(
    private val repository: PrivateCallRepository
) {
    suspend operator fun invoke(
        senderId: Int,
        chatId: String,
        receiverId: Int,
        messageToPrivateUsers: String,
        outgoing: Boolean,
        duration: Long,
        callId: String
    ): Resource<SendCallLogMessageResponse> =
        repository.sendCallLogMessage(
            SendCallLogMessageRequest(
                senderId = senderId,
                chatId = chatId,
                receiverId = receiverId,
                content = CallLogContent(
                    text = messageToPrivateUsers,
                    callId = callId,
                    outgoing = outgoing,
                    duration = duration
                )
            )
        )
}
