package app.welronex.model.remote.privatecallresponse

/**
 * seconds is a whole Int count, so fractions of a second cannot be sent.
 */
data class DeductCoinBalanceRequest(
    val callId: String,
    val seconds: Int
)
