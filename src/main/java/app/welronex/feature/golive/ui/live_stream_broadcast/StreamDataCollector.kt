package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.model.remote.firebase.FirebaseStreamData

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class StreamDataCollector(
    private val model: LiveStreamBroadcastViewModel
) : FlowCollector<FirebaseStreamData?> {
    private var trackedStreamId: String? = null

    override suspend fun emit(value: FirebaseStreamData?) {
        SalsaLogger.d("Firebase", "startListeningToStream: $value")
        // Null snapshots are ignored, keeping the last known stream data.
        if (value == null) return@emit
        model.commit {
            copy(
                firebaseStreamData = value
            )
        }

        // Called on every non-null snapshot, not only the first. The chat lives in the stream's
        // group when it has one, where the host's replies are written too.
        model.startListeningToStreamChat(value.groupId?.takeIf { it.isNotBlank() } ?: value.streamId)

        // Track live stream started if the stream is active
        if (value.active && trackedStreamId != value.streamId) {
            // Fires once per active stream; later snapshots of the same stream are not tracked again.
            trackedStreamId = value.streamId
            AnalyticsTracker.trackLiveStreamStarted(
                streamId = value.streamId,
                userId = value.userId.toString(),
                userName = value.username,
                hashtag = null,
                cameraOn = value.cameraOn,
                micOn = value.micOn,
                cameraFront = model.initialCamPosition == "front",
                sourceScreen = "Live Stream Broadcast"
            )
        }
    }
}
