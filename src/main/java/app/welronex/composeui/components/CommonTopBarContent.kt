/*
 * Builds a generic top bar in a ConstraintLayoutScope: a back IconButton and, when a title is
 * given, a Text constrained relative to it. Each invocation writes the content tracker, sets the
 * composition source if it is still Unknown, resets the scope, declares the children and then
 * registers a CommonTopBarSnapshotSender as the SideEffect. The sender reads the same scope after
 * the composition commits, so it captures the constraints declared here into the shared start and
 * end states or into the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class CommonTopBarContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val onBackClick: () -> Unit,
    private val title: String?,
    private val titleStyle: TextStyle,
    private val backIcon: Int,
    private val iconTint: Int,
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs lets each pass rebuild backRef and titleRef and their
        // constraints anew.
        scope.reset()
        val (backRef, titleRef) = scope.createRefs()
        IconButton(
            onClick = onBackClick,
            modifier = with(scope) { Modifier.constrainAs(backRef) { CommonTopBarStartConstraint() } },
            content = { CommonTopBarIconContent(backIcon, iconTint) }
        )
        // With a null title no Text is composed and titleRef gets no constraints, but the back
        // button is still laid out.
        title?.let {
            Text(
                text = title,
                style = titleStyle,
                modifier = with(scope) { Modifier.constrainAs(titleRef) { CommonTopBarTitleConstraint(backRef) } }
            )
        }
        // The sender object itself is the effect body, invoked after each committed composition.
        SideEffect(
            CommonTopBarSnapshotSender(
                scope,
                start,
                end,
                channel
            )
        )
    }
}
