package app.welronex.feature.foryou.ui

import app.welronex.model.local.feature.profile.UserEntity

/**
 * Any non-zero id, negative ones included, counts as loaded.
 */
class CurrentUserIdCheck {
    // A user with id 0 counts as not yet loaded.
    suspend operator fun invoke(user: UserEntity): Boolean {
        return user.id != 0L
    }
}
