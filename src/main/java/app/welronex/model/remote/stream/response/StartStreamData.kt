/*
 * Carries the details returned when a stream starts: ids, a stream code, HLS and WebRTC addresses,
 * a region and a scope. Every field is a nullable var defaulting to null, so absent keys stay
 * null.
 */
package app.welronex.model.remote.stream.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize lets this object pass between Android components.
 */
@Parcelize
data class StartStreamData(
    @SerializedName("streamId")
    var streamId: String? = null,
    @SerializedName("chatId")
    var chatId: String? = null,
    @SerializedName("streamCode")
    var streamCode: String? = null,
    @SerializedName("hlsUrl")
    var hlsUrl: String? = null,
    @SerializedName("webrtcUrl")
    var webrtcUrl: String? = null,
    @SerializedName("region")
    var region: String? = null,
    @SerializedName("scope")
    var scope: String? = null,
) : Parcelable
