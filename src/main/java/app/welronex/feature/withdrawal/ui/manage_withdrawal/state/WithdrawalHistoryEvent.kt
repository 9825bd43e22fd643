/*
 * Two singleton history events, so a when over them needs no else branch.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.state

sealed class WithdrawalHistoryEvent {
    object FetchHistory : WithdrawalHistoryEvent()
    object NavigateBack : WithdrawalHistoryEvent()
}
