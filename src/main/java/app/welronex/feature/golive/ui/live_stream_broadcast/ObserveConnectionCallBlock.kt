/*
 * Turns on the call's camera and then its microphone, and any exception propagates to the caller.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import io.getstream.video.android.core.Call

class ObserveConnectionCallBlock(private val call: Call) {
    fun run() {
        call.camera.setEnabled(true)
        call.microphone.setEnabled(true)
    }
}
