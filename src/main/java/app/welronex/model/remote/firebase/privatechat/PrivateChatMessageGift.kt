/*
 * Holds a gift's string id, name, image URL and amount, each with a default.
 */
package app.welronex.model.remote.firebase.privatechat

data class PrivateChatMessageGift(
    val giftId: String = "",
    val giftName: String = "",
    val giftImageUrl: String = "",
    val amount: Int = 0
)
