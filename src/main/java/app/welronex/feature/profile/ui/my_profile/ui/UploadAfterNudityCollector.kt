/*
 * Applies each state of an avatar upload to the profile view model. Loading raises
 * isProfileUploadLoading, and Error clears it and shows the message in a snackbar. Success clears
 * it, puts the new avatar into both the in-memory user and the stored user state, and then sends
 * UiEvent.Success.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserSettingEntity
import app.welronex.model.remote.feature.profile.response.UploadAvatarResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class UploadAfterNudityCollector(private val viewModel: MyProfileViewModel) : FlowCollector<Resource<UploadAvatarResponse>> {

    override suspend fun emit(resource: Resource<UploadAvatarResponse>) {
        when(resource){
            is Resource.Loading -> { viewModel.commit { copy(isProfileUploadLoading = true) } }

            is Resource.Success -> {
                // Only the avatar changes: theme and tagLine are copied from the current setting.
                // If user.second is null, it stays null.
                viewModel.commit { it ->
                    val updatedSecond = it.user.second?.copy(
                        userSetting = UserSettingEntity(
                            theme = it.user.second?.userSetting?.theme,
                            avatar = resource.data.data.avatar,
                            tagLine = it.user.second?.userSetting?.tagLine
                        )
                    )
                    it.copy(
                        user = it.user.copy(second = updatedSecond),
                        isProfileUploadLoading = false
                    )
                }
                // Persist the new avatar in the stored user state as well
                viewModel.viewModelScope.launch {
                    val avatar = resource.data.data.avatar
                    // first() reads one snapshot of the stored state. The launched save runs apart
                    // from emit, so UiEvent.Success below may be sent before the save finishes.
                    val prevState = viewModel.protoBuff.getUserState().first()
                    val newState = prevState.copy(userSetting = prevState.userSetting.copy(avatar = avatar))
                    viewModel.protoBuff.saveUserState(newState)
                }
                viewModel.sendEvent(UiEvent.Success)
            }
            is Resource.Error -> {
                viewModel.commit { copy(isProfileUploadLoading = false) }
                viewModel.sendEvent(UiEvent.ShowSnackBar(resource.message)) }
        }
    }
}
