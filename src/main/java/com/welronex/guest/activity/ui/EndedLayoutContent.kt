/*
 * Shows the ended-stream screen for the current live stream, filling it from the guest state and
 * turning its buttons into guest events and activity navigation. Nothing is drawn while no stream
 * is current. Back, profile and chat each finish by sending the picture-in-picture event, and back
 * also clears the shared flag that shows this layout.
 */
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
 * Holds the guest state snapshot, the event sink and the caller's flag that controls whether the
 * ended layout is shown.
 */
internal class EndedLayoutContent(
    private val state: GuestLiveStreamState,
    private val onEvent: (GuestLiveStreamEvent) -> Unit,
    private val showEnded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The publisher id feeds both the profile route and the chat info; the private-call and
        // follow buttons both only ask for the guest sheet, and isPrivate comes from the
        // picture-in-picture flag.
        state.currentStream?.let { live ->
            LiveStreamEndedLayout(
                onBackClick = {
                    showEnded.value = false
                    onEvent(GuestLiveStreamEvent.OnPipClick)
                },
                creatorName = live.streamObjectEntity.publisherName,
                viewerCount = state.viewersCount,
                avatarUrl = live.streamObjectEntity.image,
                isFollowing = state.isFollowing,
                onPrivateCallClick = { onEvent(GuestLiveStreamEvent.ShowGuestSheet) },
                onAvatarClick = {
                    ActivityNavigationManager.navigateFromActivity(
                        "others_profile", live.streamObjectEntity.publisherId
                    )
                    onEvent(GuestLiveStreamEvent.OnPipClick)
                },
                onChatClick = {
                    ActivityNavigationManager.navigateFromActivity(
                        "chat_details",
                        ChatInfo(live.streamObjectEntity.publisherId)
                    )
                    onEvent(GuestLiveStreamEvent.OnPipClick)
                },
                onFollowClick = { onEvent(GuestLiveStreamEvent.ShowGuestSheet) },
                isPrivate = state.isInPIPMode
            )
        }

    }
}
