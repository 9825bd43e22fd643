/*
 * Form fields for a new bank account, plus a flag for submission.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui

data class AddBankAccountState(
    val accountNumber: String = "",
    val accountHolderName: String = "",
    val ifscCode: String = "",
    val isLoading: Boolean = false
)
