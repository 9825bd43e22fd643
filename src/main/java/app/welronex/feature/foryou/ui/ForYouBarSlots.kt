package app.welronex.feature.foryou.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState

/**
 * The scaffold's top bar: shown while the grid is at the top, faded by [topBarAlpha]. A guest's
 * coin tap asks the screen for the login sheet through [onShowLoginSheet].
 */
@Composable
fun ForYouTopBarSlot(
    state: ForYouState,
    onEvent: (ForYouEvent) -> Unit,
    topBarAlpha: Float,
    isAtTop: Boolean,
    isShowCoinsList: MutableState<Boolean>,
    onShowLoginSheet: () -> Unit,
) {
    ForYouAnimatedBarsContent(
        barsVisible = rememberUpdatedState(isAtTop),
        barAlpha = rememberUpdatedState(topBarAlpha),
        state = state,
        onEvent = onEvent,
        showGuestSheet = rememberRaisedFlag(onShowLoginSheet),
        showCoinListBottomSheet = isShowCoinsList,
    )
}

/**
 * The scaffold's bottom bar: shown while the grid is at the top. Its measured pixel height goes to
 * [onHeightChanged] so the screen can place the FAB above it.
 */
@Composable
fun ForYouBottomBarSlot(
    state: ForYouState,
    onEvent: (ForYouEvent) -> Unit,
    isAtTop: Boolean,
    barAlpha: Float,
    hasUnread: Boolean,
    onHeightChanged: (Int) -> Unit,
    onShowLoginSheet: () -> Unit,
) {
    val bottomBarHeightPx = remember { mutableIntStateOf(0) }
    val currentOnHeightChanged by rememberUpdatedState(onHeightChanged)
    LaunchedEffect(bottomBarHeightPx.intValue) { currentOnHeightChanged(bottomBarHeightPx.intValue) }

    ForYouBarsContent(
        barsVisible = rememberUpdatedState(isAtTop),
        bottomBarHeightPx = bottomBarHeightPx,
        barAlpha = rememberUpdatedState(barAlpha),
        state = state,
        onEvent = onEvent,
        showGuestSheet = rememberRaisedFlag(onShowLoginSheet),
        hasUnread = rememberUpdatedState(hasUnread),
    )()
}

/**
 * A flag for content that signals by setting a MutableState to true: each time it is raised,
 * [onRaised] runs and the flag drops back to false.
 */
@Composable
internal fun rememberRaisedFlag(onRaised: () -> Unit): MutableState<Boolean> {
    val flag = remember { mutableStateOf(false) }
    val currentOnRaised by rememberUpdatedState(onRaised)
    LaunchedEffect(flag.value) {
        if (flag.value) {
            currentOnRaised()
            flag.value = false
        }
    }
    return flag
}
