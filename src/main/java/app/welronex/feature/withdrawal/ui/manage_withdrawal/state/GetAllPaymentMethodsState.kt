/*
 * Immutable snapshot of the payment-methods screen; changing a field means building a new
 * instance, for example via copy().
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.state

import app.welronex.model.remote.feature.withdrawal.response.PaymentMethod

/**
 * The defaults mean no loading, no message and no pending navigation.
 */
data class GetAllPaymentMethodsState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val operationMessage: String? = null,

    // navigation signals
    val navigateToAddMethod: Boolean = false,
    val navigateToSettlementHistory: Boolean = false,
    val navigateToWithdrawalHistory: Boolean = false,
    val navigateBack: Boolean = false,

    val methods: List<PaymentMethod> = emptyList()
)
