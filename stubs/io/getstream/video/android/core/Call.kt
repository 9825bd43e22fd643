// Stand-in for the Stream Video SDK's Call: one call as one client sees it; the shared call lives in CallRegistry.
package io.getstream.video.android.core

import io.getstream.android.video.generated.models.MemberRequest
import io.getstream.android.video.generated.models.VideoEvent
import io.getstream.result.Result
import io.getstream.video.android.core.model.PreferredVideoResolution
import io.getstream.video.android.core.model.RejectReason
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Options for creating a call on join(create = true). */
data class CreateCallOptions(
    val members: List<MemberRequest>? = null,
    val custom: Map<String, Any>? = null,
)

class Call internal constructor(
    internal val client: StreamVideo,
    val type: String,
    val id: String,
) {
    val cid: String = "$type:$id"
    val state = CallState()
    val camera = CameraManager(this)
    val microphone = MicrophoneManager(this)

    private val _events = MutableSharedFlow<VideoEvent>(extraBufferCapacity = 64)
    /** Events of this call; a CallSessionParticipantLeftEvent arrives when another participant leaves. */
    val events: SharedFlow<VideoEvent> = _events

    /** This client's session while it is joined. */
    @Volatile internal var sessionId: String? = null
    /** Set once this client left; the call does not become its ringing call again. */
    @Volatile internal var ringDismissed = false
    private val participantStates = LinkedHashMap<String, ParticipantState>()
    private var ticker: Job? = null

    /** Joins the call; with [create] the call is created first (with createOptions' members) if it does not exist. */
    suspend fun join(create: Boolean = false, createOptions: CreateCallOptions? = null): Result<Unit> {
        if (sessionId != null) return Result.Success(Unit)
        state._connection.value = RealtimeConnection.InProgress
        val result = connected { CallRegistry.join(this, create, createOptions) }
        if (result is Result.Failure) state._connection.value = RealtimeConnection.Failed(result.value)
        return result
    }

    /** Creates the call with the given members; with [ring] every other member's client rings. */
    suspend fun create(
        memberIds: List<String>,
        custom: Map<String, Any?> = emptyMap(),
        ring: Boolean = false,
    ): Result<Unit> = connected { CallRegistry.create(this, memberIds, custom, ring) }

    /** Loads the call from the registry into this client's state; fails for an unknown call. */
    suspend fun get(): Result<Unit> = connected { CallRegistry.get(this) }

    /** Accepts a ringing call (join() accepts too). */
    suspend fun accept(): Result<Unit> = connected { CallRegistry.accept(this) }

    /** Rejects a ringing call; the caller rejecting cancels the ring. */
    suspend fun reject(reason: RejectReason? = null): Result<Unit> = connected { CallRegistry.reject(this) }

    /** Leaves the call; the others stay in it. */
    fun leave() {
        CallRegistry.leave(this)
        state._connection.value = RealtimeConnection.Disconnected
    }

    /** Ends the call for everybody. */
    suspend fun end(): Result<Unit> = connected { CallRegistry.end(this) }

    /** Takes a livestream out of backstage, so viewers can join. */
    suspend fun goLive(): Result<Unit> = connected { CallRegistry.goLive(this) }

    @Suppress("UNUSED_PARAMETER")
    fun setPreferredIncomingVideoResolution(resolution: PreferredVideoResolution?, sessionIds: List<String>? = null) {
        // No video is transmitted in this stand-in, so there is no incoming resolution to choose.
    }

    private suspend fun connected(block: () -> Result<Unit>): Result<Unit> {
        val error = client.connect()
        return if (error != null) Result.Failure(error) else block()
    }

    internal fun emit(event: VideoEvent) {
        _events.tryEmit(event)
    }

    /** Copies the shared call into this client's state (called under the registry's lock). */
    internal fun update(r: CallRecord?) {
        if (r == null) {
            stopTicker()
            return
        }
        if (r.endedAt != null) sessionId = null
        participantStates.keys.retainAll(r.sessions.keys)
        val participants = r.sessions.values.map { s ->
            participantStates.getOrPut(s.sessionId) { ParticipantState(s.sessionId, s.user.id, s.sessionId == sessionId) }
                .also { it.update(s) }
        }
        state._participants.value = participants
        state._remoteParticipants.value = participants.filterNot { it.isLocal }
        state._totalParticipants.value = participants.size
        state._members.value = r.members.values.toList()
        state._custom.value = r.custom
        state._endedAt.value = r.endedAt
        state._ringingState.value = ringingState(r)
        val startedAt = r.startedAt
        if (sessionId != null && startedAt != null) {
            state._connection.value = RealtimeConnection.Connected
            if (ticker == null) ticker = client.scope.launch {
                while (isActive) {
                    state._duration.value = (System.currentTimeMillis() - startedAt).milliseconds
                    delay(1000)
                }
            }
        } else {
            if (r.endedAt != null || state._connection.value == RealtimeConnection.Connected) {
                state._connection.value = RealtimeConnection.Disconnected
            }
            stopTicker()
        }
    }

    private fun stopTicker() {
        ticker?.cancel()
        ticker = null
    }

    private fun ringingState(r: CallRecord): RingingState {
        val me = client.user.id
        val joined = sessionId != null
        return when {
            !r.ring || r.endedAt != null -> RingingState.Idle
            r.rejected -> RingingState.RejectedByAll
            me == r.createdBy ->
                if (joined && r.acceptedBy.isNotEmpty()) RingingState.Active
                else RingingState.Outgoing(acceptedByCallee = r.acceptedBy.isNotEmpty())
            me in r.rejectedBy -> RingingState.Idle
            me in r.members ->
                if (joined) RingingState.Active else RingingState.Incoming(acceptedByMe = me in r.acceptedBy)
            else -> RingingState.Idle
        }
    }
}

/** The call's camera. */
class CameraManager internal constructor(private val call: Call) {
    internal val enabled = MutableStateFlow(false)
    private val _isFrontFacing = MutableStateFlow(true)
    val isFrontFacing: StateFlow<Boolean> = _isFrontFacing

    /** Turns the camera on or off; a joined call publishes or stops its video. */
    fun setEnabled(enabled: Boolean) {
        this.enabled.value = enabled
        CallRegistry.updateMedia(call)
    }

    /** Switches between the front and the back camera. */
    fun flip() {
        _isFrontFacing.value = !_isFrontFacing.value
    }
}

/** The call's microphone. */
class MicrophoneManager internal constructor(private val call: Call) {
    internal val enabled = MutableStateFlow(false)

    fun setEnabled(enabled: Boolean) {
        this.enabled.value = enabled
        CallRegistry.updateMedia(call)
    }
}
