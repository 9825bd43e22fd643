/*
 * One-off signals the view model sends the screen: success, toast text, or going back.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui

sealed interface AddBankAccountEffect {
    data object ShowSuccess : AddBankAccountEffect
    data class ShowToast(val message: String) : AddBankAccountEffect
    data object NavigateBack : AddBankAccountEffect
}
