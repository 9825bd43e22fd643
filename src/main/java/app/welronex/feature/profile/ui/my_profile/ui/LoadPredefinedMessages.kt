/*
 * Runs the predefined-messages use case once for the current user, stores the list in view model
 * state and sends a loading, success or snackbar event to match the result.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource

import com.example.logger.SalsaLogger
import kotlinx.coroutines.CoroutineScope

internal suspend fun loadPredefinedMessagesWithState(viewModel: MyProfileViewModel, scope: CoroutineScope): Unit = with(viewModel) {
    with(state.value) {
        val currentUserId = currentUserId ?: return@with

        when (val result = getPredefinedMessagesUseCase(currentUserId)) {
            is Resource.Loading -> sendEvent(UiEvent.ShowLoading())
            is Resource.Success -> {
                sendEvent(UiEvent.Success)
                SalsaLogger.d("predefinedMessages", result.data.toString())
                // Null data on success is stored as an empty list, the same value an error leaves.
                commit { copy(predefinedMessages = result.data ?: emptyList()) }
            }
            is Resource.Error -> {
                sendEvent(UiEvent.ShowSnackBar(result.message))
                commit { copy(predefinedMessages = emptyList()) }
            }
        }
    }
}
