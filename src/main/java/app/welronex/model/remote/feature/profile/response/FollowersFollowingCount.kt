/*
 * Maps a JSON object's count field to one Int value.
 */
package app.welronex.model.remote.feature.profile.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class FollowersFollowingCount(
    @SerializedName("count")
    val count: Int,
)
