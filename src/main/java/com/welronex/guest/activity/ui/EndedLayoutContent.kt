package com.welronex.guest.activity.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.welronex.composeui.components.livestream.LiveStreamEndedLayout
import app.welronex.core.common.utils.ActivityNavigationManager
import app.welronex.model.local.feature.chat.ChatInfo

import com.welronex.guest.activity.state.GuestLiveStreamEvent
import com.welronex.guest.activity.state.GuestLiveStreamState

/**
 * Shows the ended-stream screen for the current stream and sends user actions to onEvent.
 */
internal class EndedLayoutContent(
    private val state: GuestLiveStreamState,
    private val onEvent: (GuestLiveStreamEvent) -> Unit,
    private val showEnded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Nothing is drawn while currentStream is null, so the ended layout needs loaded stream
        // data.
        state.currentStream?.let { live ->
            LiveStreamEndedLayout(
                onCloseClick = {
                    showEnded.value = false
                    onEvent(GuestLiveStreamEvent.OnPipClick)
                },
                streamerName = live.streamObjectEntity.publisherName,
                viewerCount = state.viewersCount,
                streamerProfile = live.streamObjectEntity.image,
                isFollowing = state.isFollowing,
                onProfileClick = { onEvent(GuestLiveStreamEvent.ShowGuestSheet) },
                onStreamerProfile = {
                    ActivityNavigationManager.navigateFromActivity(
                        "others_profile", live.streamObjectEntity.publisherId
                    )
                    onEvent(GuestLiveStreamEvent.OnPipClick)
                },
                onMessageClick = {
                    ActivityNavigationManager.navigateFromActivity(
                        "chat_details",
                        ChatInfo(live.streamObjectEntity.publisherId)
                    )
                    onEvent(GuestLiveStreamEvent.OnPipClick)
                },
                onFollowClick = { onEvent(GuestLiveStreamEvent.ShowGuestSheet) },
                isPipMode = state.isInPIPMode
            )
        }

    }
}
