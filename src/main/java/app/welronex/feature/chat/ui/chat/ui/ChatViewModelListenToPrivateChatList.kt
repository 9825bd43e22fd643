/*
 * Keeps the view model's private chat list in sync with a live feed of up to 10 chats for the
 * given user, as requested from the repository. Each emitted batch is merged into the list held in
 * state, and the list is then reordered newest first. The list is changed in place rather than
 * replaced through commit.
 */
package app.welronex.feature.chat.ui.chat.ui

import androidx.lifecycle.viewModelScope
import com.example.logger.SalsaLogger
import kotlinx.coroutines.launch

internal fun asyncWithStateListenToPrivateChatList(model: ChatViewModel, userId: String) = with(model) {
    run {
        // Cancelling first means a repeat call replaces the earlier subscription instead of
        // stacking a second collector.
        privateChatListListeningJob?.cancel()
        privateChatListListeningJob = viewModelScope.launch {
            privateChatFirebaseRepository
                .listenToPrivateChatList(userId, 10)
                .collect { chatList ->
                    var hasUpdates = false
                    for (chat in chatList) {
                        SalsaLogger.d("ChatSocket", "listenToPrivateChatList: $chat updates")
                        val existingList = state.value.privateChatList
                        // Chats are matched by chatId: a known chat is overwritten in its slot and
                        // an unknown one is appended. For example, a batch with one known chat and
                        // one new chat updates one entry and grows the list by one.
                        val index = existingList.indexOfFirst { it.chatId == chat.chatId }
                        if (index >= 0) {
                            existingList[index] = chat
                        } else {
                            existingList.add(chat)
                        }
                        hasUpdates = true
                    }

                    // Only a non-empty batch sets hasUpdates, so an empty emission skips the sort.
                    if (hasUpdates) {
                        // Sort by timestamp to move newest messages to the top
                        val currentList = state.value.privateChatList
                        if (currentList.size > 1) {
                            currentList.sortByDescending { it.timestamp }
                        }
                    }
                }
        }
    }
}
