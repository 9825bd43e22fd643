package app.welronex.feature.chatdetails.ui

import app.welronex.model.local.feature.profile.UserEntity

/**
 * Returns true if UserEntity.id is non-zero → id = 0 means invalid / unknown user
 */
val UserEntity.hasNonZeroId: Boolean
    get() = id != 0L
