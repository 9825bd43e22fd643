/*
 * Warms up the media of the reel after the current pager page by preparing it on a short-lived
 * ExoPlayer that is released right after prepare is called.
 */
package com.welronex.reel.ui

import android.content.Context

import androidx.compose.foundation.pager.PagerState
import androidx.paging.compose.LazyPagingItems

import app.welronex.model.local.feature.reel.ReelEntity

suspend fun prefetchNextReelMedia(
    pagerState: PagerState,
    items: LazyPagingItems<ReelEntity>,
    context: Context
) {
    val nextIndex = pagerState.currentPage + 1
    // Skips this when the current page is the last loaded one; peek reads the item without
    // triggering a page load.
    if (nextIndex < items.itemCount) {
        items.peek(nextIndex)?.mediaUrl?.let { url ->
            // Prepare the next reel's media on a short-lived player
            val player = androidx.media3.exoplayer.ExoPlayer.Builder(context).build()
            player.setMediaItem(androidx.media3.common.MediaItem.fromUri(url))
            player.prepare()
            player.release()
        }
    }
}
