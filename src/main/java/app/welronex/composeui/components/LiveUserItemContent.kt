/*
 * Renders one live-user row from a scope and an index by binding follow, chat and video click
 * handlers to the item at that index. The chat and video handlers run their callback first, then
 * log the contact with an action label.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.analytics.AnalyticsTracker

// Row content for the live users list; chat and video actions are also reported to analytics.
internal class LiveUserItemContent(
    private val items: List<UserLiveItem>,
    private val onFollow: (UserLiveItem) -> Unit,
    private val onChat: (UserLiveItem) -> Unit,
    private val currentUserId: Long?,
    private val currentUserName: String?,
    private val onVideo: (UserLiveItem) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the list's item count must equal items.size.
        val item = items[index]

        LiveUserRow(
            item,
            { onFollow(item) },
            { onChat(item)
                AnalyticsTracker.trackOnlineUsersContacted(
                    currentUserId.toString(),
                    currentUserName.toString(),
                    "Chat",
                    item.id.toString(),
                    item.name
                )
            },
            { onVideo(item)
                AnalyticsTracker.trackOnlineUsersContacted(
                    currentUserId.toString(),
                    currentUserName.toString(),
                    "Private Call",
                    item.id.toString(),
                    item.name
                )
                      },
        )

    }
}
