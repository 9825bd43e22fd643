/*
 * Records one live-stream viewer's profile, gifted amount and join and leave times.
 */
package app.welronex.model.remote.firebase

/**
 * active defaults to true; both time fields default to null.
 */
data class FirebaseLiveStreamViewer(
    val userId: Long = 0,
    val name: String = "",
    val avatar: String = "",
    val giftedAmount: Long = 0,
    val active: Boolean = true,
    val joinedAt: Long? = null,
    val leftAt: Long? = null,
)
