// Stand-in for the Stream Video SDK's CallState (observable state of one call as one client sees it).
package io.getstream.video.android.core

import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.OffsetDateTime

/**
 * Unlike the SDK's CallState, which updates itself from call events, this stub only holds plain
 * flows that change when other code writes the internal backing flows.
 */
class CallState internal constructor() {
    internal val _connection = MutableStateFlow<RealtimeConnection>(RealtimeConnection.PreJoin)
    val connection: StateFlow<RealtimeConnection> = _connection

    internal val _participants = MutableStateFlow<List<ParticipantState>>(emptyList())
    val participants: StateFlow<List<ParticipantState>> = _participants

    internal val _remoteParticipants = MutableStateFlow<List<ParticipantState>>(emptyList())
    val remoteParticipants: StateFlow<List<ParticipantState>> = _remoteParticipants

    internal val _totalParticipants = MutableStateFlow(0)
    val totalParticipants: StateFlow<Int> = _totalParticipants

    internal val _members = MutableStateFlow<List<MemberState>>(emptyList())
    val members: StateFlow<List<MemberState>> = _members

    /** Time since the call session started; null until this client joins. */
    internal val _duration = MutableStateFlow<Duration?>(null)
    val duration: StateFlow<Duration?> = _duration

    internal val _endedAt = MutableStateFlow<OffsetDateTime?>(null)
    val endedAt: StateFlow<OffsetDateTime?> = _endedAt

    internal val _custom = MutableStateFlow<Map<String, Any?>>(emptyMap())
    val custom: StateFlow<Map<String, Any?>> = _custom

    internal val _ringingState = MutableStateFlow<RingingState>(RingingState.Idle)
    val ringingState: StateFlow<RingingState> = _ringingState
}
