/*
 * Shows a searchable list of private chats. State and a paged list of chats are read from a view
 * model. The top bar sends back and query-change events to that view model, and the view model
 * turns each query into the paged results. Each result is converted from its local entity into the
 * Firestore-shaped model that the shared conversation row takes. A tap on a row sends an event to
 * navigate to that chat.
 */
package app.welronex.feature.chat.ui.chatsearch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.welronex.composeui.components.ChatSearchTopBar
import app.welronex.composeui.components.chat.PrivateChatConversationItem
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.sdp
import app.welronex.feature.chat.ui.chat.state.ChatEvent
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.chat.PrivateChatListItemEntity
import app.welronex.model.remote.firebase.privatechat.PrivateChatListItemFirestore
import app.welronex.model.remote.firebase.privatechat.PrivateChatParticipantEntity
import app.welronex.model.remote.firebase.privatechat.PrivateLastMessageEntity

@Composable
fun ChatSearchScreen(
    model: ChatSearchViewModel = hiltViewModel()
) {
    // Collecting as Compose state makes the screen recompose whenever the view model emits a new
    // state, such as a new search query.
    val state by model.state.collectAsState()
    // The paging flow becomes LazyPagingItems, which loads pages as the list reads indices and
    // exposes load states such as refresh.
    val privateChats = model.privateChatPagingData.collectAsLazyPagingItems()

    // A null current user id falls back to 0 below. Rows then compare participants against 0, so
    // the row and the tap treat every participant as "other".
    WelroNexScaffold(
        topBar = {
            ChatSearchTopBar(
                modifier = Modifier.fillMaxWidth(),
                onBackClick = {
                    model.onEvent(ChatEvent.OnLeaveScreen)
                },
                onSearchTextChanged = {
                    model.onEvent(ChatEvent.QueryChanged(it))
                }
            )
        }
    ) { innerPadding ->
        ChatSearchScreenContent(
            modifier = Modifier.padding(innerPadding),
            searchQuery = state.searchQuery,
            items = privateChats,
            currentUserId = state.currentUserId ?: 0,
            model = model
        )
    }

}

/**
 * Stateless apart from the passed-in view model: it renders the given paged items and forwards
 * taps as events.
 */
@Composable
private fun ChatSearchScreenContent(
    modifier: Modifier,
    searchQuery: String,
    items: LazyPagingItems<PrivateChatListItemEntity>,
    currentUserId: Long,
    model: ChatSearchViewModel
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Thin loading bar while the list is refreshing
        if (items.loadState.refresh is LoadState.Loading) {
            // The bar is 4.sdp tall and is composed only while refresh is Loading, so it
            // disappears once the first page arrives or fails.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.sdp)
                    .background(Color.Gray)
            )
        }
        // Each chat found shows as an inbox row of the other participant; a tap opens it.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Reading items[index] also tells paging which positions are visible. It returns null
            // for placeholders not yet loaded, and those slots are skipped. On tap, the first
            // participant whose id differs from currentUserId becomes the receiver. If none
            // differs, the tap does nothing.
            items(count = items.itemCount) { index ->
                items[index]?.let { chat ->
                    PrivateChatConversationItem(
                        currentUserId = currentUserId,
                        chat = PrivateChatListItemFirestore(
                            chatId = chat.id,
                            participants = chat.participants.map { PrivateChatParticipantEntity(it.id, it.username, it.name, it.avatar) },
                            lastMessage = PrivateLastMessageEntity(chat.lastMessage.messageId, chat.lastMessage.text, type = chat.lastMessage.type, senderId = chat.lastMessage.senderId)
                        ),
                        onChatClick = {
                            val other = chat.participants.firstOrNull { it.id != currentUserId } ?: return@PrivateChatConversationItem
                            model.onEvent(ChatEvent.NavigateToChatDetailsScreen(ChatInfo(receiversUserId = other.id)))
                        },
                        isReallyUnread = false
                    )
                }
            }
        }
    }
}
