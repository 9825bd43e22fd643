/*
 * Reducer that stores a loaded user under a true flag, sets both the confirmed flag and the input
 * freeze from the agency-code check, and seeds finalSelectedPrice from the user's stored rate.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import app.welronex.model.local.feature.profile.UserEntity

internal class UserProfileLoaded(
    private val resource: Resource<UserEntity>,
    private val isAgencyCodeConfirmed: Boolean
) : (EditProfileState) -> EditProfileState {
    /**
     * Both casts throw unless resource is a Resource.Success.
     */
    override fun invoke(state: EditProfileState) =
        state.copy(
            user = Pair(true, (resource as Resource.Success<UserEntity>).data),
            isAgencyCodeConfirmed = isAgencyCodeConfirmed,
            // A user whose agency code is already confirmed sees it read-only.
            freezeAgencyCodeInputData = isAgencyCodeConfirmed,
            finalSelectedPrice = (resource as Resource.Success<UserEntity>).data.ratePerMin
        )
}
