/*
 * Request body for a call-log chat message; type defaults to "plain" when omitted.
 */
package app.welronex.model.remote.feature.chat.request

data class SendCallLogMessageRequest(
    val senderId: Int,
    val chatId: String,
    val receiverId: Int,
    val type: String = "plain",
    val content: CallLogContent
)
