/*
 * Gson maps a gift-unlock reply into this data class, filling isUnlocked from the JSON key
 * "unlocked".
 */
package app.welronex.model.remote.feature.chat.response

import com.google.gson.annotations.SerializedName

/**
 * Each field names its JSON key through SerializedName, and the message, sender, receiver and
 * timestamp fields are nullable, so a reply that leaves them out still parses.
 */
data class UnlockPremiumGiftResponse(
    @SerializedName("premiumGiftId")
    val premiumGiftId: Int,
    @SerializedName("unlocked")
    val isUnlocked: Boolean,
    @SerializedName("giftId")
    val giftId: Int,
    @SerializedName("giftName")
    val giftName: String,
    @SerializedName("giftImageUrl")
    val giftImageUrl: String,
    @SerializedName("giftPrice")
    val giftPrice: Int,
    @SerializedName("balance")
    val balance: Int,
    @SerializedName("messageId")
    val messageId: String? = null,
    @SerializedName("senderId")
    val senderId: Int? = null,
    @SerializedName("receiverId")
    val receiverId: Int? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null
)
