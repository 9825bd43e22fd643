/*
 * Passes every argument of the private call overlay on to CallContentBody and draws what it
 * returns, so the overlay's real layout lives there. The shared MutableState and MutableIntState
 * holders are handed over as the same objects. Writes the body makes to the loading, emoji,
 * reply-panel or row-height holders are therefore seen by whoever created them.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

import org.threeten.bp.OffsetDateTime

/**
 * The call surface drawn over the black box of [CallContentBox]: remote video or status, the self
 * preview, chat, gift row and reply panel. bottomSafePadding is in pixels and is converted to dp
 * with [density].
 */
@Composable
fun CallOverlayContent(
    call: Call,
    state: PrivateVideoCallState,
    callType: String,
    currentUserId: String,
    remoteVideoTrack: ParticipantState.Video?,
    boxScope: BoxScope,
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
    // CallContentBody(...) returns a composable lambda, and the trailing () invokes it at once
    // inside this composition; without that call nothing is drawn. boxScope is passed as thisBox,
    // and density is forwarded as well as used here. For example, with density 2.75, a
    // bottomSafePadding of 66f becomes 24.dp.
    CallContentBody(
        state = state,
        call = call,
        callType = callType,
        currentUserId = currentUserId,
        remoteVideoTrack = remoteVideoTrack,
        thisBox = boxScope,
        density = density,
        bottomSafePadding = with(density) { bottomSafePadding.toDp() },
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
    )()
}
