package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The follower or following count under "data".
 */
@Serializable
data class FollowersFollowingResponse(
    @SerializedName("data")
    val data: FollowersFollowingCount,
) : BaseResponse()
