package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Whether the current user follows the user asked about.
 */
@Serializable
data class FollowCheckResponse(
    @SerializedName("data")
    val data: Boolean,
) : BaseResponse()
