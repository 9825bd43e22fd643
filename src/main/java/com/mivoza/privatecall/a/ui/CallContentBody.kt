/*
 * Draws the body of a private call inside a caller-supplied BoxScope: a status layer picked from
 * loading, ended, audio or video, then a bottom-anchored message list, an animated gift row and an
 * animated reply panel. All inputs come through the constructor, and invoke() must run during
 * composition. The gift row writes its measured height into giftRowHeightPx, replyPanelHeightPx is
 * handed to the reply panel, and the message list reads both back to set its bottom padding.
 * zIndex stacks the gift row (2), then the messages (3), then the reply panel (4).
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.welronex.composeui.components.LoadingStream
import app.welronex.composeui.components.streamIO.VideoFeed
import app.welronex.core.designsystem.theme.sdp
import app.welronex.feature.golive.ui.component.StreamComponents.CallEndedContent
import app.welronex.feature.livestream.ui.topEdgeFade

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

import org.threeten.bp.OffsetDateTime

/**
 * The MutableState holders belong to the caller and are written here, so these writes reach the
 * caller's other readers on the next recomposition.
 */
internal class CallContentBody(
    private val state: PrivateVideoCallState,
    private val call: Call,
    private val callType: String,
    private val currentUserId: String,
    private val remoteVideoTrack: ParticipantState.Video?,
    private val thisBox: BoxScope,
    private val density: Density,
    private val bottomSafePadding: Dp,
    private val isLoading: MutableState<Boolean>,
    private val endedAt: State<OffsetDateTime?>,
    private val localParticipant: State<ParticipantState?>,
    private val videoEnabled: Boolean,
    private val showReplyPanel: MutableState<Boolean>,
    private val replyPanelHeightPx: MutableIntState,
    private val giftRowHeightPx: MutableIntState,
    private val showTopFade: State<Boolean>,
    private val messageListState: LazyListState,
    private val onEvent: (PrivateVideoCallEvent) -> Unit,
    private val showingEmoji: MutableState<Boolean>,
) {
    /**
     * Branch order sets precedence: loading beats ended, ended beats audio, and any callType other
     * than exactly "audio" falls through to the video branch.
     */
    @Composable
    operator fun invoke() {
        // ── Remote session status ─────────────────────────────────────────────
        if (isLoading.value) {
            LoadingStream(
                profileUrl = state.currentUser?.userSetting?.avatar ?: "",
                blurImageUrl = state.currentUser?.userSetting?.avatar ?: ""
            )
        } else if (endedAt.value != null) {
            CallEndedContent(call = call)
        } else if (callType == "audio") {
            ActiveAudioCallContent(call = call, currentUserId = currentUserId)
        } else {
          VideoFeed(call = call, video = remoteVideoTrack)
            // The self preview is drawn only once the local participant is known; until then the
            // video branch shows the remote feed alone.
            localParticipant.value?.let { participant ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = with(thisBox) {
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 80.sdp, end = 12.sdp)
                    }
                ) {
                    Spacer(modifier = Modifier.height(4.sdp))
                    SelfStream(
                        call = call,
                        localParticipant = participant,
                        onEvent = {},
                        camEnabled = videoEnabled,
                        avatar = state.currentUser?.userSetting?.avatar
                    )
                }
            }
        }

        // Message list: anchored bottom-start, lifted above the reply panel or
        // the gift row, with its top edge faded.
        val fadeHeight = 200.sdp
        // The reply panel case is checked first, so an open panel wins even while the gift row
        // shows. For example, a 300px panel at density 2 gives 150dp + 20dp = 170dp.
        val bottomPadding = when {
            showReplyPanel.value -> with(density) { replyPanelHeightPx.intValue.toDp() } + 20.dp
            // The gift row sits bottomSafePadding + 20dp above the bottom, so the list adds both
            // to clear it. A null useReceiverBalance is not equal to false, so this case and the
            // gift bar are skipped for it.
            state.currentUser?.useReceiverBalance == false && !state.giftList.second.isNullOrEmpty() -> with(density) { giftRowHeightPx.intValue.toDp() } + bottomSafePadding + 20.dp
            else -> 10.dp
        }
        // The box has a fixed 200.sdp height and the list is aligned to its bottom, so a short
        // list sits directly above whatever panel is lifting it.
        with(thisBox) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 16.sdp)
                    .padding(bottom = bottomPadding)
                    .height(fadeHeight)
                    .zIndex(3f)
                    .topEdgeFade(48.sdp, showTopFade.value)
            ) {
                MessagesList(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    state = messageListState,
                    messages = state.messageList,
                    currentUserId = state.currentUser?.id,
                    onEvent = { _, _ -> },
                    videoCallState = state
                )
            }
        }

        val showGiftBar = state.currentUser?.useReceiverBalance == false && !state.giftList.second.isNullOrEmpty()
        // onGloballyPositioned stores the row's pixel height after each layout, including layouts
        // during animateContentSize changes. That feeds bottomPadding above on the next
        // recomposition.
        AnimatedVisibility(
            visible = showGiftBar,
            modifier = with(thisBox) {
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        bottom = if (showGiftBar) bottomSafePadding + 20.dp else 20.dp
                    )
                    .zIndex(2f)
                    .animateContentSize()
                    .onGloballyPositioned { coordinates ->
                        giftRowHeightPx.intValue = coordinates.size.height
                    }
            }
        ) {
            GiftRowContent(state = state, onEvent = onEvent)
        }

        AnimatedVisibility(
            visible = showReplyPanel.value,
            modifier = with(thisBox) {
                Modifier
                    .align(Alignment.BottomCenter)
                    .zIndex(4f)
            }
        ) {
            // The returned value is invoked at once with this AnimatedVisibilityScope as its
            // argument. The same height and visibility holders are passed in, so the panel shares
            // them with this class.
            ReplyPanelVisibilityContent(
                boxScope = thisBox,
                onEvent = onEvent,
                replyPanelHeightPx = replyPanelHeightPx,
                showReplyPanel = showReplyPanel,
                showingEmoji = showingEmoji
            )(this)
        }
    }

}
