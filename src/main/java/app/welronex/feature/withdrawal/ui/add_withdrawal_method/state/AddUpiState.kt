/*
 * UPI form state; both text fields start empty and no request is loading.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.state

data class AddUpiState(
    val upiId: String = "",
    val accountHolderName: String = "",
    val isLoading: Boolean = false,
)
