/*
 * Immutable value describing one withdrawal request, with diamond and rupee amounts, a status, and
 * dates kept as strings.
 */
package app.welronex.model.remote.feature.withdrawal.response

data class WithdrawalRequest(
    val id: String,
    val title: String,
    val date: String,
    val diamonds: Int,
    val rupees: Int,
    val status: WithdrawalStatus,
    val referenceId: String,
    val requestSentDate: String,
    val decisionDate: String,
    val rejectionReason: String = ""
)
