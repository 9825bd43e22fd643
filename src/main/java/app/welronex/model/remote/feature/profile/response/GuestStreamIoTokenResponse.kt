package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The video-call token of a guest under "data"; the guest id is a Firebase uid, so a String.
 */
@Serializable
data class GuestStreamIoTokenResponse(
    @SerializedName("data")
    val data: GuestStreamIoToken
) : BaseResponse()

/**
 * The same fields as GuestStreamIoTokenEntity; token may be missing, and callers then treat it as
 * empty.
 */
@Serializable
data class GuestStreamIoToken(
    @SerializedName("token")
    val token: String?,
    @SerializedName("expiresIn")
    val expiresIn: Long,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("avatar")
    val avatar: String?
)
