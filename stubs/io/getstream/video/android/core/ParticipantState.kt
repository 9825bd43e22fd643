// Stand-in for the Stream Video SDK's ParticipantState (one participant session of a call, as one client sees it).
package io.getstream.video.android.core

import io.getstream.video.android.core.model.VideoTrack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ParticipantState internal constructor(
    val sessionId: String,
    userId: String,
    /** True for this client's own session. */
    val isLocal: Boolean,
) {
    val userId: StateFlow<String> = MutableStateFlow(userId)

    private val _videoEnabled = MutableStateFlow(false)
    val videoEnabled: StateFlow<Boolean> = _videoEnabled

    private val _video = MutableStateFlow<Video?>(null)
    val video: StateFlow<Video?> = _video

    internal fun update(session: SessionRecord) {
        _videoEnabled.value = session.videoEnabled
        _video.value = Video(
            sessionId = sessionId,
            track = if (session.videoEnabled) VideoTrack("$sessionId:video") else null,
            enabled = session.videoEnabled,
        )
    }

    /** The participant's video; the track is null while the camera is off. */
    data class Video(
        val sessionId: String,
        val track: VideoTrack?,
        val enabled: Boolean,
    )
}

/** A member of a call (invited, not necessarily joined). */
data class MemberState(
    val user: io.getstream.video.android.model.User,
    val role: String?,
    val custom: Map<String, Any>?,
)
