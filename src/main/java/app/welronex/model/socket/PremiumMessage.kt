/*
 * Carries gift details together with Media; giftId and media are required, and the other fields
 * are optional.
 */
package app.welronex.model.socket

data class PremiumMessage(
    val giftId: String,
    val media: Media,
    val giftName: String? = null,
    val coinAmount: Int? = null,
    val giftImage: String? = null,
    val giftEffect: String? = null
)
