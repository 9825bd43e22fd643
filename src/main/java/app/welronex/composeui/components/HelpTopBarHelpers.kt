@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** Back button: at the parent's start, centred vertically. */
internal fun HelpTopBarBackConstraint() = HelpTopBarTitleConstraints

/** Title: right after the back button, centred on it. */
internal fun HelpTopBarTitleConstraint(backRef: ConstrainedLayoutReference) = HelpTopBarBackIconConstraints(backRef)

/** Call-centre button: at the parent's end, centred vertically. */
internal fun HelpTopBarCallCenterConstraint() = HelpTopBarEndConstraints

/** Publishes each composition's constraints: the first set seeds start and end, later ones go to the channel. */
internal fun HelpTopBarSync(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
) = HelpTopBarSnapshotSender(scope, start, end, channel)
