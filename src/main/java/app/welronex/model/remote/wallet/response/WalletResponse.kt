/*
 * Wraps an optional Wallet under the JSON "data" key, alongside whatever BaseResponse carries.
 */
package app.welronex.model.remote.wallet.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class WalletResponse(
    @SerializedName("data")
    val data: Wallet?
) : BaseResponse()
