package app.welronex.feature.profile.ui.my_profile.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.welronex.model.remote.feature.profile.request.UserMediaQuery

fun MyProfileViewModel.getUserPhotos() {
    asyncWithState {
        val currentUserId = currentUserId ?: return@asyncWithState
        val query = UserMediaQuery("photo", 1, 20)

        // cachedIn keeps loaded pages in viewModelScope, so later collectors reuse them instead of
        // reloading.
        val flow = getUserPhotosUseCase(currentUserId, query).cachedIn(viewModelScope)

        commit { copy(currentUserPhotos = flow) }
    }
}
