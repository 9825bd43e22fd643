/*
 * Applies each user-profile Resource to ChatDetailsViewModel: success sends a Success event,
 * stores and logs the user, error clears the current user and shows a snackbar, and loading
 * changes nothing.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for user profile Flow
 * Handles Resource states and updates the ViewModel accordingly
 */
class UserProfileCollector(
    private val viewModel: ChatDetailsViewModel
) : FlowCollector<Resource<UserEntity>> {

    override suspend fun emit(value: Resource<UserEntity>) {
        when (value) {
            is Resource.Loading -> {
                // No action needed during loading
            }

            is Resource.Success -> {
                viewModel.sendEvent(UiEvent.Success)
                // UserProfileLoadedReducer casts to Success, so it is only built here.
                viewModel.commit(UserProfileLoadedReducer(value))
                SalsaLogger.d("currentUser", value.data.toString())
            }

            is Resource.Error -> {
                // Sets currentUser to null, dropping any previously loaded profile.
                viewModel.commit(UserProfileErrorReducer)
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
