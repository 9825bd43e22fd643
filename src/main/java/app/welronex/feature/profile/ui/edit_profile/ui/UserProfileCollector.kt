/*
 * Turns profile-load results into state. Loading is ignored. Success commits UserProfileLoaded
 * with a flag for whether an agency code exists. An error commits UserProfileFailed and shows the
 * message.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity

import kotlinx.coroutines.flow.FlowCollector

internal class UserProfileCollector(
    private val viewModel: EditProfileViewModel
) : FlowCollector<Resource<UserEntity>> {
    override suspend fun emit(value: Resource<UserEntity>) {
        when (val userProfileResult = value) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                val agencyId = userProfileResult.data.agencyCode
                // A null, empty or blank agency code counts as absent; for example, "  " gives
                // false, so the agency field is not frozen.
                val isAgencyCodeExists = !agencyId.isNullOrBlank()
                viewModel.commit(UserProfileLoaded(userProfileResult, isAgencyCodeExists))
            }

            is Resource.Error -> {
                viewModel.commit(UserProfileFailed)
                viewModel.sendEvent(
                    UiEvent.ShowSnackBar(userProfileResult.message)
                )
            }
        }
    }
}
