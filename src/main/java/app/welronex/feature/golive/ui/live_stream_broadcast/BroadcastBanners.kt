package app.welronex.feature.golive.ui.live_stream_broadcast

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import io.getstream.video.android.core.StreamVideo

/** Banner for a co-host invitation received while live. */
@Composable
fun AnimatedVisibilityScope.InvitationReceivedContent(
    state: LiveStreamBroadcastState,
    onEvent: (LiveStreamBroadcastEvent) -> Unit
) {
    with(JoinRequestSlot(state, onEvent)) { invoke() }
}

/**
 * Banner for a private call ringing while live. It clears itself when the caller gives up or
 * nobody answers within 30 seconds.
 */
@Composable
fun AnimatedVisibilityScope.IncomingCallContent(
    state: LiveStreamBroadcastState,
    onEvent: (LiveStreamBroadcastEvent) -> Unit,
    context: Context
) {
    val cid = state.incomingPrivateCall?.callerStreamId
    LaunchedEffect(cid) {
        if (cid.isNullOrBlank()) return@LaunchedEffect
        val call = StreamVideo.instanceOrNull()?.call("default", cid) ?: return@LaunchedEffect
        CallTimeoutWatcher(state, cid, onEvent, call).watch(this)
    }
    IncomingPrivateCallContent(state, onEvent, context)(this)
}
