/*
 * Shows the For You bottom bar in a container that fades and expands in when barsVisible turns
 * true, and fades and shrinks out when it turns false. All inputs are held as constructor fields,
 * so invoke() takes no arguments. Every field except barsVisible goes unchanged to
 * ForYouBottomBarContent.
 */
package app.welronex.feature.foryou.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState

internal class ForYouBarsContent(
    private val barsVisible: State<Boolean>,
    private val bottomBarHeightPx: MutableIntState,
    private val barAlpha: State<Float>,
    private val state: ForYouState,
    private val onEvent: (ForYouEvent) -> Unit,
    private val showGuestSheet: MutableState<Boolean>,
    private val hasUnread: State<Boolean>,

    ) {
    @Composable
    operator fun invoke() {
        // Reading barsVisible.value here makes this composable recompose when the flag changes,
        // and that starts the enter or exit animation.
        AnimatedVisibility(
            visible = barsVisible.value,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            ForYouBottomBarContent(
                bottomBarHeightPx = bottomBarHeightPx,
                barAlpha = barAlpha,
                state = state,
                onEvent = onEvent,
                showGuestSheet = showGuestSheet,
                hasUnread = hasUnread
            )
        }
    }
}
