/*
 * Wraps a single Gift under the "data" key, unlike GiftResponse, which carries a list.
 */
package app.welronex.model.remote.gift.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class GiftSendingResponse(
    @SerializedName("data") val data: Gift
) : BaseResponse()
