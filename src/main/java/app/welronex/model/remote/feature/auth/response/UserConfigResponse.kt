/*
 * Wraps a UserData payload that is read from the JSON key "data", on top of the fields it inherits
 * from BaseResponse.
 */
package app.welronex.model.remote.feature.auth.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class UserConfigResponse(
	@SerializedName("data")
	val data: UserData
) : BaseResponse()
