/*
 * Wire form of the user metadata, turned into UserMetaEntity by toEntity. toEntity copies every
 * field one-to-one with no defaults or conversions, so a null isAgeVerified stays null rather than
 * becoming false.
 */
package app.welronex.model.local.feature.profile

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Carries both Gson and kotlinx.serialization markers. Each SerializedName repeats its property
 * name, so either library reads the same JSON keys.
 */
@Serializable
data class UserMetaRemote(
    @SerializedName("deviceToken")
    val deviceToken: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("isMobileVerified")
    val isMobileVerified: Boolean,
    @SerializedName("isEmailVerified")
    val isEmailVerified: Boolean,
    @SerializedName("isConnectWithGoogle")
    val isConnectWithGoogle: Boolean,
    @SerializedName("isConnectWithApple")
    val isConnectWithApple: Boolean,
    @SerializedName("latestIp")
    val latestIp: String?,
    @SerializedName("isAgeVerified")
    val isAgeVerified: Boolean?,
) {
    fun toEntity() = UserMetaEntity(
        deviceToken = deviceToken,
        country = country,
        isMobileVerified = isMobileVerified,
        isEmailVerified = isEmailVerified,
        isConnectWithGoogle = isConnectWithGoogle,
        isConnectWithApple = isConnectWithApple,
        latestIp = latestIp,
        isAgeVerified = isAgeVerified
    )
}
