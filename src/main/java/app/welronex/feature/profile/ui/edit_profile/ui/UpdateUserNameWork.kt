package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.UpdateUserNameRequest
import app.welronex.domain.usecase.feature.profile.UpdateUserNameUseCase
import kotlinx.coroutines.flow.first

/**
 * Sends the new user name to the server and, on success, stores the renamed user
 * locally before navigating back.
 */
internal class UpdateUserNameWork(
	private val viewModel: EditProfileViewModel,
	private val userName: String
) {

	suspend operator fun invoke() {
		val current: EditProfileState = viewModel.state.value
		// Without a current user the request is never sent.
		val user: UserEntity = current.currentUser ?: return

		val req: UpdateUserNameRequest = UpdateUserNameRequest(userName = userName)
		viewModel.updateUserNameUseCase(req).collect { updateResource: Resource<BaseResponse> ->
			when (updateResource) {
				is Resource.Loading -> Unit

				is Resource.Error -> viewModel.sendEvent(UiEvent.ShowSnackBar(updateResource.message))

				is Resource.Success -> {
					// Built from the stored user (which already holds the saved name), so only the
					// username changes.
					val updatedUser: UserEntity = viewModel.protoBuff.getUserState().first().copy(username = userName)

					viewModel.protoBuff.saveUserState(updatedUser)

					// The renamed user is stored before any event goes out, and NavigateBack is
					// sent ahead of Success.
					viewModel.sendEvent(UiEvent.NavigateBack)
					viewModel.sendEvent(UiEvent.Success)
				}
			}
		}
	}
}

internal suspend fun UpdateUserNameUseCase.updateUserNameAsync(viewModel: EditProfileViewModel, userName: String) =
	UpdateUserNameWork(viewModel, userName)()
