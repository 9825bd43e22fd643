/*
 * Reports whether a user entity carries a non-zero id.
 */
package app.welronex.feature.foryou.ui

import app.welronex.model.local.feature.profile.UserEntity

internal suspend fun UserEntity.isCurrentUserIdSet(): Boolean = id != 0L
