/*
 * Holds one chat message decoded by Gson, with each property filled from the JSON key named in its
 * SerializedName annotation.
 */
package app.welronex.model.socket.stream

import app.welronex.model.socket.GiftData

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and any key missing from
 * the JSON leaves its property null.
 */
data class NewStreamMessage (
    @SerializedName("chatId") var chatId: String? = null,
    @SerializedName("senderId") var senderId: Int? = null,
    @SerializedName("senderName") var senderName: String? = null,
    @SerializedName("senderAvatar") var senderAvatar: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null,
    @SerializedName("giftData") var giftData: GiftData? = null,
    @SerializedName("id") var id: String? = null
)
