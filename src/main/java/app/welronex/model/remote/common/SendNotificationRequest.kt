package app.welronex.model.remote.common

import com.google.gson.annotations.SerializedName

/** A push notification the backend sends to [receiverId]; [deepLinkUrl] opens when tapped. */
data class SendNotificationRequest(
    @SerializedName("receiverId") val receiverId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String,
    @SerializedName("imgUrl") val imgUrl: String,
    @SerializedName("deepLinkUrl") val deepLinkUrl: String,
)
