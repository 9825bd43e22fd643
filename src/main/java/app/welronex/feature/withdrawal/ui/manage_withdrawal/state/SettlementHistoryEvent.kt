/*
 * Two settlement-history events with no data, sealed so a when can be exhaustive.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.state

sealed interface SettlementHistoryEvent {
    object FetchUserSettlements : SettlementHistoryEvent
    object OnBackPressed : SettlementHistoryEvent
}
