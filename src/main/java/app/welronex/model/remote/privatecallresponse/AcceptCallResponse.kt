package app.welronex.model.remote.privatecallresponse

/**
 * Holds only the stream id assigned to the accepting side.
 */
data class AcceptCallResponse(
    val receiverStreamId: String

)
