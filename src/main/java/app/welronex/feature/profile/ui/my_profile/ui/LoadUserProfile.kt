/*
 * Collects the current user's profile stream until it completes, turning each emitted result into
 * a UI event and a state update.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import kotlinx.coroutines.CoroutineScope

internal suspend fun loadUserProfileWithState(viewModel: MyProfileViewModel, scope: CoroutineScope): Unit = with(viewModel) {
    with(state.value) {
        val userId = currentUserId ?: return@with

        // Without a current user id nothing is collected and state stays unchanged.
        getUserProfileByUserIdUseCase.invoke(userId).collect { result ->
            when (result) {
                is Resource.Loading -> {
                    // Only show the loader before the profile has been loaded once
                    if (!isLoaded) {
                        sendEvent(UiEvent.ShowLoading())
                    }
                }

                is Resource.Success -> {
                    sendEvent(UiEvent.Success)
                    // The pair's first value marks whether the profile was fetched, and errors
                    // store false with no user.
                    commit { copy(user = Pair(true, result.data), isLoaded = true) }
                }

                is Resource.Error -> {
                    // isLoaded stays as it was, so a profile loaded earlier still suppresses the
                    // loader.
                    commit { copy(user = Pair(false, null)) }
                    sendEvent(UiEvent.ShowSnackBar(result.message))
                }
            }
        }
    }
}
