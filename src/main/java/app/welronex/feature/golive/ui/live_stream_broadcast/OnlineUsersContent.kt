/*
 * Shows the online users in the shuffling avatar component and passes the current user's id, or 0
 * when no user is loaded. A click on any avatar sets the shared flag true, ignoring which index
 * was clicked.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.welronex.composeui.components.foryou.HaloAvatarShufflerVectors

class OnlineUsersContent(
    private val state: LiveStreamBroadcastState,
    private val showOnlineUserUi: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        HaloAvatarShufflerVectors(
            users = state.onlineUsers,
            currentUserId = state.currentUser?.id ?: 0L,
            onClick = { index, shuffleCount ->
                showOnlineUserUi.value = true
            }
        )
    }

}
