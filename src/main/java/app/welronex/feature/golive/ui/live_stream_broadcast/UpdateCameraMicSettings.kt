package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.stream.request.StreamSettingsRequest

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

import io.getstream.video.android.core.Call

/**
 * Updates camera, microphone, and camera position based on UI settings.
 *
 * Steps performed:
 * 1. Update Stream SDK media states (camera/mic) and flip camera if needed.
 * 2. Persist the settings in the ViewModel state.
 * 3. Update Firebase call settings.
 * 4. Track analytics event for camera state changes.
 * 5. Start/stop camera-off timer based on camera state.
 */
suspend fun LiveStreamBroadcastViewModel.updateCameraMicSettings(
    call: Call,
    settings: StreamSettingsRequest,
    user: UserEntity,
    streamId: String
) {
    // Any exception is logged and swallowed, so steps after a failing one are skipped; a Firebase
    // failure leaves the UI state committed but no analytics event or timer change.
    try {
        // 1) Update Stream SDK states
        call.camera.setEnabled(settings.isCameraOn)
        // Settings hold a mute flag while the SDK takes an enabled flag, so the value is inverted
        // here and again for Firebase and the log.
        call.microphone.setEnabled(!settings.isMicMuted)

        // flip() toggles the camera instead of setting a position, so it runs only when the
        // requested position differs from the tracked one, and the tracked value is updated at
        // once so a repeated request does not flip back.
        if (settings.cameraPosition != initialCamPosition) {
            call.camera.flip()
            initialCamPosition = settings.cameraPosition
        }

        // 2) Update local UI state
        commit {
            copy(
                streamSettings = settings
            )
        }

        // 3) Push call settings to Firebase
        streamFirebaseRepository.updateCallSettings(
            userId = "${user.id}",
            isCameraOn = settings.isCameraOn,
            isMicOn = !settings.isMicMuted
        )

        // 4) Analytics
        AnalyticsTracker.trackCameraStatusChanged(
            userId = "${user.id}",
            userName = user.name ?: "",
            streamId = streamId,
            cameraOn = settings.isCameraOn,
            sourceScreen = "Live Stream Broadcast"
        )

        // 5) Camera-off timer
        if (!settings.isCameraOn) startCameraOffTimer() else stopCameraOffTimer()

        SalsaLogger.d("CJ", "Updated settings -> camera:${settings.isCameraOn}, mic:${!settings.isMicMuted}, camPos:${settings.cameraPosition}")
    } catch (e: Exception) {
        SalsaLogger.e("CJ", "Error updating camera/mic settings: ${e.localizedMessage}")
    }
}
