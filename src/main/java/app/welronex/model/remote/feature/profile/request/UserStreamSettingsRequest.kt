/*
 * Bundles stream settings whose defaults leave the mic unmuted and the camera on and front-facing,
 * with invites and chat open to anyone.
 */
package app.welronex.model.remote.feature.profile.request

data class UserStreamSettingsRequest(
    val isMicMuted: Boolean = false,
    val isCameraOn: Boolean = true,
    val cameraPosition: String = "front",
    val invitePermissions: String = "anyone",
    val chatPermissions: String = "anyone",
)
