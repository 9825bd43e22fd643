/*
 * Carries a call id, user id and microphone and camera on/off flags.
 */
package app.welronex.model.remote.privatecallresponse

data class UpdateCallStatusRequest(
    val callId: String,
    val userId: Long,
    val isMicOn: Boolean,
    val isCameraOn: Boolean
)
