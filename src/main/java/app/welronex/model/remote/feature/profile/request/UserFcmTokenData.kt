/*
 * Wraps one device token, which Gson serializes under the deviceToken key.
 */
package app.welronex.model.remote.feature.profile.request

import com.google.gson.annotations.SerializedName

data class UserFcmTokenData(
    @SerializedName("deviceToken") val deviceToken: String,
)
