/*
 * Carries the accept-or-decline answer to an invitation, tied to the guest's stream id.
 */
package app.welronex.model.remote.stream.request

data class AcceptInvitationRequest(
    val isAccepted: Boolean,
    val guestStreamId: String
)
