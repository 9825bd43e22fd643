/*
 * Builds a first-page reel query and stores the resulting paged flow in state, marking the feed
 * loaded and the refresh finished.
 */
package com.welronex.reel.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.welronex.model.remote.feature.profile.request.UserMediaQuery
import com.example.logger.SalsaLogger

internal suspend fun ReelFeedViewModel.loadReelsAsyncWithState() {
    val current = state.value
    SalsaLogger.d("reel", "currentUserId")
    val query = UserMediaQuery(
        key = "reel",
        page = 1,
        limit = 20
    )
    SalsaLogger.d("YR","check data ${query}")
    // A null currentUserId throws here; cachedIn lets collectors share loaded pages within
    // viewModelScope.
    val flow = getUserReelsUseCase(current.currentUserId!!,query).cachedIn(viewModelScope)

    commit {
        copy(
            reels = flow,
            isRefreshing = false,
            isLoaded = true
        )
    }
}
