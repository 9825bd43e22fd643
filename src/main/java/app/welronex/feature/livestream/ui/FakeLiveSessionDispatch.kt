/*
 * Turns the current live-stream state into a single LoadFakeLiveSession event, then logs the
 * values it sent.
 */
package app.welronex.feature.livestream.ui

import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.feature.livestream.state.LiveStreamState

import com.example.logger.SalsaLogger

/**
 * Dispatches LoadFakeLiveSession once stream, user and WebRTC URL are all known.
 */
internal fun dispatchFakeLiveSession(state: LiveStreamState, onEvent: (LiveStreamEvent) -> Unit) {
    // Each guard returns without sending an event or logging when its value is null. The log line
    // runs only after onEvent has been called.
    val stream = state.currentStream ?: return
    val userId = state.currentUser?.id ?: return
    val streamUrl = stream.streamObjectEntity.webrtcUrl ?: return
    onEvent(LiveStreamEvent.LoadFakeLiveSession(streamUrl, userId))
    SalsaLogger.d("FakeLiveProgress166", "\ud83d\udd25 Dispatch LoadFakeLiveSession \u2192 userId=$userId webrtcUrl=$streamUrl")
}
