/*
 * Wraps one User sent under the JSON "data" key; the property name matches that key, so Gson and
 * kotlinx serialization read it alike.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class UserResponse(
    @SerializedName("data") val data: User,
) : BaseResponse()
