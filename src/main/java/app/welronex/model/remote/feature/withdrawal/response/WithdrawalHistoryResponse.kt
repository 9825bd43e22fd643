/*
 * Wraps a list of withdrawal history entries with the response status code and message.
 */
package app.welronex.model.remote.feature.withdrawal.response

data class WithdrawalHistoryResponse(
    val statusCode: Int,
    val message: String,
    val data: List<WithdrawalHistoryItem>
)
