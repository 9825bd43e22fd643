package app.welronex.model.remote.privatecallresponse

/**
 * Ids travel as Strings here, while InitiateCallRequest uses Long user ids.
 */
data class AcceptCallRequest(
    val userId: String,
    val callId: String
)
