// Stand-in for the Stream Video SDK's generated event models: the VideoEvent base and the events the app handles.
package io.getstream.android.video.generated.models

import org.threeten.bp.OffsetDateTime

/** Base of every event a call delivers through `Call.events`. */
abstract class VideoEvent {
    abstract fun getEventType(): String
}

/** A participant that was in a call session. */
data class CallParticipantResponse(
    val userId: String,
    val userSessionId: String,
)

/** A participant's session left the call; sent to the other participants' clients. */
data class CallSessionParticipantLeftEvent(
    val callCid: String,
    val createdAt: OffsetDateTime,
    val participant: CallParticipantResponse,
) : VideoEvent() {
    override fun getEventType(): String = "call.session_participant_left"
}
