/*
 * Replaces currentUser in the given state with the captured profile and returns the copy, leaving
 * every other field as it was; a null profile clears the user.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.model.local.feature.profile.UserEntity

import com.mivoza.privatecall.a.state.PrivateVideoCallState

internal class PrivateVideoCallViewModelLatestProfileUpdate(
    private val profile: UserEntity?
) : (PrivateVideoCallState) -> PrivateVideoCallState {
    public override operator fun invoke(commitIfNotNull: PrivateVideoCallState): PrivateVideoCallState {
        return commitIfNotNull.copy(
            currentUser = profile
        ) as PrivateVideoCallState
    }
}
