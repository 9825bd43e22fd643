// Stand-in for the Stream Video SDK's RingingState (the ringing side of a call).
package io.getstream.video.android.core

sealed class RingingState {
    /** Not ringing. */
    data object Idle : RingingState()
    /** Ringing here; this user is a callee. */
    data class Incoming(val acceptedByMe: Boolean = false) : RingingState()
    /** Ringing the callees; this user placed the call. */
    data class Outgoing(val acceptedByCallee: Boolean = false) : RingingState()
    /** Answered, and this user is in the call. */
    data object Active : RingingState()
    /** Every callee rejected, or the caller cancelled. */
    data object RejectedByAll : RingingState()
    /** Nobody answered in time. */
    data object TimeoutNoAnswer : RingingState()
}
