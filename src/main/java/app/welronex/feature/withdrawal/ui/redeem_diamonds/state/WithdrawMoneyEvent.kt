/*
 * Defines the fixed set of signals the withdraw-money screen can emit, each a data object carrying
 * no values.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.state

sealed interface WithdrawMoneyEvent {

    data object NavigateToWithdrawAccounts : WithdrawMoneyEvent

    data object NavigateToGoLive : WithdrawMoneyEvent

    data object RefreshBalance : WithdrawMoneyEvent

    data object NavigateBack : WithdrawMoneyEvent
}
