/*
 * Holds one snapshot of the payout-request screen, mostly read-only values; the defaults describe
 * an idle, empty form with no bank account chosen.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.state

import app.welronex.model.remote.feature.withdrawal.response.PaymentMethod
import app.welronex.model.remote.feature.withdrawal.response.WithdrawDiamondResponse

data class RequestPayoutState(
    val isLoading: Boolean = false,
    val success: WithdrawDiamondResponse? = null,
    val errorMessage: String? = null,
    val withdrawAmount: String = "",
    val withdrawAll: Boolean = false,
    val diamondCount: Int = 0,
    val minWithdrawAmount: Int = 0,
    val selectedBankAccount: PaymentMethod? = null,
    var totalDiamondCount: Int? = null,
    var navigateBak: Boolean = false,
)
