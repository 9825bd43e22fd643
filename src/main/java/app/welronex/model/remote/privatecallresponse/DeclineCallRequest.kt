package app.welronex.model.remote.privatecallresponse

/**
 * Same shape as EndCallRequest; userId is a String, not a Long.
 */
data class DeclineCallRequest(val userId: String, val callId: String)
