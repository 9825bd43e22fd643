/*
 * Wraps one boolean, read from the JSON key "inactive", for either serializer.
 */
package app.welronex.model.remote.story

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DeactivateStoryData(
    @SerializedName("inactive") val inactive: Boolean
)
