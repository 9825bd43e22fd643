/*
 * Reports whether this user's id is set, meaning that it is nonzero.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.model.local.feature.profile.UserEntity

internal suspend fun UserEntity.hasSenderUserId(): Boolean {
    return this.id != 0L
}
