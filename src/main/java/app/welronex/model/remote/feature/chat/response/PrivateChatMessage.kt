/*
 * Converts a chat message from the server into the local list entity. The nested gift and premium
 * parts become entities even when the server sends none.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.local.feature.chat.PrivateChatGiftDetailsEntity
import app.welronex.model.local.feature.chat.PrivateChatMessageListEntity
import app.welronex.model.local.feature.chat.PrivateChatPremiumMessageEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

/**
 * Gson reads the SerializedName keys and kotlinx reads the property names, which are the same
 * here. For kotlinx, only content has a default, so giftDetails and premiumMessage must be present
 * in the JSON, even if null.
 */
@Serializable
data class PrivateChatMessage(
    @SerializedName("id") val id: String,
    @SerializedName("chatId") val chatId: String,
    @SerializedName("senderId") val senderId: Long,
    @SerializedName("type") val type: String,
    @SerializedName("content") val content: PrivateChatMessageContent? = null,
    @SerializedName("status") val status: String,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("updatedAt") val updatedAt: String,
    @SerializedName("giftDetails") val giftDetails: PrivateChatGiftDetails?,
    @SerializedName("premiumMessage") val premiumMessage: PrivateChatPremiumMessage?
) {
    /**
     * A null content is replaced by PrivateChatMessageContent() before conversion. A null
     * giftDetails or premiumMessage becomes an entity with empty strings and a coin amount of 0.
     * For example, a plain text message with giftDetails null gives giftId "" and coinAmount 0.
     */
    fun toEntity(): PrivateChatMessageListEntity {
        // The nested entities are never null, so the entity needs no null checks for them.
        return PrivateChatMessageListEntity(
            id = id,
            chatId = chatId,
            senderId = senderId,
            type = type,
            content = (content ?: PrivateChatMessageContent()).toEntity(),
            giftDetails = PrivateChatGiftDetailsEntity(
                giftId = giftDetails?.giftId.orEmpty(),
                giftName = giftDetails?.giftName.orEmpty(),
                coinAmount = giftDetails?.coinAmount ?: 0,
                giftImage = giftDetails?.giftImage.orEmpty(),
                giftEffect = giftDetails?.giftEffect.orEmpty(),
            ),
            premiumMessageEntity = PrivateChatPremiumMessageEntity(
                giftId = premiumMessage?.giftId.orEmpty(),
                media = premiumMessage?.media.orEmpty(),
                giftName = premiumMessage?.giftName.orEmpty(),
                coinAmount = premiumMessage?.coinAmount ?: 0,
                giftImage = premiumMessage?.giftImage.orEmpty(),
                giftEffect = premiumMessage?.giftEffect.orEmpty(),
            ),
            status = status,
            createdAt = createdAt,
            updatedAt = updatedAt,
        )
    }
}
