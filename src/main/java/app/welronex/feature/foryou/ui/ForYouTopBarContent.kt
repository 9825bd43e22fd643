/*
 * Builds the For You top bar from ForYouState and maps its callbacks to ForYouEvents. Coin
 * balance, the receiver flag and creator online status come from state. Search navigates to the
 * Explore route, and the online toggle sends SetUserOnline with the new value.
 */
package app.welronex.feature.foryou.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import app.welronex.composeui.components.ForYouTopBar
import app.welronex.core.designsystem.component.HomeSections
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState

@Composable
fun AnimatedVisibilityScope.ForYouTopBarContent(
    barAlpha: State<Float>,
    state: ForYouState,
    onEvent: (ForYouEvent) -> Unit,
    showGuestSheet: MutableState<Boolean>,
    showCoinListBottomSheet: MutableState<Boolean>,
) {
    Box(
        modifier = Modifier
            .graphicsLayer(alpha = barAlpha.value)
            .zIndex(1f),
        contentAlignment = Alignment.TopStart
    ) {
        // Null when walletInfo has no second value, and the top bar then receives a null balance.
        val coinBalance = state.walletInfo.second?.coinBalance
        val isReceiver = state.currentUser?.useReceiverBalance ?: false
        val isCreatorOnline = state.isCreatorOnline

        // Recreated whenever state or onEvent changes, so the checks inside read the latest state
        // rather than the first one captured.
        val onAddClick: () -> Unit = remember(state, onEvent) {
            {
                // Guests only see the guest sheet. No tracking event fires and the coin sheet
                // stays closed.
                if (state.isGuestUser == true) {
                    showGuestSheet.value = true
                } else {
                    showCoinListBottomSheet.value = true
                    onEvent(ForYouEvent.TrackAddCoinsButtonClicked)
                    // Bundles are requested only while coinList's first flag is false, so taps
                    // made after it turns true do not fetch again.
                    if (!state.coinList.first) onEvent(ForYouEvent.GetCoinBundles)
                }
            }
        }
        // Keyed only on onEvent because neither this lambda nor the toggle below reads state.
        val onNavigate: () -> Unit = remember(onEvent) {
            {
                onEvent(ForYouEvent.NavigateToOtherScreen(HomeSections.EXPLORE.route))
            }
        }

        val onToggleOnline: (Boolean) -> Unit = remember(onEvent) {
            { onEvent(ForYouEvent.SetUserOnline(it)) }
        }

        ForYouTopBar(
            onAddCoinClicked = onAddClick,
            onSearchClicked = onNavigate,
            coinBalance = coinBalance,
            useReceiverBalance = isReceiver,
            isOnline = isCreatorOnline,
            onOnlineToggle = onToggleOnline
        )
    }
}
