/*
 * Names the host, the invited guest and the host's stream; isAccepted starts false.
 */
package app.welronex.model.remote.stream.request

data class SendInvitationRequest(
    val hostUserId: Long,
    val guestUserId: Long,
    val hostStreamId: String,
    val isAccepted: Boolean = false
)
