/*
 * Draws the broadcast's video layer. LiveStreamVideoContent and LiveHost hand their work to
 * LiveHostSlot and LiveHostLambda, while LiveHostContent lays out the host's feed and up to
 * MAX_SECONDARY_STREAMS co-host windows. LiveHostContent combines each participant's videoEnabled
 * and video flows and lets SecondaryParticipantsFlow choose the windows. Window positions live in
 * a per-call state map keyed by session id, and a dimmed loader covers everything while
 * isReconnecting is true.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.welronex.composeui.components.Loader
import app.welronex.composeui.subtitleTextStyle
import app.welronex.feature.golive.ui.component.DraggableSecondaryStream
import io.getstream.video.android.compose.ui.components.call.renderer.ParticipantVideo
import io.getstream.video.android.compose.ui.components.call.renderer.VideoRendererStyle
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState
import kotlinx.coroutines.flow.combine

/** Most co-host windows shown over the host's video. */
private const val MAX_SECONDARY_STREAMS = 3

/** The broadcast's video layer. */
@Composable
internal fun LiveStreamVideoContent(
    state: LiveStreamBroadcastState,
    onEvent: (LiveStreamBroadcastEvent) -> Unit
) {
    LiveHostSlot(state, onEvent)()
}

/**
 * Starts hosting [call] once the signed-in user is known, and shows it. Nothing is shown without
 * a call or a user.
 */
@Composable
fun LiveHost(
    call: Call?,
    state: LiveStreamBroadcastState,
    onEvent: (LiveStreamBroadcastEvent) -> Unit
) {
    // With no call or no signed-in user, nothing is composed and LiveHostLambda is never invoked,
    // so hosting does not start.
    if (call == null) return
    val userId = state.currentUser?.id ?: return
    LiveHostLambda(call, userId, onEvent, state)()
}

/**
 * The host's own camera full screen, with every other participant whose video is on in a
 * draggable window above it.
 */
@Composable
fun LiveHostContent(
    call: Call,
    state: LiveStreamBroadcastState,
    isReconnecting: Boolean
) {
    val participants by call.state.participants.collectAsState()
    // The local participant is a derived state remembered per call. It updates when the
    // participants list changes and is not recomputed on unrelated recompositions.
    val localParticipant = remember(call) {
        derivedStateOf { participants.firstOrNull { it.isLocal } }
    }
    // A second collection of the participants flow runs for as long as the call stays the same and
    // restarts with a new call.
    LaunchedEffect(call) {
        call.state.participants.collect(LiveHostContentParticipantsCollector)
    }
    // Each participants change restarts the producer: the old collection is cancelled and flows
    // are rebuilt for the new list.
    val secondaries by produceState(initialValue = emptyList<ParticipantState>(), participants) {
        val flows = participants.map { participant ->
            combine(participant.videoEnabled, participant.video) { enabled, video ->
                CombinedParticipantTransform(participant)(enabled, video)
            }
        }.toTypedArray()
        // With no participants there is nothing to combine, so the list is cleared directly
        // instead of collecting.
        if (flows.isEmpty()) {
            value = emptyList()
            return@produceState
        }
        // The cap of 3 is passed together with the local participant state.
        SecondaryParticipantsFlow(flows, MAX_SECONDARY_STREAMS, localParticipant)
            .collect(SecondaryParticipantsCollector(this))
    }
    // The offsets survive recomposition and reordering of the list, and start over for a new call.
    val streamPositions = remember(call) { mutableStateMapOf<String, Pair<Float, Float>>() }

    Box(modifier = Modifier.fillMaxSize()) {
        localParticipant.value?.let { local ->
            ParticipantVideo(
                call = call,
                participant = local,
                modifier = Modifier.fillMaxSize(),
                style = VideoRendererStyle(isShowingParticipantLabel = false)
            )
        }

        secondaries.forEachIndexed { index, participant ->
            key(participant.sessionId) {
                DraggableSecondaryStream(
                    streamId = participant.sessionId,
                    index = index,
                    streamPositions = streamPositions,
                    content = {
                        ParticipantVideo(
                            call = call,
                            participant = participant,
                            modifier = Modifier.fillMaxSize(),
                            style = VideoRendererStyle(isShowingParticipantLabel = false)
                        )
                    }
                )
            }
        }

        // The overlay is drawn last, so the 40% black layer and the loader sit above every video.
        if (isReconnecting) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Loader(size = 40.dp)
                Text(text = "Connecting…", style = subtitleTextStyle())
            }
        }
    }
}
