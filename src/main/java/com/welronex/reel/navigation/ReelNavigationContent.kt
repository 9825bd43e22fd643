/*
 * Renders the reels tab from ReelFeedState without holding a view model. Reels arrive as a paging
 * flow collected into lazy paging items, and the pager's page count follows the loaded item count.
 * Four remembered booleans track which sheet is open. ReelPagerItemContent receives three of them,
 * and the gift sheet's add-coin action switches to the coin sheet. Every other change goes out as
 * a ReelFeedEvent, and the state fed back in decides refreshing, errors, lists and balances.
 */
package com.welronex.reel.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.paging.compose.collectAsLazyPagingItems
import app.welronex.composeui.components.bottomsheets.CoinListBottomSheet
import app.welronex.composeui.components.bottomsheets.GiftListBottomSheet
import app.welronex.composeui.components.foryou.ReportUserBottomSheet
import app.welronex.composeui.components.profile.ShareProfileBottomSheet
import app.welronex.core.common.utils.StreamSessionManager
import app.welronex.core.designsystem.component.HomeSections
import app.welronex.core.designsystem.component.WelroNexAppBottomBar
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.model.local.feature.chat.ChatInfo
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.welronex.reel.state.ReelFeedEvent
import com.welronex.reel.state.ReelFeedState
import com.welronex.reel.ui.ReelErrorMessage
import com.welronex.reel.ui.ReelPagerItemContent
import com.welronex.reel.ui.prefetchNextReelMedia

/**
 * The reels feed: a vertical pager of reels with pull-to-refresh and the bottom tabs, plus the
 * share, report, gift and coin sheets the pages open. Every action goes out through onEvent.
 */
@Composable
fun ReelNavigationContent(
    state: ReelFeedState,
    onEvent: (ReelFeedEvent) -> Unit
) {
    val context = LocalContext.current
    val items = state.reels.collectAsLazyPagingItems()
    // The pager reads this lambda again, so the page count grows as more reels load.
    val pagerState = rememberPagerState { items.itemCount }
    // Unread flag held by StreamSessionManager. Null is treated as false in the bottom bar.
    val hasUnread by StreamSessionManager.hasUnread.collectAsState()

    // Set to true by the pages, cleared when the sheets are dismissed.
    val showShareProfileBottomSheet = remember { mutableStateOf(false) }
    val showReportSheet = remember { mutableStateOf(false) }
    val showGiftSendingBottomSheet = remember { mutableStateOf(false) }
    // Not handed to the pages. Only the gift sheet's add-coin action sets it, and
    // state.showCoinList can also open the coin sheet.
    val showCoinListBottomSheet = remember { mutableStateOf(false) }

    // Prepares the next reel's media each time the visible page or the loaded count changes.
    LaunchedEffect(pagerState.currentPage, items.itemCount) {
        prefetchNextReelMedia(pagerState, items, context)
    }

    // Created anew on every recomposition, so each page receives the current state and flags.
    val pageContent = ReelPagerItemContent(
        items,
        onEvent,
        state,
        pagerState,
        showShareProfileBottomSheet,
        showReportSheet,
        showGiftSendingBottomSheet,
    )

    // Until the local user is loaded, the bar is told to use the receiver balance. After that it
    // follows the user's own setting.
    WelroNexScaffold(
        bottomBar = {
            WelroNexAppBottomBar(
                currentRoute = HomeSections.REEL.route,
                onNavigate = { route -> onEvent(ReelFeedEvent.NavigateToOtherBottomTab(route)) },
                hasUnread = hasUnread ?: false,
                useReceiverBalance = !state.isUserLocalLoaded || state.currentUser?.useReceiverBalance == true
            )
        }
    ) { paddingValues ->
        SwipeRefresh(
            modifier = Modifier.padding(paddingValues),
            state = rememberSwipeRefreshState(isRefreshing = state.isRefreshing),
            onRefresh = { onEvent(ReelFeedEvent.Refresh) }
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                VerticalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) { page ->
                    pageContent(this, page)
                }
                // The error banner overlays the top of the pager inside the same Box instead of
                // replacing it, so loaded reels stay visible.
                state.error?.let { error ->
                    Box(modifier = Modifier.align(Alignment.TopCenter)) {
                        // ReelErrorMessage(error) yields a composable lambda, which the trailing
                        // () invokes at once.
                        ReelErrorMessage(error)()
                    }
                }
            }
        }
    }

    // The link names the reel owner's profile, as the profile screens share it.
    val profileLink = "https://link.example/" + state.reelUserId
    // The sheet's shared data and the chat message sent to a chosen friend are the same
    // profileLink.
    ShareProfileBottomSheet(
        isVisible = showShareProfileBottomSheet.value,
        data = profileLink,
        friendsList = state.followingList,
        onFriendSelect = {
            onEvent(
                ReelFeedEvent.ShareProfileToFriends(
                    chatInfo = ChatInfo(
                        receiversUserId = it.userid,
                        chatMessage = profileLink,
                    )
                )
            )
        },
        onDismiss = { showShareProfileBottomSheet.value = false }
    )

    // The sheet closes first, then the report event is sent.
    ReportUserBottomSheet(
        isVisible = showReportSheet.value,
        onDismiss = { showReportSheet.value = false },
        onReportSubmit = { reason ->
            showReportSheet.value = false
            onEvent(ReelFeedEvent.ReportUser(reason))
        }
    )

    // giftList, walletInfo and coinList are pairs whose second holds the data. Add coin swaps this
    // sheet for the coin sheet and asks for bundles only while coinList.first is false.
    GiftListBottomSheet(
        show = showGiftSendingBottomSheet.value,
        isLoading = state.isGiftListLoading,
        onGiftSelect = { gift -> onEvent(ReelFeedEvent.SendGift(gift)) },
        onDismiss = { showGiftSendingBottomSheet.value = false },
        onAddCoinClick = {
            showGiftSendingBottomSheet.value = false
            showCoinListBottomSheet.value = true
            if (!state.coinList.first) {
                onEvent(ReelFeedEvent.GetCoinBundles)
            }
        },
        giftList = state.giftList.second,
        walletInfo = state.walletInfo.second
    )

    // Opens when either the local flag or state.showCoinList is true. Dismissing clears the local
    // flag and sends UpdateShowCoinList for the state-side flag. Bonus id and percentage are fixed
    // at 0 here.
    CoinListBottomSheet(
        isVisible = showCoinListBottomSheet.value || state.showCoinList,
        showTitle = true,
        onDismiss = {
            showCoinListBottomSheet.value = false
            onEvent(ReelFeedEvent.UpdateShowCoinList)
        },
        coinList = state.coinList.second,
        currentUser = state.currentUser,
        coinBonusId = 0,
        coinBonusPercentage = 0,
        screenName = "Reels Screen",
        coinAmount = state.walletInfo.second?.coinBalance,
        protobufUserId = state.protobufUserId,
        // Coins are credited by the server, so a purchase only refreshes the wallet here.
        onPurchaseSuccess = { onEvent(ReelFeedEvent.GetWalletInfo) }
    )
}
