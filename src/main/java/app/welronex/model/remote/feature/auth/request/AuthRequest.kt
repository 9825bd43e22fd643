package app.welronex.model.remote.feature.auth.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the three login calls: the phone and TrueCaller logins send [token], the Google login
 * sends [firebaseAnonymousToken]; the field left out stays null and Gson omits it.
 */
data class AuthRequest(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("firebaseAnonymousToken")
    val firebaseAnonymousToken: String? = null,
)
