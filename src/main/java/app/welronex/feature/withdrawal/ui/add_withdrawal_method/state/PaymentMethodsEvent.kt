/*
 * Choices from the payment methods screen: open bank account, UPI or card entry, or go back.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.state

sealed interface PaymentMethodsEvent {
    data object NavigateAddBankAccountScreen : PaymentMethodsEvent

    data object NavigateAddUpiScreen : PaymentMethodsEvent

    data object NavigateToAddCards : PaymentMethodsEvent

    data object NavigateBack : PaymentMethodsEvent
}
