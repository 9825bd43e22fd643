/*
 * Lists the actions the chat search screen handles: changing the query, picking a conversation
 * from the results, and going back.
 */
package app.welronex.feature.chat.ui.chatsearch.state

import app.welronex.model.local.feature.chat.PrivateChatListItemEntity

sealed interface ChatSearchEvent {
    data class QueryChanged(val query: String) : ChatSearchEvent
    
    data class SelectConversation(val conversation: PrivateChatListItemEntity) : ChatSearchEvent
    
    data object NavigateBack : ChatSearchEvent
}
