/*
 * Builds the content of a search-style top bar with one ConstraintLayout ref and a single disabled
 * search field. A tap on the field is passed to onTap. Like the For You bar, each run marks the
 * tracker, sets the composition source if it is unknown and resets the scope. After composition,
 * TopBarsSideEffect publishes the resulting constraint set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import app.welronex.composeui.R
import kotlinx.coroutines.channels.Channel

internal class SearchTopBarContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onTap: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        with(scope) {
            // Only one ref is needed; it is constrained by the shared
            // ExploreTopBarSearchFieldModifier object.
            val (soundRef) = scope.createRefs()
            // The text state has no key, so it lasts as long as this content stays in the
            // composition.
            val searchText = remember { mutableStateOf("") }

            CommonSearchField(
                Modifier.constrainAs(soundRef, ExploreTopBarSearchFieldModifier),
                onValueChange = remember { ExploreTopBarSearchChange(searchText) },
                onClick = remember(onTap) { ExploreTopBarSearchClick(onTap) },
                enabled = false,
                placeholder = stringResource(R.string.compose_ui_search)
            )
        }

        // Keyed on scope and channel, as in the For You bar, so recompositions reuse the same
        // snapshot callback.
        val sideEffect = remember(scope, channel) { TopBarsSideEffect(scope, start, end, channel) }
        SideEffect(sideEffect)
    }
}
