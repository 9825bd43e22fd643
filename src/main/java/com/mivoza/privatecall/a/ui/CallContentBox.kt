/*
 * Draws the call screen as a full-size black box and renders the overlay content inside
 * ConnectionMonitor for the given call. Every argument is passed unchanged to CallOverlayContent,
 * and this composable keeps no state of its own. The mutable and observed states, such as the
 * reply panel flag, panel heights and emoji flag, come from the caller and are shared with the
 * overlay. The implicit receiver in scope inside the monitor lambda is passed down as boxScope.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density

import app.welronex.composeui.components.streamIO.ConnectionMonitor

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

import org.threeten.bp.OffsetDateTime

@Composable
fun CallContentBox(
    call: Call,
    state: PrivateVideoCallState,
    callType: String,
    currentUserId: String,
    remoteVideoTrack: ParticipantState.Video?,
    density: Density,
    bottomSafePadding: Float,
    isLoading: MutableState<Boolean>,
    endedAt: State<OffsetDateTime?>,
    localParticipant: State<ParticipantState?>,
    videoEnabled: Boolean,
    showReplyPanel: MutableState<Boolean>,
    replyPanelHeightPx: MutableIntState,
    giftRowHeightPx: MutableIntState,
    showTopFade: State<Boolean>,
    messageListState: LazyListState,
    onEvent: (PrivateVideoCallEvent) -> Unit,
    showingEmoji: MutableState<Boolean>,
) {
    // The black background shows through wherever the overlay leaves the screen uncovered, because
    // the box fills the whole screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // The overlay is the content lambda of ConnectionMonitor and is keyed to the same call
        // object that the overlay itself receives.
        ConnectionMonitor(call = call) {
            // The caller's state holders go in by reference, not as values, so any writes the
            // overlay makes to them are seen by the caller.
            CallOverlayContent(
                call = call,
                state = state,
                callType = callType,
                currentUserId = currentUserId,
                remoteVideoTrack = remoteVideoTrack,
                boxScope = this,
                density = density,
                bottomSafePadding = bottomSafePadding,
                isLoading = isLoading,
                endedAt = endedAt,
                localParticipant = localParticipant,
                videoEnabled = videoEnabled,
                showReplyPanel = showReplyPanel,
                replyPanelHeightPx = replyPanelHeightPx,
                giftRowHeightPx = giftRowHeightPx,
                showTopFade = showTopFade,
                messageListState = messageListState,
                onEvent = onEvent,
                showingEmoji = showingEmoji
            )
        }
    }
}
