package app.welronex.feature.withdrawal.ui.redeem_diamonds.ui

import androidx.compose.runtime.Composable
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.WithdrawMoneyEvent
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.WithdrawMoneyState

/**
 * Entry of the earned diamonds route: the profile graph passes the view model's state and event
 * handler, and the diamonds screen draws them.
 */
@Composable
fun WithdrawMoneyContent(
    state: WithdrawMoneyState,
    onEvent: (WithdrawMoneyEvent) -> Unit
) {
    WithdrawMoneyScreen(state = state, onEvent = onEvent)
}
