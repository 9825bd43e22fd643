/*
 * Renders a live-stream viewer in Compose along one of two paths: a recorded URL played by
 * ExoPlayer from a given offset, or a Stream Video call shown as one primary feed plus small
 * secondary tiles. LiveViewerContent picks the path. On the call path it collects the call's
 * endedAt, connection and participants flows and turns them into a status string that picks the
 * main content. Its effects report viewer start, report an ended stream when the connection drops,
 * and wait for the streamer to leave. FakeLiveVideoPlayer keeps ready, seeked and ended flags in
 * remembered state so that prepare, a single seek and then play happen in that order. leaveStream
 * suspends until the streamer's session-left event arrives.
 */
package app.welronex.feature.livestream.ui.component

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.welronex.composeui.components.LoadingStream
import app.welronex.composeui.components.streamIO.VideoFeed
import app.welronex.feature.livestream.state.LiveStreamEvent
import coil.compose.AsyncImage
import com.example.logger.SalsaLogger
import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState
import io.getstream.video.android.core.RealtimeConnection
import java.time.Instant
import io.getstream.android.video.generated.models.CallSessionParticipantLeftEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The ExoPlayer path needs both a non-blank url and a startPositionMs other than -1, so a url left
 * with the default -1 falls through to the call UI. A null call on that path shows only a text
 * message.
 */
@Composable
fun LiveViewerContent(
    modifier: Modifier = Modifier,
    call: Call?,
    primaryUserId: String? = null,
    maxSecondary: Int = 3,
    onError: (Throwable) -> Unit = {},
    onStreamEnded: () -> Unit = {},
    onTap: () -> Unit = {},
    navigateBack: () -> Unit = {},
    streamerId: String? = null,
    streamerAvatar: String,
    onStartViewer: (Call, String) -> Unit = { _, _ -> },
    url: String? = null,
    startPositionMs: Long = -1,
    onProgress: (Long, Long) -> Unit = { _, _ -> },
    createdAt: String = "",
    onEvent: (LiveStreamEvent) -> Unit
) {
    // If fake stream data is present, use ExoPlayer.
    // Otherwise use normal Stream Call UI logic.
    if (!url.isNullOrBlank() && startPositionMs != -1L) {
        SalsaLogger.d("startPos", "$startPositionMs")
        // This call sits in composition rather than in an effect, so it runs again on each
        // recomposition of this branch.
        onEvent(LiveStreamEvent.StreamType("Fake Stream"))
        FakeLiveVideoPlayer(
            modifier = modifier,
            url = url,
            startPositionMs = startPositionMs,
            onProgress = onProgress,
            onEnded = onStreamEnded,
            createdAt = createdAt
        )
        // Returning here means none of the call flows or effects below are set up on the ExoPlayer
        // path.
        return
    }
    val currentCall = call ?: run {
        Text("Please login first (StreamVideo not initialized)")
        return
    }
    // endedAt stays null until the call reports an end time, and any non-null value forces status
    // ENDED whatever the video state.
    val endedAt by currentCall.state.endedAt.collectAsStateWithLifecycle(null)
    val connection by currentCall.state.connection.collectAsStateWithLifecycle()
    val participants by currentCall.state.participants.collectAsStateWithLifecycle(emptyList())

    // 1) notify viewer start
    LaunchedEffect(currentCall.id) { onStartViewer(currentCall, "") }

// 2) call state check
    LaunchedEffect(connection) {
        // The effect restarts on each distinct connection value. Each move into Failed or
        // Disconnected calls onStreamEnded, so it can fire more than once for one call, and every
        // other state only logs.
        SalsaLogger.d("YR", "📡 Connection state changed: $connection")
        when (connection) {
            is RealtimeConnection.Failed,
            is RealtimeConnection.Disconnected -> {
                SalsaLogger.d("YR", "⚠️ Stream connection lost — calling onStreamEnded()")
                onStreamEnded() // Stream disconnect happened, notify ended
            }

            else -> {
                SalsaLogger.d("YR", "⚠️ Stream connection unkonw")
            }
        }
    }

    // 3) onDispose
    DisposableEffect(currentCall) {
        // Only logs on disposal; the call is not left here.
        onDispose {
            Log.d("CallFinished", "onStreamEnded")
        }
    }

    // Keyed on the call, so a new call cancels the previous wait for the streamer, and leaving
    // composition cancels it too, in which case navigateBack is not called.
    LaunchedEffect(currentCall) {
        launch { call?.let { leaveStream(it, streamerId, navigateBack) } }
    }

    // Primary/Secondary selection
    val primary = remember(participants, primaryUserId) {
        // The participant whose id matches primaryUserId wins, and if the id is null or not found
        // the first video-enabled participant is used. For example, with primaryUserId "b" and
        // participants [a (video off), c (video on)], the primary is c.
        primaryUserId?.let { id -> participants.firstOrNull { it.userId.value == id } }
            ?: participants.firstOrNull { it.isVideoOn }
    }
    // Keeps up to maxSecondary video-enabled participants other than the primary, in list order.
    // With the default 3 and five other video participants, only the first three get tiles.
    val secondaries = remember(participants, primary, maxSecondary) {
        participants.asSequence()
            .filter { it.isVideoOn && it.userId.value != primary?.userId?.value }
            .take(maxSecondary)
            .toList()
    }

    // With no primary, a flow holding null is collected, which yields LOADING. remember keeps one
    // flow per primary so collection does not restart on every recomposition.
    val primaryVideo by remember(primary) { primary?.video ?: MutableStateFlow(null) }
        .collectAsStateWithLifecycle(null)

    // Order matters here: ENDED wins even when a track exists, then a missing primary track gives
    // LOADING, and only otherwise VIDEO_READY.
    val status = when {
        endedAt != null -> "ENDED"
        primaryVideo?.track == null -> "LOADING"
        else -> "VIDEO_READY"
    }
    SalsaLogger.d(
        "LiveViewerContent",
        "UI=$status | End={$endedAt} | Call=${currentCall.id} | primary=${primary?.userId?.value} | secondary=${secondaries.size}"
    )
    VideoTheme {
        val videoState = primaryVideo
        // Outer center surface
        val shape = RoundedCornerShape(24.dp)
        Box(
            modifier = modifier
                // Do NOT assign onTap to parent
                .background(Color.Transparent)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()

                    .fillMaxHeight()
                    .clip(shape)
            ) {
                // 1) video player lis if player unvailable, place a big image of profile pic
                when (status) {
                    "VIDEO_READY" -> {
                        // Render main UI
                        val primaryVideoState = videoState

                        // status already implies a track here; the check also smart-casts the
                        // nullable state for VideoFeed.
                        if (primaryVideoState?.track != null) {
                            VideoFeed(
                                call = currentCall,
                                video = primaryVideoState,
                            )
                        }
                        val avatarSize = 120.dp
                        // Drawn after the feed in the same Box, so the avatar sits centred on top
                        // of the running video as well as in the loading state.
                        AsyncImage(
                            model = streamerAvatar,
                            contentDescription = "Streamer profile",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(avatarSize)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    }

                    "LOADING" -> {
                        val avatarSize = 120.dp
                        AsyncImage(
                            model = streamerAvatar,
                            contentDescription = "Streamer profile",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(avatarSize)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    }

                    "ENDED" -> {
                        // fallback UI
                        LoadingStream("", "")
                    }

                    else -> {}
                }
                // 2) secondaries tile is column inside lis
                if (secondaries.isNotEmpty()) {
                    // Tiles stack in the top-end corner, 100dp from the top, 12dp from the right
                    // edge and 12dp apart, layered over the main content.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()

                            .padding(top = 100.dp, end = 12.dp)
                            .align(Alignment.TopEnd),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        // Each tile forwards its click to onTap; nothing else in this tree is
                        // clickable.
                        secondaries.forEach { sp ->
                            SecondaryTile(
                                call = currentCall,
                                state = sp,
                                onClick = onTap
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Reads the current value of the videoEnabled flow without subscribing, so the answer is only as
 * fresh as the code that reads it.
 */
private val ParticipantState.isVideoOn: Boolean
    get() = videoEnabled.value

/**
 * A fixed 110×160dp translucent black tile with a thin white border that collects the
 * participant's video. It draws a VideoFeed only while a track exists and stays an empty tile
 * otherwise.
 */
@Composable
private fun SecondaryTile(
    call: Call,
    state: ParticipantState,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(12.dp)
    val videoState by state.video.collectAsStateWithLifecycle(null)

    Box(
        modifier = Modifier
            .size(width = 110.dp, height = 160.dp)
            .clip(shape)
            .background(Color.Black.copy(alpha = 0.65f))
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.24f),
                shape = shape
            )
            .clickable(onClick = onClick)
    ) {
        videoState?.let { wrapper ->
            if (wrapper.track != null) {
                VideoFeed(call = call, video = wrapper)
            }
        }

    }
}

/**
 * Plays url without controls, zoomed to fill the box, resuming at startPositionMs. Because the
 * player is remembered without keys, the url passed on first composition is the one that plays.
 */
@Composable
fun FakeLiveVideoPlayer(
    modifier: Modifier = Modifier,
    url: String,
    startPositionMs: Long,
    onProgress: (Long, Long) -> Unit,
    onEnded: () -> Unit,
    createdAt: String
) {
    val ctx = LocalContext.current

    val isReady = remember { mutableStateOf(false) }
    val hasSeeked = remember { mutableStateOf(false) }
    val ended = remember { mutableStateOf(false) }

    // Convert ISO timestamp to epoch millis
    val createdAtMs = remember(createdAt) {
        // A createdAt that Instant.parse rejects gives 0L instead of throwing.
        runCatching { Instant.parse(createdAt).toEpochMilli() }
            .getOrDefault(0L)
    }

    val loadControl = remember {
        // The arguments are min buffer 250ms, max buffer 750ms, 250ms buffered before playback
        // starts and 250ms after a rebuffer, so playback starts on very little buffered data.
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(250, 750, 250, 250)
            .build()
    }

    val player = remember {
        ExoPlayer.Builder(ctx)
            .setLoadControl(loadControl)
            .build().apply {
                setMediaItem(MediaItem.fromUri(url))
                playWhenReady = false // prepare first, then seek then play
                // prepare starts loading so STATE_READY can arrive and unlock the seek effect,
                // while playWhenReady=false holds playback back.
                prepare()
            }
    }

    // The listener shares the player's lifetime; onDispose removes it and releases the player, so
    // the player is unusable once this composable leaves.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    // Setting isReady restarts the seek effect below. Later READY events after
                    // rebuffering set the same value again and change nothing.
                    Player.STATE_READY -> {
                        isReady.value = true
                    }

                    // ENDED flips ended, which swaps the PlayerView for LoadingStream, and onEnded
                    // is called for every ENDED event that arrives.
                    Player.STATE_ENDED -> {
                        // Guard against double trigger
                        if (!ended.value) {
                            ended.value = true

                        }

                        // For example, createdAtMs 1,000,000 and an end at 1,600,000 give 600,000
                        // ms.
                        val endMillis = System.currentTimeMillis()
                        val startMillis = createdAtMs
                        val watchedDurationMs = endMillis - startMillis   // duration user watched

                        onEnded.invoke()
                    }
                }
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }

    // "Resume at progress" logic:
    // Seek exactly to startPositionMs then play.
    // Prevents seek flooding by only doing this once.
    LaunchedEffect(isReady.value, startPositionMs) {
        // All three flags must line up. hasSeeked is set before seeking, so a restart caused by
        // startPositionMs changing does not seek again.
        if (isReady.value && !ended.value && !hasSeeked.value) {
            hasSeeked.value = true

            // Safety clamp (avoid seeking beyond file)
            val duration = player.duration.takeIf { it > 0 && it != C.TIME_UNSET }
            // With duration 60,000 and startPositionMs 75,000 the seek goes to 59,500, and a
            // negative start becomes 0. With an unknown duration, only the lower bound applies.
            val safeSeek = duration?.let { startPositionMs.coerceIn(0L, it - 500) }
                ?: startPositionMs.coerceAtLeast(0L)

            player.seekTo(safeSeek)
            // Playback is enabled only after the seek, so it begins at the resumed position rather
            // than at zero.
            player.playWhenReady = true
        }
    }

    // Ended, not yet seeked and playing are the three display states, checked in that order.
    Box(modifier = modifier.fillMaxSize().background(Color.Black)) {
        if (ended.value) {
            // simple ended state
            LoadingStream("", "")
        } else {
            // The PlayerView is created only once the seek has been issued, and until then
            // LoadingStream covers the preparing phase.
            if (hasSeeked.value) {
                AndroidView(
                    factory = {
                        PlayerView(it).apply {
                            useController = false
                            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                            // The view only borrows the remembered player; releasing it stays with
                            // the DisposableEffect above.
                            this.player = player
                        }
                    },
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // While buffering/ready waiting, show loading
                LoadingStream("", "")
            }
        }
    }
}

/**
 * Waits until the streamer's session leaves [call], then goes back. Without a streamer id the
 * viewer simply stays.
 */
internal suspend fun leaveStream(call: Call, streamerId: String?, navigateBack: () -> Unit) {
    if (streamerId.isNullOrBlank()) return
    // first suspends until a participant-left event carries a user id equal to streamerId.
    // Departures of other users are skipped, and cancellation before that ends the wait without
    // navigating.
    call.events
        .filterIsInstance<CallSessionParticipantLeftEvent>()
        .first { it.participant.userId == streamerId }
    SalsaLogger.d("LiveViewerContent", "Streamer $streamerId left ${call.cid}")
    // Runs in the calling coroutine, only after the matching event was received.
    navigateBack()
}
