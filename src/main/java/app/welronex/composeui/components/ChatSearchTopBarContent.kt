/*
 * Composes a search top bar with a back button and a search field, as the content lambda of a
 * constraint layout. It follows the same sequence as BlockedUsersTopBarContent: mark the tracker,
 * upgrade an Unknown composition source, reset the scope and constrain each child. A remembered
 * ConstraintSetCapture then snapshots the constraints after each applied composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import app.welronex.composeui.R
import kotlinx.coroutines.channels.Channel

internal class ChatSearchTopBarContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onBackClick: () -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val onTap: () -> Unit,
    private val backIcon: Int,
    private val iconTint: Int,
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        // Written on every composition, so each pass of this content is recorded in the tracker
        // state.
        contentTracker.value = Unit
        // Leaves any source other than Unknown unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset first so the two refs created next replace those of the previous pass instead of
        // accumulating.
        scope.reset()
        val (backRef, fieldRef) = scope.createRefs()
        IconButton(
            onClick = onBackClick,
            modifier =
                with(scope) {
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
        CommonSearchField(
            modifier =
                with(scope) {
                    // The field fills the space from the back button's end to the parent's end,
                    // less the default margins, through fillToConstraints.
                    Modifier.constrainAs(fieldRef) {
                        start.linkTo(backRef.end, margin = CommonUi.PaddingDefault)
                        end.linkTo(parent.end, margin = CommonUi.PaddingDefault)
                        top.linkTo(parent.top, margin = CommonUi.PaddingDefault)
                        bottom.linkTo(parent.bottom, margin = CommonUi.PaddingDefault)
                        width = Dimension.fillToConstraints
                    }
                },
            placeholder = stringResource(R.string.compose_ui_search),
            onValueChange = onSearchTextChanged,
            onClick = onTap,
            autoFocus = true,
        )
        // Keyed on scope and channel only, so recompositions reuse one capture; after the first
        // run seeds start and end, each later snapshot goes through the channel.
        SideEffect(remember(scope, channel) { ConstraintSetCapture(scope, start, end, channel) })
    }
}
