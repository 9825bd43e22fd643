/*
 * Builds the paged "forYou" stream flow starting at page 1 with 20 items, stores it in state, then
 * starts the profile fetch.
 */
package app.welronex.feature.chat.ui.chat.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.welronex.model.remote.stream.request.StreamListQuery

internal fun asyncWithStateGetForYouStreams(model: ChatViewModel) = with(model) {
    val query = StreamListQuery(
        "forYou",
        page = 1,
        limit = 20
    )
    // Caching in viewModelScope lets later collectors share the loaded pages instead of reloading
    // them.
    val forYouStreams = getForYouStreamsUseCase(query).cachedIn(viewModelScope)
    commit {
        copy(
            streamsList = forYouStreams
        )
    }
    fetchFakeProfiles()
    return@with
}
