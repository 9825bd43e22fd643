package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState

/**
 * Reducer for a failed profile load: it marks the user slot as not loaded with no entity and keeps
 * every other field.
 */
internal data object UserProfileFailed : (EditProfileState) -> EditProfileState {
    override fun invoke(state: EditProfileState) =
        state.copy(
            user = Pair(false, null)
        )
}
