/*
 * Treats a user as having a call-request id when that id is not zero.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.model.local.feature.profile.UserEntity

internal suspend fun UserEntity.hasCallRequestUserId(): Boolean {
    return this.id != 0L
}
