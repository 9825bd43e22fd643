/*
 * Holds the gift details of a premium private message; every field has a default, so it can be
 * built with no arguments.
 */
package app.welronex.model.local.feature.chat

data class PrivateChatPremiumMessageEntity(
    val giftId: String = "",
    val media: String = "",
    val giftName: String = "",
    val coinAmount: Int = 0,
    val giftImage: String = "",
    val giftEffect: String = ""
)
