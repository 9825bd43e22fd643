/*
 * Loads one page of For You streams through the manual paging use case and logs its size and
 * whether a next page exists. It then requests viewer counts for that page's stream ids, with a
 * ForYouStreamsViewerCountHandler holding the result, page size and page as the completion
 * callback, and triggers a follow check.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.stream.request.StreamListQuery
import com.example.logger.SalsaLogger

// ================= Streams (For You) =================================================

internal class ForYouStreamsLoader(
    private val viewModel: ForYouViewModel,
    private val baseViewModel: BaseViewModel<*, *>,
    private val page: Int,
) {
    suspend fun load() {
        val state = baseViewModel.state.value as ForYouState
        // Six streams per page.
        val pageSize = 6

        // Queries the forYou list at this loader's page number with the page size above.
        val query = StreamListQuery("forYou", null, null, page, pageSize)
        val result = viewModel.getForYouStreamsManualPagingUseCase(query)
        SalsaLogger.d(
            "CJ",
            "getForYouStreams: page=$page list=${result.list.size} hasNext=${result.paginationMeta.hasNextPage}"
        )

        // An empty page gives an empty id list, which is still passed to the repository.
        val streamIds = result.list.map { it.streamObjectEntity.streamId }
        viewModel.streamFirebaseRepository.fetchViewerCountsForStreams(
            streamIds = streamIds,
            onComplete = ForYouStreamsViewerCountHandler(result, viewModel, pageSize, page)
        )
        viewModel.followCheck()
    }
}
