/*
 * Wraps one token payload under the JSON key "data" and extends the common base response type.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class StreamIoTokenResponse(
    @SerializedName("data")
    val data: StreamIoToken
) : BaseResponse()
