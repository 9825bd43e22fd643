/*
 * Holds a user's call status and call id; unset fields default to null.
 */
package app.welronex.model.remote.firebase

data class PresenceUserForCall (
    val id: Long = 0L,
    val status: String? = null,
    val callId: String? = null,
    val lastSeen: Long? = null
)
