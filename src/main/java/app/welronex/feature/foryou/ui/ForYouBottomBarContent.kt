/*
 * Draws the app bottom bar for the For You section, reports its measured height and routes item
 * clicks. Guests get the guest sheet instead of navigation. Other users send a
 * NavigateToOtherScreen event with the clicked route.
 */
package app.welronex.feature.foryou.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.zIndex
import app.welronex.core.designsystem.component.HomeSections
import app.welronex.core.designsystem.component.WelroNexAppBottomBar
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState

@Composable
fun AnimatedVisibilityScope.ForYouBottomBarContent(
    bottomBarHeightPx: MutableIntState,
    barAlpha: State<Float>,
    state: ForYouState,
    onEvent: (ForYouEvent) -> Unit,
    showGuestSheet: MutableState<Boolean>,
    hasUnread: State<Boolean?>,
) {
    Box(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                bottomBarHeightPx.intValue = coordinates.size.height
            }
            .graphicsLayer(alpha = barAlpha.value)
            .zIndex(1f),
        contentAlignment = Alignment.TopStart
    ) {
        val route = HomeSections.FOR_YOU.route
        WelroNexAppBottomBar(
            onItemClick = remember(state, onEvent) {
                { route ->
                    if (state.isGuestUser == true) showGuestSheet.value = true
                    else onEvent(ForYouEvent.NavigateToOtherScreen(route))
                }
            },
            forYouRoute = route,
            hasUnreadNotifications = hasUnread.value ?: false,
            isUserEnoughBalance = if (state.isUserLocalLoaded) state.currentUser?.useReceiverBalance
                ?: false else true,
        )
    }
}
