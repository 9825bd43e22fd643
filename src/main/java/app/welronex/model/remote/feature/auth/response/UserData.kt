package app.welronex.model.remote.feature.auth.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The signed-in user and the session tokens a login or token refresh returns. firebaseToken is the
 * custom token the app signs in to Firebase with.
 */
@Serializable
data class UserData(
    @SerializedName("id")
    val id: Long,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("token")
    val token: String,
    @SerializedName("refreshToken")
    val refreshToken: String,
    @SerializedName("firebaseToken")
    val firebaseToken: String,
)
