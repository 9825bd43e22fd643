/*
 * Handles results of the name-and-gender update. On success it saves a copy of the current user
 * with the new name and gender through protoBuff. If the entered username differs it then calls
 * updateUserName; otherwise it navigates back and signals success. An error shows its message in a
 * snackbar.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import app.welronex.model.remote.common.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateProfileCollector(
    private val viewModel: EditProfileViewModel,
    private val state: EditProfileState,
    private val name: String,
    private val gender: String,
    private val userName: String
) : FlowCollector<Resource<out BaseResponse>> {
    override suspend fun emit(value: Resource<out BaseResponse>) {
        val updateProfileResult = value
        when (updateProfileResult) {
            is Resource.Loading -> viewModel.sendEvent(UiEvent.ShowLoading())
            is Resource.Success -> {
                // state is the snapshot taken before the request; UpdateProfileInlined sends
                // nothing when currentUser is null, so the !! holds for that snapshot.
                val updatedProfile =
                    state.currentUser!!.copy(name = name, gender = gender)
                viewModel.protoBuff.saveUserState(updatedProfile)
                // A changed username is saved by a separate request before leaving the screen
                if (updatedProfile.username != userName) {
                    viewModel.updateUserName(userName)
                } else {
                    // NavigateBack goes out before Success; the username branch sends neither
                    // event here.
                    viewModel.sendEvent(UiEvent.NavigateBack)
                    viewModel.sendEvent(UiEvent.Success)
                }
            }

            is Resource.Error -> viewModel.sendEvent(
                UiEvent.ShowSnackBar(updateProfileResult.message)
            )
        }
    }
}
