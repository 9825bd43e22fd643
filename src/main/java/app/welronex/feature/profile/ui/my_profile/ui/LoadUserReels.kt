package app.welronex.feature.profile.ui.my_profile.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.welronex.model.remote.feature.profile.request.UserMediaQuery

fun MyProfileViewModel.getUserReels() {
    asyncWithState {
        val currentUserId = currentUserId ?: return@asyncWithState
        val query = UserMediaQuery("reel", 1, 20)

        // cachedIn keeps loaded pages in viewModelScope, so later collectors reuse them instead of
        // reloading.
        val flow = getUserReelsUseCase(currentUserId, query).cachedIn(viewModelScope)
        commit { copy(userReels = flow) }
    }
}
