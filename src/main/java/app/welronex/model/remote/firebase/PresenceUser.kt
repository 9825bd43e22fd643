/*
 * Holds one user's presence and profile values; every property has a default, so Kotlin also
 * generates a no-argument constructor.
 */
package app.welronex.model.remote.firebase

data class PresenceUser (
    val id: Long = 0L,
    val name: String = "",
    val spent: Int = 0,
    val avatar: String = "",
    val useReceiverBalance: Boolean? = false,
    val balance: String = "",
    val language: String? = null,
    val country: String? = null,
    val ratePerMin: Int = 0,
    val lastSeen: Long = 0L,
    val isOnline: Boolean = false
)
