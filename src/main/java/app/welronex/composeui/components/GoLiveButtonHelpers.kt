@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** Icon: margin from the parent's start, anchorMargin before the anchor's start, centred vertically. */
internal fun GoLiveButtonConstrainStart(margin: Dp, anchor: ConstrainedLayoutReference, anchorMargin: Dp) =
    GoLiveButtonTextConstraints(margin, anchor, anchorMargin)

/** Text: from the anchor's end to margin before the parent's end, centred vertically. */
internal fun GoLiveButtonConstrainEnd(anchor: ConstrainedLayoutReference, margin: Dp) = GoLiveButtonIconConstraints(anchor, margin)

/** Publishes each composition's constraints: the first set seeds start and end, later ones go to the channel. */
internal fun GoLiveButtonEffect(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
) = GoLiveButtonCaptureSet(scope, start, end, channel)
