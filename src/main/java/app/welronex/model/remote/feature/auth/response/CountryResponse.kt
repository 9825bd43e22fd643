/*
 * Wraps a list of Country records with a top-level country code, flag and default flag, extending
 * BaseResponse.
 */
package app.welronex.model.remote.feature.auth.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * data is nullable, so an explicit null overrides the empty-list default.
 */
@Serializable
data class CountryResponse(
    @SerializedName("countryCode")
    val countryCode: String = "",
    @SerializedName("flag")
    val flag: String = "",
    @SerializedName("isDefault")
    val isDefault: Boolean = false,
    @SerializedName("data")
    val data: List<Country>? = emptyList(),
) : BaseResponse()
