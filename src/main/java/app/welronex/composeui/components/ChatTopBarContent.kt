/*
 * Builds a chat top bar inside a ConstraintLayoutScope: a coin section and a white, clickable
 * search icon, each tied to a ref through its own constraint block. Invoking the object composes
 * both children, then registers a SideEffect that hands the scope, the start and end
 * constraint-set states and the channel to ChatTopBarSideEffect. The content tracker, the
 * composition source ref and both constraint-set states are shared with the caller, which owns
 * them. Order matters: the scope is reset and its refs are created before any child is
 * constrained, and the side effect runs only after the pass commits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp

import kotlinx.coroutines.channels.Channel

internal class ChatTopBarContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val coinBalance: Int?,
    private val onAddCoinClicked: () -> Unit,
    private val onSearchClicked: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The tracker is written on every composition, not only on the first one.
        contentTracker.value = Unit
        // Only an Unknown source becomes Content, so a source that was already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset comes before createRefs so each composition declares its refs and constraints
        // from the start.
        scope.reset()
        val (topbar, searchIcon, coinRef, searchIconRef) = scope.createRefs()
        val revert = getSdp(15)
        CoinSectionTopBar(
            modifier = with(scope) { Modifier.constrainAs(topbar) { ChatTopBarStartConstraint() } },
            coinBalance = coinBalance,
            onAddCoinClicked = onAddCoinClicked
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = "Search Message",
            modifier = with(scope) {
                Modifier
                    .size(getSdp(20))
                    .constrainAs(searchIcon) { ChatTopBarCoinConstraint(coinRefEnd = coinRef, revert) }
            }
                .clickable(onClick = onSearchClicked),
            tint = Color.White
        )
        // SideEffect runs after this composition is applied, so it sees the constraints declared
        // above.
        SideEffect {
            ChatTopBarSideEffect(
                scope,
                start,
                end,
                channel
            )
        }
    }
}
