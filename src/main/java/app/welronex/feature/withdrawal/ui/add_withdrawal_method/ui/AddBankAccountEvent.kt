package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui

/**
 * User actions from the add-bank-account form: field edits carry the new text as typed.
 */
sealed interface AddBankAccountEvent {
    data class OnAccountNumberChanged(val value: String) : AddBankAccountEvent
    data class OnHolderNameChanged(val value: String) : AddBankAccountEvent
    data class OnIfscCodeChanged(val value: String) : AddBankAccountEvent
    data object OnSubmitClicked : AddBankAccountEvent
    data object OnBackClicked : AddBankAccountEvent
}
