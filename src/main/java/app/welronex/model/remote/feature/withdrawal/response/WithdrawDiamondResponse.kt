/*
 * Carries the id, status and gateway id returned for a diamond withdrawal.
 */
package app.welronex.model.remote.feature.withdrawal.response

data class WithdrawDiamondResponse(
    val id: Int,
    val status: String,
    val gatewayId: Int
)
