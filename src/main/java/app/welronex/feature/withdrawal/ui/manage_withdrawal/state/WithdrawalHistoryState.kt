/*
 * Snapshot for the withdrawal-history view: the history list, a loading flag, an error message and
 * a nullable UserEntity, all empty, false or null by default.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.state

import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.feature.withdrawal.response.WithdrawalHistoryItem

data class WithdrawalHistoryState(
    val isLoading: Boolean = false,
    val history: List<WithdrawalHistoryItem> = emptyList(),
    val errorMessage: String? = null,
    val currentUser: UserEntity? = null
)
