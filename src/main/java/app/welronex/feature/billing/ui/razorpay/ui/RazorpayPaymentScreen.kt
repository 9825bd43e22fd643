/*
 * Shows the Razorpay checkout from a full-screen Compose layout driven by a view model. On first
 * composition it configures a Checkout with a key, payment options and a nested prefill object,
 * then opens it on the supplied activity. An exception thrown while opening goes back to the view
 * model as an OnPaymentFailure event. State collected from the view model drives recomposition. A
 * preview function also builds a sample successful payment state.
 */
package app.welronex.feature.billing.ui.razorpay.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import app.welronex.feature.billing.ui.razorpay.state.RazorpayPaymentEvent
import app.welronex.feature.billing.ui.razorpay.state.RazorpayPaymentState
import com.razorpay.Checkout
import org.json.JSONObject

@Composable
fun RazorpayPaymentScreen(
    viewModel: RazorpayViewModel, activity: ComponentActivity
) {
    // Each new state from the view model recomposes this screen, but the checkout effect below is
    // not restarted by it.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (state.isLoading) {

        }

        // Open the Razorpay checkout once when the screen enters composition
        LaunchedEffect(Unit) {

            val checkout = Checkout()
            checkout.setKeyID("rzp_test_YourKeyId")

            val options = JSONObject()
            options.put("name", "Jane Doe")
            options.put("description", "Payment for service")
            options.put("currency", "INR")
            options.put("amount", 10000) // Amount in paise (100.00 INR)

            val prefill = JSONObject()
            prefill.put("email", "jane.doe@example.com")
            prefill.put("contact", "0000000000")
            // Prefill fields sit under their own nested key rather than directly on the options
            // object.
            options.put("prefill", prefill)

            // Only errors raised while launching the checkout are caught here; open returns no
            // payment result to this code.
            try {
                checkout.open(activity, options)
            } catch (e: Exception) {
                // The literal Error is reported when the exception carries no localized message.
                viewModel.onEvent(
                    RazorpayPaymentEvent.OnPaymentFailure(
                        e.localizedMessage ?: "Error"
                    )
                )
            }
        }

        if (state.isPaymentSuccessful) {
            // Payment Success
        }

        state.errorMessage?.let {

        }
    }
}

@Preview(showBackground = true)
@Composable
fun RazorpayPaymentScreenPreview() {
    val mockState = RazorpayPaymentState(
        isLoading = false,
        isPaymentSuccessful = true,
        paymentId = "pay_123456789"  // Optional: you can show transaction ID or success message
    )

    val mockViewModel = null!!

    val mockActivity = ComponentActivity()

    RazorpayPaymentScreen(
        viewModel = mockViewModel,
        activity = mockActivity
    )

}
