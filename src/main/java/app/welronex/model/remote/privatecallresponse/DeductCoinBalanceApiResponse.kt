package app.welronex.model.remote.privatecallresponse

/**
 * Status code and message wrap the updated balance in data.
 */
data class DeductCoinBalanceApiResponse<T>(
    val statusCode: Int,
    val message: String,
    val data: DeductCoinBalanceResponse
)
