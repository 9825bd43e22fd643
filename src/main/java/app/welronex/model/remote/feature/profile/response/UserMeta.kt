/*
 * Holds a user's account flags and device details decoded from JSON, and turns them into a
 * UserMetaEntity through toEntity. Gson maps the keys through @SerializedName, while @Serializable
 * lets kotlinx.serialization read the same class by property name.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.local.feature.profile.UserMetaEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class UserMeta(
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
    /**
     * Copies all eight values unchanged, so the nullable deviceToken, country, latestIp and
     * isAgeVerified stay null in the entity whenever they are null here.
     */
    fun toEntity(): UserMetaEntity {
        return UserMetaEntity(
            deviceToken = deviceToken,
            country = country,
            isMobileVerified = isMobileVerified,
            isEmailVerified = isEmailVerified,
            isConnectWithGoogle = isConnectWithGoogle,
            isConnectWithApple = isConnectWithApple,
            latestIp = latestIp,
            isAgeVerified = isAgeVerified,
        )
    }
}
