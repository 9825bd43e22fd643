/*
 * Models a coin bundle as read from JSON and turns it into the local CoinBundleEntity, keeping
 * prices as strings and store SKUs nullable.
 */
package app.welronex.model.remote.coinbundle.response

import app.welronex.model.local.feature.coin.CoinBundleEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Each SerializedName key equals its property name, so Gson and kotlinx serialization read the
 * same JSON keys.
 */
@Serializable
data class CoinBundle(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("coinAmount")
    val coinAmount: Int,
    @SerializedName("price")
    val price: String,
    @SerializedName("discountedPrice")
    val discountedPrice: String,
    @SerializedName("googleSku")
    val googleSku: String?,
    @SerializedName("appleSku")
    val appleSku: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("description")
    val description: String?,
) {
    /**
     * Copies every field except description, so that text is dropped when converting to the
     * entity.
     */
    fun toCoinBundleEntity(): CoinBundleEntity = CoinBundleEntity(
        id = id,
        name = name,
        label = label,
        coinAmount = coinAmount,
        price = price,
        discountedPrice = discountedPrice,
        googleSku = googleSku,
        appleSku = appleSku,
        image = image,
    )
}
