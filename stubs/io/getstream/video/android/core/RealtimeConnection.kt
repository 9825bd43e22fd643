// Stand-in for the Stream Video SDK's RealtimeConnection (a call's connection state).
package io.getstream.video.android.core

sealed class RealtimeConnection {
    /** Not joined yet. */
    data object PreJoin : RealtimeConnection()
    /** Joining. */
    data object InProgress : RealtimeConnection()
    /** Joined under the given session, before media flows. */
    data class Joined(val sessionId: String) : RealtimeConnection()
    /** Joined and connected. */
    data object Connected : RealtimeConnection()
    data object Reconnecting : RealtimeConnection()
    data object Migrating : RealtimeConnection()
    /** The join failed. */
    data class Failed(val error: Any) : RealtimeConnection()
    /** Left, or the call ended. */
    data object Disconnected : RealtimeConnection()
}
