/*
 * Holds a single privacy string, serializable by both Gson and kotlinx.serialization.
 */
package app.welronex.model.remote.story

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CreateStoryDto(
    @SerializedName("privacy") val privacy: String
)
