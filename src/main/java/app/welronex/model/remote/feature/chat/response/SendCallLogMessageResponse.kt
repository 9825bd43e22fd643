/*
 * Holds the server's reply for a sent call-log chat message: its ids, the sender and receiver, the
 * status and timestamps, and the call-log content.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.remote.feature.chat.request.CallLogContent

data class SendCallLogMessageResponse(
    val id: String,
    val chatId: String,
    val senderId: Int,
    val receiverId: Int,
    val type: String,
    val content: CallLogContent,
    val status: String,
    val createdAt: String,
    val updatedAt: String
)
