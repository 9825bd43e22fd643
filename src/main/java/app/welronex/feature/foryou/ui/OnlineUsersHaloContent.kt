/*
 * Passes the state's online users to HaloAvatarShufflerVectors inside an AnimatedVisibilityScope;
 * taps set the caller-owned showOnlineUserUi flag.
 */
package app.welronex.feature.foryou.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.welronex.composeui.components.foryou.HaloAvatarShufflerVectors
import app.welronex.feature.foryou.state.ForYouState

internal class OnlineUsersHaloContent(
    private val state: ForYouState,
    private val showOnlineUserUi: MutableState<Boolean>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        HaloAvatarShufflerVectors(
            state.onlineUsers,
            state.currentUser?.id ?: 0L,
        ) { _, _ ->
            // Any avatar tap opens the online users UI
            showOnlineUserUi.value = true
        }
    }
}
