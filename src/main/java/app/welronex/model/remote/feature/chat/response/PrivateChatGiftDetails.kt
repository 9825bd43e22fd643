/*
 * Holds one gift's details as read from the chat API by either Gson or kotlinx.serialization,
 * whose JSON keys match the property names, and converts them into the local
 * PrivateChatGiftDetailsEntity.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.local.feature.chat.PrivateChatGiftDetailsEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatGiftDetails(
    @SerializedName("giftId")
    val giftId: String,

    @SerializedName("giftName")
    val giftName: String,

    @SerializedName("coinAmount")
    val coinAmount: Int,

    @SerializedName("giftImage")
    val giftImage: String,

    @SerializedName("giftEffect")
    val giftEffect: String
) {
    /**
     * Copies all five fields into the entity by name, with no conversion or checks.
     */
    fun toEntity() = PrivateChatGiftDetailsEntity(
        giftId = giftId,
        giftName = giftName,
        coinAmount = coinAmount,
        giftImage = giftImage,
        giftEffect = giftEffect
    )
}
