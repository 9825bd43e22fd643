package app.welronex.model.remote.firebase

/**
 * A presence entry to push for [userId]: status is "Online" or "Offline", lastActive is epoch
 * milliseconds. Defaults give Firebase the no-argument constructor it needs.
 */
data class PresenceUserRequest(
    val userId: String = "",
    val isCallActive: Boolean = false,
    val lastActive: Long = 0L,
    val status: String = "",
)
