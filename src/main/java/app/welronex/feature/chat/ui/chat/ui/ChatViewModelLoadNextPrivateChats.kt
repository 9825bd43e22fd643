/*
 * Loads the next page of private chats after the cursor kept in lastDocument. It appends chats not
 * already listed to the state's list and then advances the cursor. isInboxesPaginating blocks
 * overlapping loads, and isInboxesEndReached stops further ones.
 */
package app.welronex.feature.chat.ui.chat.ui

internal suspend fun asyncWithStateLoadNextPrivateChats(model: ChatViewModel) = with(model) {
    state.value.let { currentState ->
        val currentUserId = currentState.currentUser?.id ?: return@with

        // While a page is in flight or after the end is marked, the call returns with no change.
        if (currentState.isInboxesPaginating || currentState.isInboxesEndReached) return@with

        commit { copy(isInboxesPaginating = true) }

        privateChatFirebaseRepository
            .getPrivateChatListPage(
                currentUserId.toString(),
                5,
                lastDocument
            )
            .collect { (newChatList, newLastDocument) ->
                // Filter out any chats already in the list
                val existingIds = state.value.privateChatList.map { it.chatId }
                val filteredNewChats = newChatList.filter { it.chatId !in existingIds }

                // A page that adds nothing new marks the end. For example, a page of three chats
                // already delivered by the live listener ends pagination.
                if (filteredNewChats.isEmpty()) {
                    commit { copy(isInboxesEndReached = true) }
                }

                state.value.privateChatList.addAll(filteredNewChats)
                lastDocument = newLastDocument

                commit {
                    copy(isInboxesPaginating = false)
                }
            }
    }
}
