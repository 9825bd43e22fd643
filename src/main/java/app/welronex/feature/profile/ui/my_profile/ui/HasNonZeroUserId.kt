package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.model.local.feature.profile.UserEntity

/**
 * Checks whether the loaded user has a valid (non-zero) ID.
 */
class HasNonZeroUserId {
    /**
     * Only an ID of exactly 0 fails the check; any other value, negative included, returns true.
     */
    suspend operator fun invoke(user: UserEntity): Boolean {
        return user.id != 0L
    }
}
