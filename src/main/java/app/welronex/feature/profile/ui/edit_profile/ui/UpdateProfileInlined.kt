/*
 * Builds a name-and-gender request and collects the response into UpdateProfileCollector. The
 * current state and the entered username go to the collector too, because the username is not part
 * of this request and is compared only after success.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import app.welronex.model.remote.feature.profile.request.UpdateProfileRequest
import app.welronex.domain.usecase.feature.profile.UpdateProfileUseCase

class UpdateProfileInlined(
    private val baseViewModel: BaseViewModel<*, *>,
    private val gender: String,
    private val name: String,
    private val viewModel: EditProfileViewModel,
    private val userName: String
) {
    suspend fun updateProfile() {
        val currentState = baseViewModel.state.value as EditProfileState

        // Without a loaded user nothing is sent and no event is emitted.
        if (currentState.currentUser == null) return

        val updateProfileRequest = UpdateProfileRequest(
            gender = gender,
            name = name
        )

        viewModel.updateProfileUseCase(updateProfileRequest)
            .collect(
                UpdateProfileCollector(viewModel, currentState, name, gender, userName)
            )
    }
}

/**
 * Parameters are passed by position, and the constructor takes gender before name, so reordering
 * either list silently swaps the two values.
 */
internal suspend fun UpdateProfileUseCase.updateProfileAsync(
    viewModel: EditProfileViewModel,
    name: String,
    userName: String,
    gender: String
) = UpdateProfileInlined(viewModel, gender, name, viewModel, userName).updateProfile()
