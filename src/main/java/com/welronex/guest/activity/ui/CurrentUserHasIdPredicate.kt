package com.welronex.guest.activity.ui

import app.welronex.model.local.feature.profile.UserEntity

/**
 * Checks if the user has a valid ID.
 *
 * @return `true` if the user has a non-zero ID; `false` otherwise
 */
internal class CurrentUserHasIdPredicate {

    /**
     * Zero is treated as the unset ID; any other value, negative included, passes.
     */
    suspend operator fun invoke(user: UserEntity): Boolean = user.id != 0L
}
