/*
 * Holds a diamond amount to withdraw and the chosen gateway's id.
 */
package app.welronex.model.remote.feature.withdrawal.request

data class WithdrawDiamondRequest(
    val diamondWithdrawal: Int,
    val gatewayId: Int
)
