package app.welronex.model.remote.privatecallresponse

/**
 * Status code and message wrap the receiver's stream id in data.
 */
data class AcceptCallApiResponse(
    val statusCode: Int,
    val message: String,
    val data: AcceptCallResponse
)
