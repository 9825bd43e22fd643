/*
 * Holds per-stream mic, camera and permission settings; by default the mic is unmuted, the camera
 * is on and front-facing, and anyone may invite or chat.
 */
package app.welronex.model.remote.stream.request

data class StreamSettingsRequest(
    val streamId: String = "",
    val isMicMuted: Boolean = false,
    val isCameraOn: Boolean = true,
    val cameraPosition: String = "front",
    val invitePermissions: String = "anyone",
    val chatPermissions: String = "anyone",
)
