package app.welronex.model.remote.privatecallresponse

/**
 * Names the user ending the call and the call; both are Strings.
 */
data class EndCallRequest(val userId: String, val callId: String)
