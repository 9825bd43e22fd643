/*
 * Draws the diamond withdrawal screen from a WithdrawMoneyState and sends every user action back
 * through the onEvent callback as a WithdrawMoneyEvent. The screen holds no data of its own beyond
 * one click guard. Each time it resumes, it asks for a fresh balance. From that balance and the
 * pending-request flag it works out whether redeeming is allowed, using a fixed 1500-diamond
 * threshold. The balance figure, status text, text colour and redeem button all read these same
 * two values, so they always agree. The Go Live button checks StreamSessionManager itself at tap
 * time before it emits its event.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.ui

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.welronex.composeui.R
import app.welronex.core.common.utils.StreamSessionManager
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.WithdrawMoneyEvent
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.WithdrawMoneyState
import com.example.logger.SalsaLogger

/**
 * Stateless with respect to withdrawal data: the caller owns the state and must handle every
 * event, including NavigateBack, because nothing here navigates directly.
 */
@Composable
fun WithdrawMoneyScreen(
    state : WithdrawMoneyState,
    onEvent: (WithdrawMoneyEvent) -> Unit
) {

    // LifecycleResumeEffect runs its block on every ON_RESUME, not just the first composition.
    // Returning from the accounts or go-live screens therefore sends RefreshBalance again. The
    // pause/dispose block is empty because the refresh leaves nothing to undo.
    LifecycleResumeEffect(Unit) {
        onEvent(WithdrawMoneyEvent.RefreshBalance)
        onPauseOrDispose { }
    }

    // Read once per recomposition so the card figure, the threshold check and the shortfall
    // message all use the same value.
    val adjustedDiamondBalance   = state.adjustedDiamondBalance

    // Inclusive threshold: 1500 can redeem, 1499 cannot. The same literal 1500 is repeated in the
    // shortfall text below, so changing one without the other would show a wrong remaining count.
    val canRedeem = adjustedDiamondBalance >= 1500
    // Used only by the Toast in the Go Live handler, which needs an Android Context.
    val context = LocalContext.current // Get the current context
    // Single-use guard for the close button. It is held in remember, so it resets only if this
    // composable leaves composition and is recreated. Once tapped, later taps do nothing, even if
    // the caller ignores NavigateBack.
    var canClick by remember { mutableStateOf(true) }

    // The outer Box reserves 5dp at the bottom and anchors the scaffold top-left. Its bottom inset
    // is separate from the navigation-bar padding applied to the inner Column.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(bottom = 5.dp), contentAlignment = Alignment.TopStart) {

        WelroNexScaffold(topBar = { }) { padding ->

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(WindowInsets.navigationBars.asPaddingValues())
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The upper group holds the title row and the balance card. SpaceBetween in the
                // parent pushes the action buttons in the sibling Column to the bottom.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // --- DIAMONDS EARNED TEXT ---
                    Spacer(modifier = Modifier.height(23.dp))
                    // The title and close button overlap in this full-width Box. The title is
                    // centred across the whole width while the button sits at the start, so the
                    // title stays centred regardless of button width.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart // Align children to the top-left of this Box
                    ) {
                        // Main title text
                        Text(
                            text = stringResource(R.string.feature_withdrawal_diamonds_earned_title),
                            modifier = Modifier.align(Alignment.Center), // Center the title horizontally and vertically
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        IconButton(
                            onClick = {
                                if (canClick) {
                                    // The flag is cleared before the event is sent, so a second
                                    // tap in the same frame, before navigation takes effect, finds
                                    // canClick false and is dropped.
                                    canClick = false
                                    onEvent(WithdrawMoneyEvent.NavigateBack)
                                }
                            },

                            modifier = Modifier.align(Alignment.CenterStart),
                            content = { Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.feature_withdrawal_close_screen_description), tint = Color.White) }
                        )
                    }
                    // Fixed gap between the title row and the card. Together with the 23dp spacer
                    // above, it sets the card's vertical position.
                    Spacer(modifier = Modifier.height(24.dp))

                    // --- CONGRATULATIONS CARD ---
                    Card(
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .padding(15.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = Color(0xFF2A2A2A)
                        )
                    ) {

                        // wrapContentSize lets the card shrink to its text. This is why the outer
                        // Card uses wrapContentWidth rather than filling the width.
                        Column(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(horizontal = 16.dp, vertical = 24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = stringResource(R.string.feature_withdrawal_congratulations),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold
                            )

                            Spacer(modifier = Modifier.height(30.dp))

                            Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Cyan tint is applied over the ic_diamond drawable, so its own
                                // colours are replaced by a single tint.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_diamond),
                                    contentDescription = stringResource(R.string.feature_withdrawal_diamond_icon_description),
                                    modifier = Modifier.size(24.dp),
                                    tint = Color.Cyan
                                )
                                Spacer(modifier = Modifier.width(6.dp))
                                // Shows the plain integer with no grouping separators, e.g. 12000
                                // rather than a formatted form.
                                Text(
                                    text = adjustedDiamondBalance.toString(),
                                    color = Color.White,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }

                            // --- STATUS MESSAGE ---
                            Spacer(modifier = Modifier.height(30.dp))
                            // A pending request takes priority over both redeem messages.
                            // Otherwise the ready text shows at 1500 or more, and the shortfall
                            // text receives 1500 minus the balance as its format argument. For
                            // example, a balance of 1350 passes 150.
                            val statusText = if (state.hasPendingRequest) {
                                "You have a pending withdrawal request. Please wait for it to be processed."
                            } else {
                                // Only show the "Redeem" messages if no request is pending
                                if(canRedeem) stringResource(R.string.feature_withdrawal_redeem_ready_text)
                                else{stringResource(R.string.feature_withdrawal_redeem_pending_text,1500 - adjustedDiamondBalance)}
                            }

                            // The colour follows the same pending flag as the text: orange for a
                            // pending request, gray for either redeem message.
                            Text(
                                text = statusText,
                                color = if(state.hasPendingRequest) Color(0xFFFF8A00) else Color.Gray, // Use a different color for the pending message
                                fontSize = 13.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                // --- ACTION BUTTONS ---
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both conditions are required: a balance of 2000 with a pending request still
                    // hides the button. The 12dp spacer is inside this block, so the gap
                    // disappears together with the button.
                    if (canRedeem && !state.hasPendingRequest) {
                        // A transparent container with zero content padding lets the inner Box
                        // paint the gradient edge to edge in the same 32-percent rounded shape.
                        // The Button keeps ripple and click handling.
                        Button(
                            onClick = {
                                onEvent(WithdrawMoneyEvent.NavigateToWithdrawAccounts)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            shape = RoundedCornerShape(32),
                            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                            content = {
                                Box(
                                    modifier = Modifier
                                        .background(
                                            brush = Brush.verticalGradient(
                                                listOf(Color(0xFFFF8A00), Color(0xFFA94F00))
                                            ),
                                            shape = RoundedCornerShape(32)
                                        )
                                        .fillMaxWidth()
                                        .height(48.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Button label drawn on top of the gradient Box. It stays
                                    // white because the Box, not the Button's colour scheme,
                                    // supplies the background.
                                    Text(
                                        text = stringResource(R.string.feature_withdrawal_redeem_button),
                                        color = Color.White,
                                        fontWeight = FontWeight.Bold,
                                        fontSize = 15.sp,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Go Live button
                    OutlinedButton(
                        onClick = {
                            SalsaLogger.d("StreamSessionManager.isBroadcasting",StreamSessionManager.isBroadcasting().toString())
                            if (!StreamSessionManager.isBroadcasting()) {
                                // StreamSessionManager.isBroadcasting is read inside the click
                                // handler, so the decision uses the broadcast status at tap time
                                // rather than at composition. The value is also logged just before
                                // the check.
                                onEvent(WithdrawMoneyEvent.NavigateToGoLive)
                            } else {
                                // When already broadcasting, no event is sent. The user only gets
                                // a short Toast, and the screen stays where it is.
                                Toast.makeText(
                                    context,
                                    "Looks like you’re live already.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        shape = RoundedCornerShape(32),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(0xFFFF8A00)),
                        border = BorderStroke(1.dp, Color(0xFFFF8A00)),
                        content = {
                            Text(
                                text = stringResource(R.string.feature_withdrawal_live_button),
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                fontSize = 15.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    )
                }
            }
        }
    }
}


/**
 * Preview composable: it wraps the app theme with empty content and does not call
 * WithdrawMoneyScreen.
 */
@Preview(showBackground = true)
@Composable
fun WithdrawMoneyScreenPreview() {

    // WelroNexAppTheme supplies the design-system theme. Nothing is placed inside it here.
    WelroNexAppTheme {
    }
}
