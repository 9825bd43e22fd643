package app.welronex.feature.chat.ui.chat.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.stream.request.StreamListQuery

private suspend fun ChatViewModel.fetchFakeProfilesWork(model: BaseViewModel, page: Int, limit: Int) = with(model) {
    // This flag is cleared only by the commit below, so it stays set if the use case throws.
    commit {
        copy(
            isFakeProfilesLoadMore = true
        )
    }
    val query = StreamListQuery(
        "forYou",
        page = page,
        limit = limit
    )
    val manualProfiles = getUserProfilesManualPagingUseCase(query)
    commit {
        copy(
            isFakeProfilesLoadMore = false,
            fakeProfiles = if (page == 1) {
                // Page 1 replaces the list, so a refresh drops any earlier pages.
                manualProfiles.list
            } else {
                // Appends to the profiles currently held by the view model's state
                this@fetchFakeProfilesWork.state.value.fakeProfiles + manualProfiles.list
            },
            fakeProfilesPaginationMeta = manualProfiles.paginationMeta
        )
    }
}
