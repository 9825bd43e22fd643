/*
 * Loads one page of profiles for the "forYou" key, setting fetchingFakeProfiles to true while the
 * use case runs and back to false once the result is committed.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.stream.request.StreamListQuery

suspend fun fetchFakeProfilesState(base: BaseViewModel<*, *>, viewModel: ForYouViewModel, page: Int, limit: Int) {
    viewModel.commit {
        copy(
            fetchingFakeProfiles = true
        )
    }

    val query = StreamListQuery(
        key = "forYou",
        page = page,
        limit = limit,
    )
    val nresult = viewModel.getUserProfilesManualPagingUseCase(query)

    // Page 1 replaces fakeProfiles; any other page, such as page 2, appends its list to the
    // profiles already held.
    viewModel.commit { state ->

        state.copy(
            fakeProfiles = if (page == 1) nresult.list else viewModel.state.value.fakeProfiles + nresult.list,
            fakeProfilesPaginationMeta = nresult.paginationMeta,
            fetchingFakeProfiles = false
        )
    }
}
