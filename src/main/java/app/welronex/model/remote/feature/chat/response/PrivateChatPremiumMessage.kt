/*
 * Holds a gift sent in a private chat, as decoded from a remote response, and copies it into the
 * local entity type. Gson reads the keys given by SerializedName, which match the property names
 * kotlinx.serialization would use, so both decoders expect the same JSON.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.local.feature.chat.PrivateChatPremiumMessageEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatPremiumMessage(
    @SerializedName("giftId") val giftId: String,
    @SerializedName("media") val media: String,
    @SerializedName("giftName") val giftName: String,
    @SerializedName("coinAmount") val coinAmount: Int,
    @SerializedName("giftImage") val giftImage: String,
    @SerializedName("giftEffect") val giftEffect: String
) {

    /**
     * Builds the entity field for field, with no conversion or validation, so coinAmount keeps
     * whatever value the response carried; a new field must be passed here to reach the entity.
     */
    fun toEntity(): PrivateChatPremiumMessageEntity {
        return PrivateChatPremiumMessageEntity(
            giftId = giftId,
            media = media,
            giftName = giftName,
            coinAmount = coinAmount,
            giftImage = giftImage,
            giftEffect = giftEffect
        )
    }
}
