package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.model.local.feature.profile.UserEntity

import com.example.logger.SalsaLogger

internal suspend fun LiveStreamBroadcastViewModel.collectCurrentUser(entity: UserEntity) {
    // An id of 0 is ignored, so no profile fetch or report check runs for it.
    if (entity.id == 0L) return
    commit { state -> state.copy(currentUser = entity) }

    // Work that needs the user's id runs once a valid user is known
    getLatestUserProfile()
    observeIfUserReported()

    SalsaLogger.d("TKMira", "User active: ${entity.id}")
}
