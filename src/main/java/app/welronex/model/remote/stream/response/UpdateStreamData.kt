/*
 * Describes the result of a stream update (stream ID, status and update time), keeping every field
 * as a nullable string.
 */
package app.welronex.model.remote.stream.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateStreamData(
    @SerializedName("streamId") val streamId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("updatedAt") val updatedAt: String?
)
