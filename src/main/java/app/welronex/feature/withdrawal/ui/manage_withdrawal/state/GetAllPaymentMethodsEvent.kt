/*
 * Seven payment-method actions as a sealed type, so a when over it can cover every case without an
 * else branch.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.state

import app.welronex.model.remote.feature.withdrawal.response.PaymentMethod

sealed class GetAllPaymentMethodsEvent {
    object FetchMethods : GetAllPaymentMethodsEvent()
    object OnAddMethodClick : GetAllPaymentMethodsEvent()

    /**
     * Data class, so two Delete events are equal only when their wrapped PaymentMethod values are
     * equal.
     */
    data class Delete(val method: PaymentMethod) : GetAllPaymentMethodsEvent()

    data class SetDefault(val method: PaymentMethod) : GetAllPaymentMethodsEvent()
    object NavigateToSettlementHistory : GetAllPaymentMethodsEvent()
    object NavigateToWithdrawalHistory : GetAllPaymentMethodsEvent()
    object NavigateBack: GetAllPaymentMethodsEvent()
}
