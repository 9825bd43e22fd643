package app.welronex.model.local.feature.chat

/**
 * A gift sent as a chat message; timeStamp is epoch milliseconds.
 */
data class GiftMessageEntity(
    val giftId: Int,
    val giftName: String,
    val giftImageUrl: String,
    val quantity: Int,
    val streamerCoins: Int,
    val senderId: String,
    val timeStamp: Long,
    val receiverId: String,
)
