/*
 * Same envelope as UserResponse, but "data" holds a list of User, and an empty array gives an
 * empty list.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class UsersResponse(
    @SerializedName("data") val data: List<User>,
) : BaseResponse()
