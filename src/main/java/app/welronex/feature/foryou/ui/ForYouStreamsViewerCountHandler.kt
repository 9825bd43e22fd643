package app.welronex.feature.foryou.ui

import app.welronex.domain.usecase.feature.foryou.ForYouStreamsResult

/**
 * Receives the viewer counts for one page of streams. A missing map counts as no counts, so every
 * stream of the page is shown with the updater's default count.
 */
internal class ForYouStreamsViewerCountHandler(
    private val result: ForYouStreamsResult,
    private val viewModel: ForYouViewModel,
    private val limit: Int,
    private val page: Int,
) : (Map<String, Int>?) -> Unit {
    override fun invoke(viewerCounts: Map<String, Int>?) {
        ForYouStreamsViewerCountsUpdater(result, viewModel, limit, page)(viewerCounts.orEmpty())
    }
}
