/*
 * Builds the content of a ConstraintLayout-based top bar. It holds a coin balance section and a
 * search icon. When useReceiverBalance is true, it also adds an Online/Offline label and a toggle
 * switch. Each run marks the tracker state, records the composition source and clears the shared
 * scope before creating refs, so constraints are rebuilt from empty on every pass. After
 * composition, a remembered TopBarsSideEffect turns the scope's constraints into a
 * RawConstraintSet for start/end or the channel. Constraint, click and toggle objects are
 * remembered by their inputs, so recomposition reuses them until those inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import app.welronex.composeui.R as uiR
import app.welronex.core.designsystem.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import kotlinx.coroutines.channels.Channel

internal class ForYouTopBarContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val coinBalance: Int?,
    private val onAddCoinClicked: () -> Unit,
    private val onSearchClicked: () -> Unit,
    private val useReceiverBalance: Boolean,
    private val isOnline: Boolean,
    private val haptic: HapticFeedback,
    private val onOnlineToggle: (Boolean) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writes the tracker state on every invocation, so anything reading contentTracker sees
        // that this content has composed.
        contentTracker.value = Unit
        // Only changes the source when it is still Unknown; any value already recorded is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears refs and constraint entries left from the previous pass so createRefs and
        // constrainAs below start from an empty scope.
        scope.reset()
        with(scope) {
            // All four refs are created whatever useReceiverBalance is; when it is false,
            // switchRef and statusRef get no constraints.
            val (balanceRef, searchRef, switchRef, statusRef) = scope.createRefs()
            // padding5 is the remember key for the coin, search and switch constraint objects, so
            // those are rebuilt only when this size changes.
            val padding5 = getSdp(5)
            val padding20 = getSdp(20)

            CoinSectionTopBar(
                modifier = Modifier.constrainAs(balanceRef, remember(padding5) { ForYouTopBarCoinConstraint(padding5) }),
                coinBalance = coinBalance,
                onAddCoinClicked = onAddCoinClicked,
            )

            // The search icon's click handler is remembered against onSearchClicked, so a new
            // callback instance gives a new handler.
            Icon(
                painter = painterResource(R.drawable.explore),
                contentDescription = "Search",
                tint = Color.White,
                modifier = Modifier
                    .size(padding20)
                    .constrainAs(searchRef, remember(padding5) { ForYouTopBarSearchConstraint(padding5) })
                    .clickable(onClick = remember(onSearchClicked) { ForYouTopBarSearchClick(onSearchClicked) })
            )

            // The status label and switch exist only in this mode; otherwise the bar has just the
            // balance section and the search icon.
            if (useReceiverBalance) {
                val padding2 = getSdp(2)
                val statusTextStyle = TextStyle(
                    color = Color.White,
                    fontSize = getSsp(12),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(resId = uiR.font.roboto_regular)
                    )
                )
                // The label's constraint is built from switchRef, so its position follows wherever
                // the switch is placed.
                Text(
                    text = if (isOnline) "Online" else "Offline",
                    modifier = Modifier.constrainAs(
                        statusRef,
                        remember(switchRef, padding2) {
                            ForYouTopBarStatusConstraint(
                                switchRef = switchRef,
                                padding2 = padding2,
                            )
                        }
                    ),
                    style = statusTextStyle

                )

                // scale(0.7f) shrinks only the drawn switch; its measured size, which the
                // constraints work with, stays full size.
                Switch(
                    checked = isOnline,
                    onCheckedChange = remember(haptic, onOnlineToggle) {
                        // The toggle handler gets the haptic feedback and callback, and is
                        // recreated only when either of them changes.
                        ForYouTopBarToggleChange(haptic = haptic, onOnlineToggle = onOnlineToggle)
                    },
                    modifier = Modifier
                        .scale(0.7f)
                        .constrainAs(
                        switchRef,
                        remember(searchRef, padding5) {
                            // The switch is positioned relative to searchRef, which links the
                            // label, the switch and the search icon in one chain.
                            ForYouTopBarSwitchConstraint(
                                searchRef = searchRef,
                                padding5 = padding5
                            )
                        }
                    ),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = Color.Green,
                        uncheckedThumbColor = Color.LightGray,
                        uncheckedTrackColor = Color.Gray
                    )
                )
            }
        }

        // Keyed only on scope and channel; a change to the start or end state objects alone keeps
        // the earlier side effect.
        val sideEffect = remember(scope, channel) {
            TopBarsSideEffect(
                scope = scope,
                start = start,
                end = end,
                channel = channel,
                )
        }
        // Runs after every successful composition, so a fresh constraint snapshot is taken each
        // time this content recomposes.
        SideEffect(sideEffect)
    }
}
