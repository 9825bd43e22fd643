@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** Icon: margin from the parent's start, ending at the text's start, centred vertically. */
internal fun LoginButtonIconConstraints(margin: Dp, textRef: ConstrainedLayoutReference) = LoginButtonTextConstrain(margin, textRef)

/** Text: from the icon's end to the parent's end, centred vertically. */
internal fun LoginButtonTextConstraints(iconRef: ConstrainedLayoutReference) = LoginButtonIconConstrain(iconRef)

/** Publishes each composition's constraints: the first set seeds start and end, later ones go to the channel. */
internal fun LoginButtonEffect(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
) = LoginButtonSnapshotSender(scope, start, end, channel)
