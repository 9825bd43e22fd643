/*
 * Renders one page of the reel feed. It looks up the paged reel and reports it as visible once per
 * reel id. It then builds a ReelPage whose callbacks turn taps into ReelFeedEvents or set the
 * sheet flags shared with the caller. Like state comes from the ReelFeedState maps and follow
 * state from its isFollowing flag, so each tap sends the event opposite to what is shown. Autoplay
 * is on only for the pager's current page.
 */
package com.welronex.reel.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import app.welronex.composeui.components.reels.ReelPage
import app.welronex.model.local.feature.reel.ReelEntity

import com.example.logger.SalsaLogger
import com.welronex.reel.state.ReelFeedEvent
import com.welronex.reel.state.ReelFeedState

class ReelPagerItemContent(
    private val items: LazyPagingItems<ReelEntity>,
    private val onEvent: (ReelFeedEvent) -> Unit,
    private val state: ReelFeedState,
    private val pagerState: PagerState,
    private val showShareProfileBottomSheet: MutableState<Boolean>,
    private val showReportSheet: MutableState<Boolean>,
    private val showGiftSendingBottomSheet: MutableState<Boolean>,
) : @Composable
(PagerScope, Int) -> Unit{

    @Composable
    override fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // Indexing LazyPagingItems can trigger loading nearby pages, and it returns null for a
        // placeholder, so reel stays nullable below.
        val reel = items[page]
        // Keyed on the id, so the effect runs again only when this page shows a different reel,
        // including when a null placeholder becomes a loaded reel.
        LaunchedEffect(reel?.id) {
          reel?.let { onEvent(ReelFeedEvent.OnReelVisible(it)) }
        }
        SalsaLogger.d("YR","likes counts ${state.likeCountMap[reel?.id]}")
        // Liked state as seen at composition time; the like handler toggles from this value
        val isLiked = state.likedMap[reel?.id] ?: false
        ReelPage(
            reel = reel,
            onFollowClick = {
                SalsaLogger.d("YR","following state ${state.isFollowing}")
                if (state.isFollowing) {
                    // A missing user or id falls back to 0L instead of skipping the event.
                    onEvent(ReelFeedEvent.UnFollowReelUser(reel?.user?.id?.toLong() ?: 0L))
                } else {
                    onEvent(ReelFeedEvent.FollowReelUser(reel?.user?.id?.toLong() ?: 0L))
                }
            },
            onShareClick = {
                onEvent(ReelFeedEvent.GetFollowingList)
                showShareProfileBottomSheet.value = true
            },
            onReportClick = {
                showReportSheet.value = true
            },
            onSendCommentClick = { message ->
                onEvent(ReelFeedEvent.OnSendMessage(message))
            },
            onGiftClick = {
                onEvent(ReelFeedEvent.GetWalletInfo)
                showGiftSendingBottomSheet.value = true
                if (!state.giftList.first) {
                    // Wallet info is requested on every tap, but the gift list is requested only
                    // while giftList.first is false.
                    onEvent(ReelFeedEvent.GetGiftList)
                }
            },
            onVisitProfileClick = {

            },
            isLiked = isLiked,
            onLikeEvent = {
                if (isLiked) {
                    onEvent(ReelFeedEvent.UnLikeReel(reel?.id.toString()))
                } else {
                    onEvent(ReelFeedEvent.LikeReel(reel?.id.toString()))
                }
            },
            likesCount = state.likeCountMap[reel?.id] ?: 0,
            state = state,
            event = onEvent,
            autoPlayEnabled = page == pagerState.currentPage
        )
    }
}
