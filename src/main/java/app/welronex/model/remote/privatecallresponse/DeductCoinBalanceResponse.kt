package app.welronex.model.remote.privatecallresponse

/**
 * The balance arrives as a String and must be parsed before any arithmetic.
 */
data class DeductCoinBalanceResponse(
    val balance: String
)
