/*
 * Shows the "Recent chats" heading only when the list holds at least one chat, so an empty list
 * leaves the item blank.
 */
package app.welronex.feature.chat.ui.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.welronex.model.remote.firebase.privatechat.PrivateChatListItemFirestore

@Composable
internal fun LazyItemScope.RecentChatsTitleItem(
    privateChatList : SnapshotStateList<PrivateChatListItemFirestore>
) {
    if (privateChatList.isNotEmpty())
    {
        SectionTitle(title = "Recent chats")
    }
}
