/*
 * Immutable snapshot of the redeem-diamonds screen: loading status, current user, wallet lookup
 * result and pending-request figures, all defaulting to empty or zero.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.state

import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity

data class WithdrawMoneyState(
    val isLoading: Boolean = false,
    val currentUser: UserEntity? = null,
    val walletInfo: Pair<Boolean, WalletEntity?> = Pair(false, null),
    val pendingDiamonds: Int = 0,
    val adjustedDiamondBalance: Int = 0,
    val hasPendingRequest: Boolean = false
)
