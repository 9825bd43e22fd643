/*
 * Holds a gift's details; every field has a default, and all fields except giftId are nullable.
 */
package app.welronex.model.socket

data class GiftData(
    val giftId: String = "",
    val giftName: String? = null,
    val coinAmount: Int? = null,
    val giftImage: String? = null,
    val giftEffect: String? = null,
    val receiverId: Long? = null
)
