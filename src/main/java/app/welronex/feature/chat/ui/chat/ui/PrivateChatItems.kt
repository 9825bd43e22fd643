/*
 * Renders one conversation row in the private chat list and fetches more chats when the last
 * loaded row appears. It works out unread status from the chat's last message and the current
 * user's last-read marker. A tap opens chat details with the first participant who is not the
 * current user. Nothing is drawn while there is no current user.
 */
package app.welronex.feature.chat.ui.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.welronex.composeui.components.chat.PrivateChatConversationItem
import app.welronex.feature.chat.ui.chat.state.ChatEvent
import app.welronex.feature.chat.ui.chat.state.ChatState
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.remote.firebase.privatechat.PrivateChatListItemFirestore
import com.example.logger.SalsaLogger

@Composable
internal fun LazyItemScope.PrivateChatItems(
    state: ChatState,
    onEvent: (ChatEvent) -> Unit,
    privateChatList : SnapshotStateList<PrivateChatListItemFirestore>,
    index : Int
) {
    // Request the next page once the last loaded chat is shown
    if (index == state.privateChatList.lastIndex && !state.isInboxesLoading)
    {
        // Keyed on Unit, so the effect fires once when this row enters composition and does not
        // repeat on recomposition; the isInboxesLoading check also prevents a second request while
        // a load is running.
        LaunchedEffect(Unit) {
            onEvent(ChatEvent.LoadNextPrivateChats)
        }
    }

    val chat = privateChatList[index]

    // With no last message the id passed is empty. The last-read map is keyed by the user id as a
    // string, and a missing current user yields the key "null". The message counts as received
    // when its sender differs from the current user.
    val isUnread = isMessageUnread(
        messageId = chat.lastMessage?.messageId ?: "",
        lastReadMessageId = chat.lastSeenMessageId?.get(state.currentUser?.id.toString()),
        isReceivedMessage = chat.lastMessage?.senderId != state.currentUser?.id,
    )

    // Logs every conversation on each recomposition, with the last-read id looked up the same way
    // as the unread check below.
    SalsaLogger.d("ChatScreen", "Conversation: ${chat.chatId}, LastMessage: ${chat.lastMessage?.messageId}, " +
            "IsUnread: $isUnread, LastSeenMessageId: ${chat.lastSeenMessageId?.get(state.currentUser?.id.toString())}, ")

    state.currentUser?.id?.let { currentUserId ->
        PrivateChatConversationItem(
            currentUserId = currentUserId,
            chat = privateChatList[index],
            onChatClick = remember(currentUserId, onEvent) {
                { chat ->
                    val otherUser =
                        chat.participants.firstOrNull() { it.id != currentUserId }
                    // A chat with no other participant ignores the tap.
                    if (otherUser != null)
                        onEvent(ChatEvent.NavigateToChatDetailsScreen(chatInfo = ChatInfo(receiversUserId = otherUser.id, chatId = chat.chatId)))
                }
            },
            isReallyUnread = isUnread
        )
    }

}
