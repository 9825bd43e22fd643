/*
 * Describes a purchasable coin bundle, with prices kept as strings and separate Google and Apple
 * SKU fields.
 */
package app.welronex.model.local.feature.coin

/**
 * Label and the bonus and extra fields default to null and may be omitted, but the nullable SKUs
 * and image must still be passed.
 */
data class CoinBundleEntity(
    val id: Int,
    val name: String,
    val label: String? = null,
    val coinAmount: Int,
    val price: String,
    val discountedPrice: String,
    val googleSku: String?,
    val appleSku: String?,
    val image: String?,
    val coinBonusPercent: Int? = null,
    val coinExtraPercentage: String? = null,
    val coinExtraMaxAllowed: Int? = null,
)
