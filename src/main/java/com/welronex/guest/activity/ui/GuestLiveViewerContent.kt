/*
 * Shows a livestream to a viewer. It gets a Call for callId from StreamVideoManager, joins it with
 * camera and microphone off, and watches the call's state flows for connection changes, the end
 * time and the participant list. From the participants it picks a primary one with video on,
 * collects that participant's video flow and passes the result to ViewerContent inside VideoTheme.
 * The call is left when the content is disposed, and leaveStream runs in a coroutine tied to the
 * same call. SecondaryTile draws one participant's feed in a small clickable tile.
 */
package com.welronex.guest.activity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.welronex.composeui.components.streamIO.VideoFeed
import app.welronex.core.common.utils.StreamVideoManager

import com.example.logger.SalsaLogger

import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState
import io.getstream.video.android.core.RealtimeConnection
import io.getstream.video.android.core.call.CallType

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Composable
fun GuestLiveViewerContent(
    modifier: Modifier = Modifier,
    callId: String,
    primaryUserId: String? = null,
    maxSecondary: Int = 3,
    onError: (Throwable) -> Unit = {},
    onStreamEnded: () -> Unit = {},
    navigateBack: () -> Unit = {},
    streamerId: String? = null,
    streamerAvatar: String
) {
    SalsaLogger.d("VideoPlayLog", "001 ➜ Initializing call for callId=$callId")

    // Keyed on callId, so the Call is built once per id and rebuilt only when the id changes. It
    // is null when StreamVideoManager has not been initialized.
    val call = remember(callId) {
        if (StreamVideoManager.isInitialized()) {
            SalsaLogger.d("VideoPlayLog", "002 ➜ StreamVideoManager initialized, fetching Call()")
            StreamVideoManager.instance().call(CallType.Livestream.name, callId)
        } else {
            SalsaLogger.e("VideoPlayLog", "003 ❌ StreamVideoManager NOT initialized")
            null
        }
    }

    // Returning here means none of the effects below are registered, so nothing is joined or left
    // for a null call.
    if (call == null) {
        SalsaLogger.e("VideoPlayLog", "004 ❌ Call object is NULL. video cannot play.")
        Text("Please login first (StreamVideo not initialized)")
        return
    }

    // ---------------------------
    // Loading / States
    // ---------------------------
    var isLoading by remember { mutableStateOf(true) }
    // Until the flow emits, endedAt reads as null. It reaches ViewerContent as `ended`.
    val ended        by call.state.endedAt.collectAsStateWithLifecycle(initialValue = null)
    val connection   by call.state.connection.collectAsStateWithLifecycle()
    val participants by call.state.participants.collectAsStateWithLifecycle(initialValue = emptyList())

    // ---------------------------
    // Join Call
    // ---------------------------
    LaunchedEffect(callId) {
        SalsaLogger.d("VideoPlayLog", "010 ➜ Attempting to JOIN callId=$callId")
        // The device toggles and the join share one runCatching. isLoading becomes false only
        // after join returns without throwing, so on failure it stays true.
        runCatching {
            SalsaLogger.d("VideoPlayLog", "011 ➜ Disabling camera & mic for viewer mode")
            call.camera.setEnabled(false)
            call.microphone.setEnabled(false)

            SalsaLogger.d("VideoPlayLog", "012 ➜ Calling call.join(create=false)")
            call.join(create = false)
            SalsaLogger.d("VideoPlayLog", "013 ✅ JOIN SUCCESS — Viewer is now connected.")
            isLoading = false
        }.onFailure {
            // Cancellation is rethrown so that leaving composition or a new callId stops the
            // coroutine instead of reaching onError as a failure.
            if (it is CancellationException) throw it
            SalsaLogger.e("VideoPlayLog", "014 ❌ JOIN FAILED: ${it.localizedMessage}")
            onError(it)
        }
    }

    // Keyed on the connection value, so this runs again on every change. Failed and Disconnected
    // both call onStreamEnded, and every other state is only logged.
    LaunchedEffect(connection) {
        SalsaLogger.d("VideoPlayLog", "020 ➜ Connection changed → $connection")
        when (connection) {
            is RealtimeConnection.Failed -> {
                SalsaLogger.e("VideoPlayLog", "021 ❌ RealtimeConnection FAILED")
                onStreamEnded()
            }
            is RealtimeConnection.Disconnected -> {
                SalsaLogger.e("VideoPlayLog", "022 ❌ RealtimeConnection DISCONNECTED")
                onStreamEnded()
            }
            else -> SalsaLogger.d("VideoPlayLog", "023 ➜ Connection normal")
        }
    }

    // ---------------------------
    // Leave the call when this content is disposed
    // ---------------------------
    DisposableEffect(call) {
        // Runs when the call key changes or the content leaves composition, so a previous call is
        // left before its replacement is used.
        onDispose {
            SalsaLogger.d("VideoPlayLog", "Leaving callId=$callId")
            call.leave()
        }
    }

    // ---------------------------
    // Listen leave call
    // ---------------------------
    LaunchedEffect(call) {
        // Child of the effect's scope, so it is cancelled when the call changes or the content is
        // disposed.
        launch {
            leaveStream(call, streamerId, navigateBack)
        }
    }

    // ---------------------------
    // Filter participant (PRIMARY)
    // ---------------------------
    val primary = remember(participants, primaryUserId) {
        SalsaLogger.d("VideoPlayLog", "050 ➜ Total participants: ${participants.size}")

        // This reads the flow's current value without collecting it. The primary is therefore
        // recomputed only when the participant list or primaryUserId changes, not when someone
        // toggles video. Example: primaryUserId "b" with participants a (video on) and b (video
        // off) finds no match for b and falls back to a. A null primaryUserId goes straight to the
        // first participant with video on.
        fun isVideoOn(p: ParticipantState) = p.videoEnabled.value

        // Prefer the requested user, otherwise the first participant with video on
        primaryUserId?.let { req ->
            participants.firstOrNull { it.userId.value == req && isVideoOn(it) }
        } ?: participants.firstOrNull { isVideoOn(it) }
    }

    if (primary == null) {
        SalsaLogger.d("VideoPlayLog", "051 ⚠️ No PRIMARY participant with video ON yet.")
    } else {
        SalsaLogger.d("VideoPlayLog", "052 ➜ Primary participant found: ${primary.userId.value}")
    }

    // ---------------------------
    // Track video availability
    // ---------------------------
    val primaryVideoState = remember(primary) {
        // With no primary, an empty flow stands in so there is always a flow to collect.
        // Remembering it per primary keeps the same flow across recompositions.
        primary?.video ?: MutableStateFlow(null)
    }

    val primaryVideo by primaryVideoState.collectAsStateWithLifecycle(initialValue = null)
    // Video counts as ready only once a track exists, not merely when a video state object has
    // been emitted.
    val hasPrimaryVideo = primaryVideo?.track != null

    SalsaLogger.d("VideoPlayLog", "060 ➜ videoReady=$hasPrimaryVideo | track=${primaryVideo?.track}")

    // ---------------------------
    // MAIN UI
    // ---------------------------
    VideoTheme {
        // The arguments are positional, so their order must match ViewerContent's parameters.
        ViewerContent(
            modifier,
            call,
            streamerAvatar,
            hasPrimaryVideo,
            onStreamEnded,
            ended,
            primaryVideo
        )
    }
}

@Composable
private fun SecondaryTile(
    call: Call,
    state: io.getstream.video.android.core.ParticipantState,
    onClick: () -> Unit
) {

    // The value is null until the participant's video flow emits.
    val secondaryVideo by state.video.collectAsStateWithLifecycle(initialValue = null)

    val shape = RoundedCornerShape(12.dp)

    // A fixed 110×160 tile, clipped first so the background, border and feed share the rounded
    // corners. The whole tile handles the click.
    Box(
        modifier = Modifier
            .size(width = 110.dp, height = 160.dp)
            .clip(shape)
            .background(Color.Black.copy(alpha = 0.65f))
            .border(1.dp, Color.White.copy(alpha = 0.24f), shape)
            .clickable(onClick = onClick)
    ) {
        // Render the feed only once a video track is available
        if (secondaryVideo?.track != null) {
            // secondaryVideo is a delegated property, so Kotlin does not smart-cast it after the
            // null check. That is why `!!` is needed here.
            VideoFeed(call , secondaryVideo!!)
        }
    }
}
