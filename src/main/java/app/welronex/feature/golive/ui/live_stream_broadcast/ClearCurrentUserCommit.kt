/*
 * Reducer that returns a copy of the broadcast state with currentUser null and every other field
 * unchanged.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

internal object ClearCurrentUserCommit : (LiveStreamBroadcastState) -> LiveStreamBroadcastState {
    override fun invoke(commit: LiveStreamBroadcastState): LiveStreamBroadcastState {
        return commit.copy(currentUser = null)
    }
}
