/*
 * Edits the signed-in user's profile. UI events come in through onEvent, and each one either
 * changes screen state with commit or launches a coroutine in viewModelScope that calls a profile
 * use case. Loading starts in init, which waits for the stored user before it fetches the profile.
 * Most use cases are handed this view model, so their results are not read here. Agency code
 * confirmation is the exception: its Resource result is matched here and turned into state changes
 * and a snackbar.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import android.content.Context
import android.net.Uri

import androidx.lifecycle.viewModelScope

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.feature.profile.UpdateAgencyCodeUseCase
import app.welronex.domain.usecase.feature.profile.UpdateProfileUseCase
import app.welronex.domain.usecase.feature.profile.UpdateRatePerMinuteUseCase
import app.welronex.domain.usecase.feature.profile.UpdateUserNameUseCase
import app.welronex.domain.usecase.feature.profile.UploadAvatarUseCase
import app.welronex.domain.usecase.feature.profile.VerifyAgencyCodeUseCase
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileEvent
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import okhttp3.MultipartBody

/**
 * Hilt injects the use cases and the stored user repository. All of them except
 * updateAgencyCodeUseCase are internal, so code in the same module can reach them.
 */
@HiltViewModel
class EditProfileViewModel @Inject constructor(
    internal val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    internal val uploadAvatarUseCase: UploadAvatarUseCase,
    internal val updateProfileUseCase: UpdateProfileUseCase,
    internal val updateUserNameUseCase: UpdateUserNameUseCase,
    internal val protoBuff: WelroNexProtoDataStoreRepository,
    internal val verifyAgencyCodeUseCase: VerifyAgencyCodeUseCase,
    private val updateAgencyCodeUseCase: UpdateAgencyCodeUseCase,
    internal val updateProfileRatePerMinUseCase: UpdateRatePerMinuteUseCase
) : BaseViewModel<EditProfileState, EditProfileEvent>() {

    /**
     * Starts the profile load as soon as a stored user with a non-zero id is available.
     */
    init {
        collectCurrentUser()
    }

    override fun defaultState() = EditProfileState()

    /**
     * Every branch returns at once. Network work runs in coroutines launched by the helper methods
     * below.
     */
    override fun onEvent(event: EditProfileEvent) {
        when (event) {
            is EditProfileEvent.NavigateBack -> {
                sendEvent(UiEvent.NavigateBack)
            }

            is EditProfileEvent.GetUserProfile -> {
                getUserProfile()
            }

            is EditProfileEvent.UpdateProfile -> {
                updateProfile(event.name, event.userName, event.gender)
            }

            is EditProfileEvent.UploadProfilePhoto -> {
                uploadProfilePhoto(event.file, event.context, event.uri)
            }

            is EditProfileEvent.VerifyAgencyCode -> {
                // The code is read from state, which OnAgencyCodeChange fills, not from the event.
                // Verify and confirm both act on whatever was typed last.
                verifyAgencyCode(state.value.agencyCode)
            }

            is EditProfileEvent.OnAgencyCodeChange -> {
                // Clearing the error, agency name and confirmation flag stops a result for an
                // older code from showing next to the newly typed one.
                commit {
                    copy(
                        agencyCode = event.code,
                        agencyCodeError = null,
                        agencyName = null,
                        isAgencyCodeConfirmed = false
                    )
                }
            }

            is EditProfileEvent.ConfirmAgencyCode -> {
                confirmAgencyCode(state.value.agencyCode)
            }

            is EditProfileEvent.OnPrivateCallRateClick -> {
                commit {
                    copy(
                        showPrivateCallRateDialog = true
                    )
                }
            }

            is EditProfileEvent.OnPrivateCallRateSelected -> {
                commit {
                    copy(
                        selectedPrivateCallRate = event.option
                    )
                }
            }

            is EditProfileEvent.DismissPrivateCallRateDialog -> {
                commit {
                    copy(
                        showPrivateCallRateDialog = false
                    )
                }
            }

            is EditProfileEvent.OnPrivateCallRateSave -> {
                // If no option is selected, or the option has no baseAmount, saving does nothing.
                val selectedRate = state.value.selectedPrivateCallRate
                selectedRate?.baseAmount?.let { baseAmount ->
                    updatePrivateCallRate(baseAmount)
                    // The price is set right after the update is launched, without waiting for its
                    // result. For example, a baseAmount of 50 starts the update with 50 and shows
                    // 50 at once. The dialog flag is not changed here.
                    commit {
                        copy(
                            finalSelectedPrice = baseAmount
                        )
                    }
                }
            }
        }
    }

    override fun navigateFromActivity(route: String, data: Any?) {
        // The route is used both as the destination and as the event key.
        sendEvent(UiEvent.NavigateFromActivity(route = route, data = data, key = route))
    }

    private fun collectCurrentUser() {
        viewModelScope.launch {
            // first suspends until the stored user has a non-zero id, takes that one value and
            // stops collecting. Later changes to the stored user are missed unless this method
            // runs again, as it does after an agency code is confirmed.
            protoBuff.getUserState().first { it.id != 0L }.let {
                commit { copy(currentUser = it) }
                // finalSelectedPrice starts from the stored rate, so the displayed rate matches
                // the saved one until a new option is saved.
                commit { copy(finalSelectedPrice = it.ratePerMin) }
                getUserProfile()
            }
        }
    }
    private fun getUserProfile() = viewModelScope.launch {
        getUserProfileByUserIdUseCase.getUserProfileAsync(this@EditProfileViewModel)
    }

    private fun uploadProfilePhoto(
        file: MultipartBody.Part,
        context: Context,
        uri: Uri
    ) = viewModelScope.launch {
        uploadAvatarUseCase.uploadProfilePhotoAsync(this@EditProfileViewModel, file, context, uri)
    }

    /**
     * This is called directly, not through onEvent. Unlike uploadProfilePhoto, it gives the use
     * case only the file part, with no Context or Uri.
     */
    fun uploadPhotoAfterNudityCheck(file: MultipartBody.Part) = viewModelScope.launch {
        uploadAvatarUseCase.uploadPhotoAfterNudityCheckAsync(this@EditProfileViewModel, file)
    }

    private fun updateProfile(name: String, userName: String, gender: String) =
        viewModelScope.launch {
            updateProfileUseCase.updateProfileAsync(this@EditProfileViewModel, name, userName, gender)
        }

    /**
     * Also public and called without going through an event.
     */
    fun updateUserName(userName: String) = viewModelScope.launch {
        updateUserNameUseCase.updateUserNameAsync(this@EditProfileViewModel, userName)
    }

    private fun verifyAgencyCode(code: String) = viewModelScope.launch {
        verifyAgencyCodeUseCase.verifyAgencyCodeAsync(this@EditProfileViewModel, code)
    }

    private fun confirmAgencyCode(code: String) = viewModelScope.launch {
        val currentState = state.value
        // Show progress while the code is being confirmed
        commit { copy(isConfirmingAgencyCode = true) }

        // The use case result is matched here, so each Resource case maps to its own state change.
        // A Loading result keeps the progress flag set.
        when (val result = updateAgencyCodeUseCase(code)) {
            is Resource.Loading -> {
                commit { copy(isConfirmingAgencyCode = true) }
            }
            is Resource.Success -> {
                commit {
                    copy(
                        isConfirmingAgencyCode = false,
                        isAgencyCodeConfirmed = true
                    )
                }
                // Reload the current user so the new agency code shows in the UI
                collectCurrentUser()
            }
            is Resource.Error -> {
                // An error clears both flags and shows the message from the Resource.
                commit(confirmAgencyCodeFailed)
                sendEvent(UiEvent.ShowSnackBar(result.message))
            }
        }
    }

    /**
     * A reusable state transform that commit applies in the same way as the inline lambdas.
     */
    private val confirmAgencyCodeFailed:
            EditProfileState.() -> EditProfileState = {
        copy(
            isConfirmingAgencyCode = false,
            isAgencyCodeConfirmed = false
        )
    }

    /**
     * Only called from OnPrivateCallRateSave, always with a non-null baseAmount.
     */
    private fun updatePrivateCallRate(ratePerMin: Int) = viewModelScope.launch {
        updateProfileRatePerMinUseCase.updatePrivateCallRateAsync(this@EditProfileViewModel, ratePerMin)
    }
}
