/*
 * Wraps a list of settlements with the response status code and message.
 */
package app.welronex.model.remote.feature.withdrawal.response

data class UserSettlementResponse(
    val statusCode: Int,
    val message: String,
    val data: List<UserSettlement>
)
