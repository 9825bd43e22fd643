/*
 * Describes one gift and its coin cost, with every field defaulting to empty or zero.
 */
package app.welronex.model.local.feature.chat

data class PrivateChatGiftDetailsEntity(
    val giftId: String = "",
    val giftName: String = "",
    val coinAmount: Int = 0,
    val giftImage: String = "",
    val giftEffect: String = ""
)
