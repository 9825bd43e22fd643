package app.welronex.feature.foryou.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.welronex.feature.foryou.state.ForYouState

/**
 * The halo of online users' avatars, shown inside an AnimatedVisibility block. Any avatar tap
 * calls [onOnlineClick].
 */
@Composable
fun AnimatedVisibilityScope.OnlineUsersPanel(
    state: ForYouState,
    onOnlineClick: () -> Unit,
) {
    val showOnlineUserUi = rememberRaisedFlag(onOnlineClick)
    val content = remember(state, showOnlineUserUi) { OnlineUsersHaloContent(state, showOnlineUserUi) }
    with(content) { Content() }
}
