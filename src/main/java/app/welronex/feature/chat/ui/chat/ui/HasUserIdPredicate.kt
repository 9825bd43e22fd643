/*
 * Accepts a user only when its id is non-zero.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.model.local.feature.profile.UserEntity

internal class HasUserIdPredicate : suspend (UserEntity) -> Boolean {
    override suspend fun invoke(user: UserEntity): Boolean = user.id != 0L
}
