/*
 * Composes a top bar inside a ConstraintLayout scope: a back icon button, an optional title text
 * and a call-center icon button, each attached through its own constraint object. Each call marks
 * the content as recomposed and records the composition source. It then clears the scope and
 * creates three references before declaring the children. A remembered sync function, built from
 * the scope, both constraint-set states and the channel, runs as a side effect after composition,
 * so it sees the constraints declared in this pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class HelpTopBarContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onBackClick: () -> Unit,
    private val title: String?,
    private val titleStyle: TextStyle,
    private val onCallCenterClick: () -> Unit,
    private val backIcon: Int,
    private val iconTint: Int,
    private val callCenterIcon: Int,
) {

    @Composable
    operator fun invoke() {
        // Writing the tracker marks the layout content as recomposed
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing first keeps constraints from the previous composition from mixing with those
        // declared below.
        scope.reset()
        val (backRef, titleRef, callCenterRef) = scope.createRefs()
        val colorValue = iconTint
        val backModifier = with(scope) { Modifier.constrainAs(backRef, remember { HelpTopBarBackConstraint() }) }
        // Keyed on the callback, so the wrapper is rebuilt only when a different lambda instance
        // arrives.
        val backClick = remember(onBackClick) { HelpTopBarBackClick(onBackClick) }
        IconButton(onClick = backClick, modifier = backModifier, content = { HelpTopBarBackIcon(backIcon, colorValue)() })

        // When title is null no text is composed, and titleRef is created but never attached.
        if (title != null) {
            val titleModifier = with(scope) {
                Modifier.constrainAs(titleRef, remember(backRef) { HelpTopBarTitleConstraint(backRef) })
            }
            Text(text = title, modifier = titleModifier, style = titleStyle)
        }

        val callCenterModifier = with(scope) { Modifier.constrainAs(callCenterRef, remember { HelpTopBarCallCenterConstraint() }) }
        val callCenterClick = remember(onCallCenterClick) { HelpTopBarCallCenterClick(onCallCenterClick) }
        IconButton(
            onClick = callCenterClick,
            modifier = callCenterModifier,
            content = { HelpTopBarCallCenterIcon(callCenterIcon, colorValue)() }
        )

        // Hands the resulting constraint set to the layout after composition is applied
        val syncFn = remember(scope, channel) { HelpTopBarSync(scope, start, end, channel) }
        SideEffect(syncFn)
    }
}
