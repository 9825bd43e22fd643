/*
 * Snapshot for the settlement-history view; its defaults give an idle, empty list with no error
 * message.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.state

import app.welronex.model.remote.feature.withdrawal.response.SettlementEntry

data class SettlementHistoryState(
    val isLoading: Boolean = false,
    val settlements: List<SettlementEntry> = emptyList(),
    val errorMessage: String? = null
)
