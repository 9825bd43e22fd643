/*
 * Holds one withdrawal history entry; referenceId and reason may be null and get placeholder text
 * in toUiModel.
 */
package app.welronex.model.remote.feature.withdrawal.response

data class WithdrawalHistoryItem(
    val id: Int,
    val userId: Int,
    val diamondWithdrawal: Int,
    val status: String,
    val referenceId: String?,
    val reason: String?,
    val createdAt: String,
    val updatedAt: String,
    val gatewayId: Int
)
