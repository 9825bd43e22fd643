/*
 * Defines the closed set of actions the edit-profile screen can send: singletons carry nothing,
 * and data classes carry the values each action needs. Being sealed, a `when` over these events
 * can be checked for exhaustiveness.
 */
package app.welronex.feature.profile.ui.edit_profile.state

import android.content.Context
import android.net.Uri
import app.welronex.composeui.components.profile.PrivateCallCoinOption
import okhttp3.MultipartBody

sealed interface EditProfileEvent {
    data object GetUserProfile : EditProfileEvent
    data class UpdateProfile(val name: String, val userName: String, val gender: String) : EditProfileEvent
    /**
     * Bundles a multipart part ready to send with a Context and the source Uri.
     */
    data class UploadProfilePhoto(
        val file: MultipartBody.Part,
        val context: Context,
        val uri: Uri
    ) : EditProfileEvent
    /**
     * Verify and confirm both hold just a code, so only their type tells them apart.
     */
    data class VerifyAgencyCode(val code: String) : EditProfileEvent
    data class ConfirmAgencyCode(val code: String) : EditProfileEvent
    data class OnAgencyCodeChange(val code: String) : EditProfileEvent
    data object OnPrivateCallRateClick : EditProfileEvent
    data class OnPrivateCallRateSelected(val option: PrivateCallCoinOption) : EditProfileEvent
    data object DismissPrivateCallRateDialog : EditProfileEvent
    data object OnPrivateCallRateSave : EditProfileEvent
    data object NavigateBack : EditProfileEvent
}
