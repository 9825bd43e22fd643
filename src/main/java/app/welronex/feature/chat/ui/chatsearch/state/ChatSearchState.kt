/*
 * Holds the chat search screen's state; the defaults describe an empty search with no results, no
 * loading, no error and no known user.
 */
package app.welronex.feature.chat.ui.chatsearch.state

import app.welronex.model.local.feature.chat.PrivateChatListItemEntity

data class ChatSearchState(
    val searchQuery: String = "",
    val searchResults: List<PrivateChatListItemEntity> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val currentUserId: Long? = null
)
