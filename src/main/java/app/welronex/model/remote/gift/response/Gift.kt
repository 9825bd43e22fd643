/*
 * Models one gift decoded from a remote response; toEntity copies all four fields unchanged into
 * the local GiftEntity.
 */
package app.welronex.model.remote.gift.response

import app.welronex.model.local.feature.gift.GiftEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class Gift(
    @SerializedName("id") val id: Int,
    @SerializedName("giftName") val giftName: String,
    @SerializedName("giftImage") val giftImage: String,
    @SerializedName("giftPrice") val giftPrice: Int
) {
    /**
     * Each field passes straight to the GiftEntity parameter of the same name, so nothing is
     * renamed or converted.
     */
    fun toEntity() =
        GiftEntity(
            id = id,
            giftName = giftName,
            giftImage = giftImage,
            giftPrice = giftPrice
        )
}
