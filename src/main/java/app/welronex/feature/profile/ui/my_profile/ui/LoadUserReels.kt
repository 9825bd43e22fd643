/*
 * Builds a paged flow of the current user's reel media and stores the flow itself, not loaded
 * items, in state for the UI to collect.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.welronex.model.remote.feature.profile.request.UserMediaQuery
import kotlinx.coroutines.CoroutineScope

internal suspend fun loadUserReelsWithState(viewModel: MyProfileViewModel, scope: CoroutineScope): Unit = with(viewModel) {
    with(state.value) {
        val currentUserId = currentUserId ?: return@with
        val query = UserMediaQuery("reel", 1, 20)

        // cachedIn shares loaded pages across collectors within viewModelScope.
        val flow = getUserReelsUseCase(currentUserId, query).cachedIn(viewModelScope)
        commit { copy(reelsList = flow) }
    }
}
