package app.welronex.model.remote.privatecallresponse

/**
 * Both user ids are Long, unlike the String ids in other requests.
 */
data class InitiateCallRequest(
    val callerId: Long,
    val receiverId: Long
)
