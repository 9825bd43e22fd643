/*
 * Loads one page of "forYou" profiles into the view model's state, raising fetchingFakeProfiles
 * while the use case runs and clearing it with the results and pagination metadata.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.model.remote.stream.request.StreamListQuery

internal suspend fun asyncWithStateFetchFakeProfiles(model: ChatViewModel, page: Int, limit: Int) = with(model) {
    commit {
        copy(
            fetchingFakeProfiles = true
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
            fetchingFakeProfiles = false,
            fakeProfiles = if (page == 1) {
                manualProfiles.list
            } else {
                // Appends to the profiles currently held by the view model's state
                model.state.value.fakeProfiles + manualProfiles.list
            },
            fakeProfilesPaginationMeta = manualProfiles.paginationMeta
        )
    }
}
