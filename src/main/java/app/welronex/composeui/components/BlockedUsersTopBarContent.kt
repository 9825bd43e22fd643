/*
 * Composes a top bar with a back button, an optional title and an add button, as the content
 * lambda of a constraint layout. Each pass marks the tracker state, resets the scope, creates
 * references and constrains each child through constrainAs. After the composition is applied, a
 * remembered ConstraintSetCapture snapshots the scope's constraints into the start and end states
 * or the channel, so this pass's constraints must already be in the scope when that side effect
 * runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class BlockedUsersTopBarContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onBackClick: () -> Unit,
    private val title: String?,
    private val titleStyle: TextStyle,
    private val onAddClick: () -> Unit,
    private val backIcon: Int,
    private val iconTint: Int,
    private val addIcon: Int,
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        // Written on every composition, not only when the bar's inputs change, so each pass is
        // recorded in the tracker state.
        contentTracker.value = Unit
        // Only an Unknown source is upgraded to Content; any value already set is left as is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before createRefs so this pass's references and constraints replace the
        // previous pass's rather than adding to them.
        scope.reset()
        // Three references are created even when title is null; titleRef then gets no constraints.
        val (backRef, titleRef, addRef) = scope.createRefs()
        IconButton(
            onClick = onBackClick,
            modifier =
                with(scope) {
                    // Pinned to the parent's start and centered vertically, with default padding
                    // on each linked side.
                    Modifier.constrainAs(backRef) {
                        start.linkTo(parent.start, margin = CommonUi.PaddingDefault)
                        top.linkTo(parent.top, margin = CommonUi.PaddingDefault)
                        bottom.linkTo(parent.bottom, margin = CommonUi.PaddingDefault)
                    }
                },
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(backIcon),
                tint = colorResource(iconTint),
                contentDescription = null,
            )
        }
        if (title != null) {
            Text(
                text = title,
                style = titleStyle,
                modifier =
                    with(scope) {
                        Modifier.constrainAs(titleRef) {
                            // Spans from the back button's end to the parent's end, and
                            // fillToConstraints sizes its width to that span less the margins
                            // rather than to the text's own width.
                            start.linkTo(backRef.end, margin = CommonUi.PaddingDefault)
                            end.linkTo(parent.end, margin = CommonUi.PaddingDefault)
                            // Uses the large padding vertically, unlike the buttons.
                            top.linkTo(parent.top, margin = CommonUi.PaddingLarge)
                            bottom.linkTo(parent.bottom, margin = CommonUi.PaddingLarge)
                            width = Dimension.fillToConstraints
                        }
                    },
            )
        }
        IconButton(
            onClick = onAddClick,
            modifier =
                with(scope) {
                    Modifier.constrainAs(addRef) {
                        end.linkTo(parent.end, margin = CommonUi.PaddingDefault)
                        top.linkTo(parent.top, margin = CommonUi.PaddingDefault)
                        bottom.linkTo(parent.bottom, margin = CommonUi.PaddingDefault)
                    }
                },
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(addIcon),
                tint = colorResource(iconTint),
                contentDescription = null,
            )
        }
        // Remembered on scope and channel, so recompositions reuse one capture instance;
        // SideEffect runs it only after a composition is applied, when the constraints set above
        // are in the scope.
        SideEffect(remember(scope, channel) { ConstraintSetCapture(scope, start, end, channel) })
    }
}
