/*
 * Immutable record of one stream viewer's identity and gift amounts; follow state defaults to
 * null.
 */
package app.welronex.model.local.stream

data class StreamViewersEntity(
    val userId: Long,
    val userName: String,
    val avatar: String?,
    val giftedAmount: Long,
    val totalGiftedAmount: Long,
    val isFollowing: Boolean? = null
)
