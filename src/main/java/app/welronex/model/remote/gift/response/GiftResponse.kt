/*
 * Wraps the list of gifts found under the "data" key, along with whatever BaseResponse itself
 * carries.
 */
package app.welronex.model.remote.gift.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class GiftResponse(
    @SerializedName("data") val data: List<Gift>
) : BaseResponse()
