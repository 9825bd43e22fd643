/*
 * Runs the avatar upload flow and mirrors each emission into the edit-profile state: Loading shows
 * the spinner, Error clears it and any pending avatar and shows the message, Success saves and
 * publishes the new URL. The extension at the end passes the same view model into both constructor
 * slots and runs the work at once.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import app.welronex.model.remote.feature.profile.response.UploadAvatarResponse
import okhttp3.MultipartBody
import app.welronex.domain.usecase.feature.profile.UploadAvatarUseCase

/**
 * Uploads the avatar file and, on success, stores the new avatar URL in the
 * current user's settings and in the screen state.
 */
internal class UploadPhotoAfterNudityCheckWork(
	private val baseViewModel: BaseViewModel<*, *>,
	private val viewModel: EditProfileViewModel,
	private val file: MultipartBody.Part,
	) {

	suspend operator fun invoke() {
		val value = baseViewModel.state.value as EditProfileState

		viewModel.uploadAvatarUseCase(file).collect { uploadResource: Resource<UploadAvatarResponse> ->
			when (uploadResource) {
				is Resource.Loading ->
					viewModel.commit { copy(isLoading = true) }

				is Resource.Error ->
					viewModel.commit { copy(isLoading = false, uploadedAvatar = null) }
						.also { viewModel.sendEvent(UiEvent.ShowSnackBar(uploadResource.message)) }

				is Resource.Success -> {
					// The URL is nested two levels deep: the resource's data holds the response,
					// and the response's data holds the avatar.
					val newAvatarUrl: String = uploadResource.data.data.avatar

					// Read the latest state rather than the snapshot taken before the upload.
					val currentUser = viewModel.state.value.currentUser
					// With no user loaded, the URL is still shown but not saved; the labelled
					// return skips only this emission, so collection goes on.
					if (currentUser == null) {
						viewModel.commit { copy(isLoading = false, uploadedAvatar = newAvatarUrl) }
						return@collect
					}

					val updatedUser = currentUser.copy(
						userSetting = currentUser.userSetting.copy(
							avatar = newAvatarUrl
						)
					)

					// The user is saved before the commit, so storage already holds the new avatar
					// when the state shows it.
					viewModel.protoBuff.saveUserState(updatedUser)

					viewModel.commit {
						copy(
							isLoading = false,
							uploadedAvatar = newAvatarUrl,
							currentUser = updatedUser
						)
					}
				}
			}
		}
	}
}

internal suspend fun UploadAvatarUseCase.uploadPhotoAfterNudityCheckAsync(
    viewModel: EditProfileViewModel,
    file: MultipartBody.Part
) = UploadPhotoAfterNudityCheckWork(viewModel, viewModel, file)()
