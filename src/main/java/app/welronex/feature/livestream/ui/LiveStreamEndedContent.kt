/*
 * Supplies the end-of-stream screen as an AnimatedVisibilityScope lambda. It wires each
 * LiveStreamEndedLayout callback to a LiveStreamEvent or to activity navigation, using the current
 * LiveStreamState and the showEnded flag.
 */
package app.welronex.feature.livestream.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.welronex.composeui.components.livestream.LiveStreamEndedLayout
import app.welronex.core.common.utils.ActivityNavigationManager
import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.feature.livestream.state.LiveStreamState
import app.welronex.model.local.feature.chat.ChatInfo

/**
 * Renders nothing while state.currentStream is null. Otherwise every callback uses that stream's
 * publisher.
 */
internal fun LiveStreamEndedContent(
    state: LiveStreamState,
    onEvent: (LiveStreamEvent) -> Unit,
    showEnded: MutableState<Boolean>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val stream = state.currentStream
    if (stream != null) {
        // Back, avatar and chat clicks each send OnPipClick after their own action, but only back
        // also hides the ended view. Follow sends the negated isFollowing, so false yields
        // FollowUser(publisherId, true).
        LiveStreamEndedLayout(
            onBackClick = { showEnded.value = false; onEvent(LiveStreamEvent.OnPipClick) },
            creatorName = stream.streamObjectEntity.publisherName,
            viewerCount = state.viewersCount,
            avatarUrl = stream.streamObjectEntity.image,
            isFollowing = state.isFollowing,
            onFollowClick = { onEvent(LiveStreamEvent.FollowUser(stream.streamObjectEntity.publisherId, !state.isFollowing)) },
            onAvatarClick = {
                ActivityNavigationManager.navigateFromActivity("others_profile", stream.streamObjectEntity.publisherId)
                onEvent(LiveStreamEvent.OnPipClick)
            },
            onChatClick = {
                ActivityNavigationManager.navigateFromActivity("chat_details", ChatInfo(stream.streamObjectEntity.publisherId))
                onEvent(LiveStreamEvent.OnPipClick)
            },
            onPrivateCallClick = { onEvent(LiveStreamEvent.CheckWalletDialPrivateCall(true)) },
            isPrivate = state.isInPIPMode
        )
    }
}
