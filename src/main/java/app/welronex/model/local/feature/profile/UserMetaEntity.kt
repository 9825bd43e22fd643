/*
 * Plain in-app value for a user's device, country, verification, linked sign-in and IP details,
 * with no serialization annotations.
 */
package app.welronex.model.local.feature.profile

data class UserMetaEntity(
    val deviceToken: String?,
    val country: String?,
    val isMobileVerified: Boolean,
    val isEmailVerified: Boolean,
    val isConnectWithGoogle: Boolean,
    val isConnectWithApple: Boolean,
    val latestIp: String?,
    val isAgeVerified: Boolean?,
)
