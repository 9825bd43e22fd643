package app.welronex.feature.golive.ui.live_stream_broadcast

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.Call

class LiveStreamInitCallBlock(private val newCall: Call) {
    fun run() {
        // Failures are logged and swallowed; a camera failure does not stop the microphone being enabled.
        try {
            newCall.camera.setEnabled(true)
        } catch (e: Exception) {
            SalsaLogger.e("StreamVideo", "Failed to enable camera/mic: ${e.message}")
        }
        try {
            newCall.microphone.setEnabled(true)
        } catch (e: Exception) {
            SalsaLogger.e("StreamVideo", "Failed to enable camera/mic: ${e.message}")
        }
    }
}
