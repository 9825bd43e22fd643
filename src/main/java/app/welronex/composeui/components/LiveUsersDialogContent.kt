/*
 * Renders the body of a live-users dialog as a composable object: the constructor captures the
 * list, callbacks and shared state, and invoke draws them. An optional timer row sits on top,
 * followed by either a centered empty message or a lazily built, keyed list of UserLiveItemContent
 * rows. The caller owns listState and timerDelegate, so the scroll position and the timer value
 * live outside this class and survive the creation of a new instance.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class LiveUsersDialogContent(
    private val isAutoRefreshEnabled: Boolean,
    private val visibleUsers: List<UserLiveItem>,
    private val listState: LazyListState,
    private val onFollow: (UserLiveItem) -> Unit,
    private val onChat: (UserLiveItem) -> Unit,
    private val currentUserId: Long?,
    private val currentUserName: String?,
    private val onVideo: (UserLiveItem) -> Unit,
    private val timerDelegate: MutableIntState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // timerDelegate.intValue is read only inside this branch, so changes to it trigger
            // recomposition of this content only while auto refresh is on.
            if (isAutoRefreshEnabled) {
                AutoRefreshTimer(timerDelegate.intValue)
            }

            Spacer(modifier = Modifier.height(10.dp))

            // An empty list replaces the whole list area with a centered grey label, and listState
            // is then not attached to any LazyColumn.
            if (visibleUsers.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "No users to show",
                        color = Color(0xFFBDBDBD),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            } else {
                // The item lambda is rebuilt only when the list or one of the five values it
                // forwards changes, so a timer tick alone reuses the same content. Ids must be
                // unique across visibleUsers, because LazyColumn rejects duplicate keys.
                val content: LazyListScope.() -> Unit = remember<LazyListScope.() -> Unit>(
                    visibleUsers,
                    onFollow,
                    onChat,
                    currentUserId,
                    currentUserName,
                    onVideo
                ) {
                    {
                        // Items are keyed by user id so rows keep their state across refreshes
                        items(visibleUsers, key = { it.id }) { user ->
                            UserLiveItemContent(
                                user,
                                onFollow,
                                onChat,
                                currentUserId,
                                currentUserName,
                                onVideo
                            )
                        }
                    }
                }

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 14.dp),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    content = content
                )
            }
        }
    }
}
