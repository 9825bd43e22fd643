package app.welronex.composeui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** One row of the live users list, for this user; chat and video actions are also reported to analytics. */
@Composable
internal fun LazyItemScope.UserLiveItemContent(
    user: UserLiveItem,
    onFollow: (UserLiveItem) -> Unit,
    onChat: (UserLiveItem) -> Unit,
    currentUserId: Long?,
    currentUserName: String?,
    onVideo: (UserLiveItem) -> Unit,
) = LiveUserItemContent(listOf(user), onFollow, onChat, currentUserId, currentUserName, onVideo)(this, 0)
