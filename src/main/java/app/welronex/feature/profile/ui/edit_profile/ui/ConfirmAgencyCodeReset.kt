package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState

/**
 * Reducer that clears isConfirmingAgencyCode; every other field is kept.
 */
internal data object ConfirmAgencyCodeReset : (EditProfileState) -> EditProfileState {
    override fun invoke(state: EditProfileState) =
        state.copy(
            isConfirmingAgencyCode = false
        )
}
