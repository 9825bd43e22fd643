package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource

fun MyProfileViewModel.getUserProfile() {
    asyncWithState {
        val userId = currentUserId ?: return@asyncWithState

        // collect keeps running for every emission, so each one updates state.
        getUserProfileByUserIdUseCase.invoke(userId).collect { result ->
            when (result) {
                is Resource.Loading -> {
                    // Only show the loader before the profile has been loaded once
                    if (!isLoaded) {
                        sendEvent(UiEvent.ShowLoading())
                        commit { copy(isLoading = true) }
                    }
                }

                is Resource.Success -> {
                    sendEvent(UiEvent.Success)
                    // true in the pair marks a successful load.
                    commit { copy(currentProfile = Pair(true, result.data)) }
                }

                is Resource.Error -> {
                    // An error replaces any earlier profile with (false, null).
                    commit { copy(currentProfile = Pair(false, null)) }
                    sendEvent(UiEvent.ShowSnackBar(result.message))
                }
            }
        }
    }
}
