/*
 * Drives a payment screen's state through three events. Starting a payment turns on loading and
 * requests an order, whose id and details, or error, are written into state. The success and
 * failure results reported back then set the final state and emit a one-off UI event.
 */
package app.welronex.feature.billing.ui.razorpay.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.usecase.wallet.CreateRazorpayOrderUseCase
import app.welronex.feature.billing.ui.razorpay.state.RazorpayPaymentEvent
import app.welronex.feature.billing.ui.razorpay.state.RazorpayPaymentState
import com.example.logger.SalsaLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class RazorpayViewModel @Inject constructor(
    private val createRazorpayOrderUseCase: CreateRazorpayOrderUseCase
) : BaseViewModel<RazorpayPaymentState, RazorpayPaymentEvent>() {

    override fun defaultState(): RazorpayPaymentState = RazorpayPaymentState()

    override fun onEvent(event: RazorpayPaymentEvent) {
        when (event) {
            is RazorpayPaymentEvent.StartPayment -> {
                // Clears the previous outcome before the request, but an earlier paymentId and
                // razorpayOrderId stay until overwritten.
                commit { copy(isLoading = true, isPaymentSuccessful = false, errorMessage = null) }
                createRazorpayOrder(event.skuId, event.userId, event.currency)
            }
            is RazorpayPaymentEvent.OnPaymentSuccess -> {
                // Success stores the payment id and clears any error, then sends UiEvent.Success
                // after the state is committed.
                commit { copy(isLoading = false, isPaymentSuccessful = true, paymentId = event.paymentId, errorMessage = null) }
                sendEvent(UiEvent.Success)
            }
            is RazorpayPaymentEvent.OnPaymentFailure -> {
                // Failure drops any payment id and puts the same error text into both state and a
                // snackbar.
                commit { copy(isLoading = false, isPaymentSuccessful = false, paymentId = null, errorMessage = event.error) }
                sendEvent(UiEvent.ShowSnackBar(event.error))
            }
        }
    }

    private fun createRazorpayOrder(skuId: Int, userId: Int, currency: String): Job =
        viewModelScope.launch {
            // The order request itself runs in its own coroutine on the view model scope
            viewModelScope.launch {
                // The use case yields one Resource; a Loading result keeps the spinner on.
                when (val result = createRazorpayOrderUseCase(skuId, userId, currency)) {
                    is Resource.Loading -> commit { copy(isLoading = true) }
                    is Resource.Success -> {
                        // Keeps both the order id and the full order details from the same result.
                        commit { copy(isLoading = false, razorpayOrderId = result.data.orderId, orderDetails = result.data) }
                        SalsaLogger.d("Razorpay", "Order created: ${result.data.orderId}")
                    }
                    is Resource.Error -> {
                        // The error path leaves razorpayOrderId unchanged.
                        commit { copy(isLoading = false, errorMessage = result.message) }
                        sendEvent(UiEvent.ShowSnackBar(result.message))
                    }
                }
            }
        }
}
