package app.welronex.model.remote.feature.chat.request

import com.google.gson.annotations.SerializedName

/**
 * The call log a call-log chat message carries: the text shown in the chat, the call it is about,
 * whether the sender placed it and how long it lasted.
 */
data class CallLogContent(
    @SerializedName("text")
    val text: String,
    @SerializedName("callId")
    val callId: String,
    @SerializedName("outgoing")
    val outgoing: Boolean,
    @SerializedName("duration")
    val duration: Long,
)
