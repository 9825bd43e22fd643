/*
 * Loads the current user's profile and folds it into edit-profile state. It reads the user id from
 * the current state and collects the profile use case's flow into UserProfileCollector, which
 * commits the loaded or failed state.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase

class GetUserProfileInlined(
    private val baseViewModel: BaseViewModel<*, *>,
    private val viewModel: EditProfileViewModel
) {
    suspend fun collectUserProfile() {
        // The cast assumes the view model's state is an EditProfileState and throws otherwise.
        val currentState = baseViewModel.state.value as EditProfileState
        // With no current user this throws NullPointerException before any request is made.
        viewModel.getUserProfileByUserIdUseCase(
            currentState.currentUser?.id ?: throw NullPointerException()
        ).collect(UserProfileCollector(viewModel))
    }
}

/** Loads the current user's profile into the edit-profile state. */
internal suspend fun GetUserProfileByUserIdUseCase.getUserProfileAsync(viewModel: EditProfileViewModel) =
    GetUserProfileInlined(viewModel, viewModel).collectUserProfile()
