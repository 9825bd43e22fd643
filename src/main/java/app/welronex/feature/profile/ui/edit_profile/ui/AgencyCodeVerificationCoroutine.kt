package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import app.welronex.model.remote.feature.profile.response.VerifyAgencyCodeResponse

import com.example.logger.SalsaLogger

/**
 * Verifies an agency code and records the agency name or an error message in the edit-profile
 * state.
 */
class AgencyCodeVerificationCoroutine(private val baseViewModel: BaseViewModel, private val code: String, private val editProfileViewModel: EditProfileViewModel) {
    suspend fun run() {
        val state = baseViewModel.state.value as EditProfileState
        SalsaLogger.d("dsdsdsdsdsdsdsdsdsd", code)
        // Clears the previous name and error before the request so an old result is not shown
        // while verifying.
        editProfileViewModel.commit { copy(_isVerifying=true, _agencyName=null, _agencyError=null) }
        when (val result = editProfileViewModel.verifyAgencyCodeUseCase(code)) {
            is Resource.Success<*> -> {
                // A null at any level of this chain gives null, which is treated the same as a
                // blank name.
                val agencyName = (result.data as VerifyAgencyCodeResponse).data?.agency?.agency?.name
                if (!agencyName.isNullOrBlank()) {
                    editProfileViewModel.commit { copy(_isVerifying=false, _agencyName=agencyName) }
                } else {
                    editProfileViewModel.commit { copy(_isVerifying=false, _agencyError="Agency not found") }
                }
            }
            is Resource.Error -> {
                editProfileViewModel.commit { copy(_isVerifying=false, _agencyError=result.message ?: "Something went wrong") }
            }
            is Resource.Loading -> {}
        }
    }
}
