/*
 * Applies a loaded page of streams: both the initial and page-fetch loading flags are cleared, and
 * the result's pagination metadata replaces the old value.
 */
package app.welronex.feature.foryou.ui

import app.welronex.domain.usecase.feature.foryou.ForYouStreamsResult
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.local.stream.ForYouStreamListItemEntity

internal class ForYouStreamsUpdateReducer(
    private val updatedList: List<ForYouStreamListItemEntity>,
    private val page: Int,
    private val viewModel: ForYouViewModel,
    private val result: ForYouStreamsResult,
) : (ForYouState) -> ForYouState {
    override fun invoke(state: ForYouState): ForYouState =
        state.copy(
            isInitLoading = false,
            fetchingPage = false,
            newStreamsList = if (page == 1) updatedList else viewModel.state.value.newStreamsList + updatedList,
            paginationMeta = result.paginationMeta,
        )
}
