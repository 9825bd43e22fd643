/*
 * Wraps the sign-in method list in the shared base response; callers must handle a null list as
 * well as an empty one.
 */
package app.welronex.model.remote.feature.auth.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AuthMethodResponse(
    @SerializedName("data") val data: List<AuthMethod>? = emptyList()
) : BaseResponse()
