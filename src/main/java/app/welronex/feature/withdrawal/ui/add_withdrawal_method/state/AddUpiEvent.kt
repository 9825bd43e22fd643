/*
 * Actions from the UPI form: edits to the UPI id and holder name, submit, and back.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.state

sealed interface AddUpiEvent {
    data class OnUpiChanged(
        val upiId: String,
    ) : AddUpiEvent

    data class OnNameChanged(
        val accountHolderName: String,
    ) : AddUpiEvent

    data object OnSubmitClicked : AddUpiEvent

    data object OnBackClicked : AddUpiEvent
}
