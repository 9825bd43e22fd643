/*
 * Checks an agency code for the profile editor and writes the outcome into EditProfileState
 * through the view model's commit calls. run first marks verification as in progress, then awaits
 * the use case. The Success and Error branches each clear the flag and set either the agency name
 * or an error message.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import app.welronex.model.remote.feature.profile.response.VerifyAgencyCodeResponse

import com.example.logger.SalsaLogger
import app.welronex.domain.usecase.feature.profile.VerifyAgencyCodeUseCase

class AgencyCodeVerificationCoroutine(private val baseViewModel: BaseViewModel<*, *>, private val code: String, private val editProfileViewModel: EditProfileViewModel) {
    suspend fun run() {
        val state = baseViewModel.state.value as EditProfileState
        SalsaLogger.d("dsdsdsdsdsdsdsdsdsd", code)
        // Clearing agencyName and agencyCodeError here keeps the result of an earlier code from
        // showing while this one is checked.
        editProfileViewModel.commit { copy(isVerifyingAgency=true, agencyName=null, agencyCodeError=null) }
        when (val result = editProfileViewModel.verifyAgencyCodeUseCase(code)) {
            is Resource.Success<*> -> {
                val agencyName = (result.data as VerifyAgencyCodeResponse).data?.agency?.agency?.name
                if (!agencyName.isNullOrBlank()) {
                    editProfileViewModel.commit { copy(isVerifyingAgency=false, agencyName=agencyName) }
                } else {
                    // A success whose nested agency name is null or blank is treated as a failed
                    // lookup, not as a match.
                    editProfileViewModel.commit { copy(isVerifyingAgency=false, agencyCodeError="Agency not found") }
                }
            }
            is Resource.Error -> {
                editProfileViewModel.commit { copy(isVerifyingAgency=false, agencyCodeError=result.message ?: "Something went wrong") }
            }
            is Resource.Loading -> {}
        }
    }
}

/**
 * The same view model is passed as both the BaseViewModel and the EditProfileViewModel, so run
 * reads and commits state on one object.
 */
internal suspend fun VerifyAgencyCodeUseCase.verifyAgencyCodeAsync(viewModel: EditProfileViewModel, code: String) =
    AgencyCodeVerificationCoroutine(viewModel, code, viewModel).run()
