/*
 * Called with a stream-ID-to-viewer-count map, it copies each stream in the result with its count,
 * commits the new list through a ForYouStreamsUpdateReducer, then requests fake profiles when the
 * result cannot fill another page.
 */
package app.welronex.feature.foryou.ui

import app.welronex.domain.usecase.feature.foryou.ForYouStreamsResult

import com.example.logger.SalsaLogger

internal class ForYouStreamsViewerCountsUpdater(
    private val result: ForYouStreamsResult,
    private val viewModel: ForYouViewModel,
    private val limit: Int,
    private val page: Int,
) : (Map<String, Int>) -> Unit {
    override fun invoke(viewerCounts: Map<String, Int>) {
        SalsaLogger.d("CJ", "getForYouStreams 1234: ")
        val updatedList = result.list.map { item ->

            SalsaLogger.d("CJ", "getForYouStreams 123: $item")
            // Streams missing from the map get 1, not 0: with the map {"a"→5}, stream "b" ends up
            // with a count of 1.
            val viewerCount = viewerCounts[item.streamObjectEntity.streamId] ?: 1

            item.copy(viewerCount = viewerCount)
        }
        viewModel.commit(
            ForYouStreamsUpdateReducer(
                page = page,
                updatedList = updatedList,
                viewModel = viewModel,
                result = result
            )
        )

        val availableStreams = result.list.size
        val hasNextPage = result.paginationMeta.hasNextPage ?: false
        // A null hasNextPage counts as false; with limit 6, a page of 4 streams still triggers
        // fake profiles even if more pages exist.
        val hasEnoughStreams = availableStreams >= limit

        if (!hasNextPage || !hasEnoughStreams) {
            // No further full page of real streams: fill up with fake profiles
            viewModel.fetchFakeProfiles(1, 6)
        }
    }
}
