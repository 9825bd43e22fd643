/*
 * Invitation record linking host and guest users; timestamps are stored as strings.
 */
package app.welronex.core.notifications

data class InvitationData(
    val id: String,
    val type: String,
    val hostUserId: Int,
    val guestUserId: Int = 0,
    val inviterStreamId: String = "",
    val isAccepted: Boolean,
    val createdAt: String,
    val updatedAt: String
)
