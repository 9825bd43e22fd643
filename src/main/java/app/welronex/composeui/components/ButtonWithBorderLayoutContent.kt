/*
 * Builds the ConstraintLayout content as one centred text and takes a snapshot of the scope's
 * constraints after each composition commits. Writing contentTracker signals a content change to
 * anything that reads that state. compositionSource moves from Unknown to Content only the first
 * time and is left alone after that. The first snapshot fills both start and end. Once both hold a
 * set, each later snapshot is sent to the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import app.welronex.composeui.normalTextStyle
import kotlinx.coroutines.channels.Channel

private class ButtonWithBorderLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val text: String,
) {
    @Composable
    operator fun invoke() = with(scope) {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        reset()
        val (textRef) = createRefs()
        val textModifier = Modifier.constrainAs(textRef, ButtonWithBorderTextConstraints)
        Text(
            text = text,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = normalTextStyle(),
        )
        // The lambda is remembered per scope and channel, so SideEffect receives the same instance
        // across recompositions. Cloning containerObject keeps each snapshot separate from later
        // edits to the scope.
        val captureSet: () -> Unit = remember(scope, channel) {
            {
                val thisSet = RawConstraintSet(containerObject.clone())
                if (start.value != null && end.value != null) {
                    channel.trySend(thisSet)
                } else {
                    start.value = thisSet
                    end.value = start.value
                }
            }
        }
        SideEffect(captureSet)
    }
}
