/*
 * Wraps the For You top bar in AnimatedVisibility, so the bar fades and expands in while
 * barsVisible is true and fades and shrinks out when it turns false. The other arguments pass
 * straight through to the bar.
 */
package app.welronex.feature.foryou.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState

@Composable
fun ForYouAnimatedBarsContent(
    barsVisible: State<Boolean>,
    barAlpha: State<Float>,
    state: ForYouState,
    onEvent: (ForYouEvent) -> Unit,
    showGuestSheet: MutableState<Boolean>,
    showCoinListBottomSheet: MutableState<Boolean>,
) {
    AnimatedVisibility(
        visible = barsVisible.value,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        // ForYouTopBarContent is an AnimatedVisibilityScope extension, so it can only be called
        // here, where the content lambda supplies that receiver.
        ForYouTopBarContent(
            barAlpha = barAlpha,
            state = state,
            onEvent = onEvent,
            showGuestSheet = showGuestSheet,
            showCoinListBottomSheet = showCoinListBottomSheet,
        )
    }
}
