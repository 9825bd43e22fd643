/*
 * Turns payment-method screen events into navigation UiEvents, which go out through the base
 * class's sendEvent. The view model keeps no state beyond the default PaymentMethodsState and
 * needs no injected dependencies. Each screen event maps to exactly one UiEvent. Back becomes
 * UiEvent.NavigateBack. Each add-method choice becomes a Navigate event built from that method's
 * WithdrawalNavigation route.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.feature.withdrawal.navigation.WithdrawalNavigation
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.state.PaymentMethodsEvent
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.state.PaymentMethodsState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PaymentMethodsViewModel @Inject constructor() :
    BaseViewModel<PaymentMethodsState, PaymentMethodsEvent>() {

    /**
     * The base class uses this as the starting state. Nothing here changes it later.
     */
    override fun defaultState(): PaymentMethodsState = PaymentMethodsState()

    /**
     * Every branch only sends an event. The screen or navigation layer that collects these events
     * does the actual navigation.
     */
    override fun onEvent(event: PaymentMethodsEvent) {
        when (event) {
            PaymentMethodsEvent.NavigateBack -> {
                sendEvent(UiEvent.NavigateBack)
            }

            // Each destination passes its own route as key, so the screen opened and the
            // pop target are always the same route.
            PaymentMethodsEvent.NavigateToAddCards -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = WithdrawalNavigation.AddCards.route,
                        key = WithdrawalNavigation.AddCards.route
                    )
                )
            }

            // Opens the UPI entry screen, which is backed by AddUpiViewModel.
            PaymentMethodsEvent.NavigateAddUpiScreen ->{
                sendEvent(
                    UiEvent.Navigate(
                        route = WithdrawalNavigation.AddUpi.route,
                        key = WithdrawalNavigation.AddUpi.route
                    )
                )
            }

            PaymentMethodsEvent.NavigateAddBankAccountScreen -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = WithdrawalNavigation.AddBankAccount.route,
                        key = WithdrawalNavigation.AddBankAccount.route
                    )
                )
            }
        }
    }

    /**
     * Activity-driven navigation uses the same rule: the route doubles as key, and data
     * is forwarded as given.
     */
    override fun navigateFromActivity(route: String, data: Any?) {
        // No check is made on route, so any route string is passed through unchanged.
        sendEvent(
            UiEvent.NavigateFromActivity(
                route = route,
                data = data,
                key = route
            )
        )
    }
}
