/*
 * Shows live streams in a full-screen vertical pager with one page per stream id. When a swipe
 * settles, it tells the view model which id and index is showing. Each page shows the stream
 * screen once the view model's current stream matches its id, and a loading view until then.
 */
package app.welronex.feature.livestream.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.welronex.composeui.components.LoadingStream
import app.welronex.feature.livestream.state.LiveStreamState
import app.welronex.feature.livestream.ui.LiveStreamScreen
import app.welronex.feature.livestream.ui.LiveStreamViewModel

@Composable
fun LiveStreamPager(
    state: LiveStreamState,
    streams: List<String>,
    initialPage: Int,
    viewModel: LiveStreamViewModel,
    imageList: List<String> = emptyList(),
    thumbnailList: List<String> = emptyList()
) {
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { streams.size }
    )

    // Keyed on the settled page, so it runs after a swipe comes to rest, not during the drag.
    LaunchedEffect(pagerState.settledPage) {
        if (streams.isEmpty()) return@LaunchedEffect
        val settledPage = pagerState.settledPage
        // getOrNull skips the call if the list has shrunk below the settled index.
        streams.getOrNull(settledPage)?.let { id ->
            viewModel.onPageChanged(id, settledPage)
        }
    }

    VerticalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            pagerSnapDistance = PagerSnapDistance.atMost(1)
        )
    ) { page ->
        val state by viewModel.state.collectAsState()
        val streamId = streams.getOrNull(page)
        val realState = state.currentStream?.streamObjectEntity?.streamId

        // A page whose id differs from the current stream's id shows the loader, as does every
        // page while no current stream exists.
        if (realState != streamId) {
            //Not the stream yet so show loading screen.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // A missing image or thumbnail at this index becomes an empty string.
                LoadingStream(
                    imageList.getOrNull(page).orEmpty(),
                    thumbnailList.getOrNull(page).orEmpty()
                )
            }
        } else {
            LiveStreamScreen(state = state, onEvent = viewModel::onEvent)
        }
    }
}
