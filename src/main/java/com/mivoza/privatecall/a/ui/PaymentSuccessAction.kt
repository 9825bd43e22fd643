/*
 * Callback that sends the payment-success event to the given event handler.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

internal class PaymentSuccessAction(
    private val onEvent: (PrivateVideoCallEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(PrivateVideoCallEvent.OnPaymentSuccess)
    }
}
