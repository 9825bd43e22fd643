package app.welronex.model.remote.privatecallresponse

/**
 * Every field but isInCall is nullable, so call details may be absent.
 */
data class CallStatusResponse(
    val isInCall: Boolean,
    val callId: String?,
    val role: String?,
    val streamId: String?
)
