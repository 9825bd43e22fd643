/*
 * Payment methods screen state: a loading flag, the user if loaded, and wallet data as a pair with
 * default (false, null).
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.state

import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity

data class PaymentMethodsState(
    val isLoading: Boolean = false,
    val currentUser: UserEntity? = null,
    val walletInfo: Pair<Boolean, WalletEntity?> = Pair(false, null),
)
