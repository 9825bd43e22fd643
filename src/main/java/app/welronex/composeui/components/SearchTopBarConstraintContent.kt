/*
 * Emits the content of a constraint-based search top bar: an optional back icon button and a
 * search field placed beside it. Each callback is wrapped in a remembered function object, so the
 * same instance is reused until its input changes. Each invoke updates the tracking states, resets
 * the scope and recreates references before emitting children. It then hands scope, start, end and
 * channel to a side effect that runs after composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import app.welronex.composeui.R
import app.welronex.composeui.components.CommonSearchField
import app.welronex.core.designsystem.theme.sdp
import kotlinx.coroutines.channels.Channel

internal class SearchTopBarConstraintContent( // ConstraintLayoutScope#ConstraintLayout
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val showBackIcon: Boolean,
    private val onBackClick: () -> Unit,
    private val onTextChange: (String) -> Unit,
    private val onTap: () -> Unit,
    private val onSearchAction: (String) -> Unit,
    private val backIcon: Int,
    private val iconTint: Int,
) {
    @Composable
    operator fun invoke() {
        // Assigned on every run; since the value is always Unit, whether readers are invalidated
        // depends on the state's equality policy.
        contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content; any other value already set
        // is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset has to come before createRefs so that every run hands out the same two references
        // instead of new ones.
        this.scope.reset()
        // The back icon reference is created even when the icon is hidden, which keeps reference
        // order stable and gives the field constraints something to receive.
        val (refBackIcon, refSearchField) = this.scope.createRefs()
        if (showBackIcon) {
            val backIconConstraints = remember { SearchTopBarBackIconConstraints }
            val onBackClick = remember(onBackClick) {
                SearchTopBarBackClick(onBackClick)
            }

            IconButton(
                onClick = onBackClick,
                modifier = with(this.scope) {
                    Modifier.constrainAs(refBackIcon, backIconConstraints)
                }
            ) {
                Icon(
                        painter = painterResource(id = backIcon),
                    contentDescription = null,
                    modifier = Modifier.size(20.sdp),
                        tint = colorResource(iconTint)
                )
            }
        }

        // Keyed on showBackIcon, so hiding or showing the icon rebuilds the search field's
        // constraints.
        val searchFieldModifier = remember(showBackIcon, refBackIcon) {
            SearchTopBarFieldConstraints(showBackIcon, refBackIcon)
        }

        val modifier = with(this.scope) {
            Modifier.constrainAs(refSearchField, searchFieldModifier)
        }
        // The text starts empty and persists across recompositions; the change, clear and submit
        // wrappers all share this one state.
        val text = remember { mutableStateOf("") }
        val hint = stringResource(R.string.compose_ui_search)
        val onValueChange = remember(onTextChange) {
            SearchTopBarTextChange(onTextChange, text)
        }
        val onClick = remember(onTap) {
            SearchTopBarTap(onTap)
        }
        val onClear = remember(onTextChange) {
            SearchTopBarClear(onTextChange, text)
        }
        val onSearch = remember(onSearchAction) {
            SearchTopBarSubmit(onSearchAction, text)
        }

        CommonSearchField(
            onValueChange = onValueChange,
            onClick = onClick,
            onClear = onClear,
            onSearch = onSearch,
            modifier = modifier,
            enabled = true,
            placeholder = hint
        )

        // Keyed only on scope and channel, so start and end stay as captured by the run that first
        // built it, even if different states are passed later.
        val sideEffect = remember(this.scope, this.channel) {
            SearchTopBarSideEffect(scope, start, end, channel)
        }
        // Runs after each composition that is applied, once every child above has registered its
        // constraints.
        SideEffect(sideEffect)
    }
}
