@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** Coin section of the chat top bar: at the parent's start, centred vertically. */
internal fun ConstrainScope.ChatTopBarStartConstraint() = ChatTopBarRootConstraints(this)

/** Search icon of the chat top bar: margin before coinRefEnd's start, centred vertically. */
internal fun ConstrainScope.ChatTopBarCoinConstraint(coinRefEnd: ConstrainedLayoutReference, margin: Dp) =
    ChatTopBarMessageRequestConstraints(coinRefEnd, margin)(this)

/** Publishes the constraints just built: the first set seeds start and end, later ones go to the channel. */
internal fun ChatTopBarSideEffect(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
) = ChatTopBarSnapshotSender(scope, start, end, channel)()
