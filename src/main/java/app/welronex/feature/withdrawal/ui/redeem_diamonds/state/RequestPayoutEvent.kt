/*
 * Lists the actions the payout-request screen can send, as a sealed set so a handler can match
 * them exhaustively.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.state

sealed class RequestPayoutEvent {

    data object InitScreen : RequestPayoutEvent()
    data object OnBankClicked : RequestPayoutEvent()
    /**
     * Carries the amount as raw typed text, not a parsed number.
     */
    data class UpdateWithdrawAmount(val value: String) : RequestPayoutEvent()
    data class ToggleWithdrawAll(val checked: Boolean) : RequestPayoutEvent()
    data object OnRequestPayoutClicked : RequestPayoutEvent()
    data object NavigateToAddBankAccount : RequestPayoutEvent()
    data object NavigateBack : RequestPayoutEvent()
}
