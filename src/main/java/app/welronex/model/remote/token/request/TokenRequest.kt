package app.welronex.model.remote.token.request

import com.google.gson.annotations.SerializedName

/** Body of the refresh-token call: the stored refresh token. */
data class TokenRequest(
    @SerializedName("refreshToken")
    val refreshToken: String,
)
