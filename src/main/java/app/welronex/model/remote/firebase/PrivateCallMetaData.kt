/*
 * Groups a private call's ids and caller details; with no defaults, every value must be passed
 * explicitly.
 */
package app.welronex.model.remote.firebase

data class PrivateCallMetaData(
    val callId: String,
    val callerId: String,
    val receiverId: String,
    val callerStreamId: String,
    val callerName: String?,
    val callerAvatar: String?,
    val chatId: String?,
    val isReceiver: Boolean
)
