package app.welronex.model.local.feature.gift

/**
 * Equality covers all fields; nothing here limits giftPrice's sign or range.
 */
data class GiftEntity(
        val id: Int,
        val giftName: String,
        val giftImage: String,
        val giftPrice: Int,
        val emoji: String? = null
)
