/*
 * Requests a first page of ten private chats for the current user in the view model scope and
 * replaces the in-state list with it.
 */
package app.welronex.feature.chat.ui.chat.ui

import androidx.lifecycle.viewModelScope
import com.example.logger.SalsaLogger
import kotlinx.coroutines.launch

internal suspend fun asyncWithStateGetPrivateChatList(model: ChatViewModel): Unit = with(model) {
    val currentUser = state.value.currentUser ?: return

    // The launch returns at once, so this suspend function does not wait for any page.
    viewModelScope.launch {
        SalsaLogger.d("ChatSocket", "getPrivateChatList: " + currentUser.id + " - " + currentUser.name)


        privateChatFirebaseRepository.getPrivateChatListPage(
            userId = currentUser.id.toString(),
            pageSize = 10,
            startAfterDocument = null
        ).collect { (newItems, lastDoc) ->

            commit {
                copy(
                    isInboxesLoading = false
                )
            }
            // Replace the whole list with the first page
            state.value.privateChatList.clear()
            // The list is changed in place, outside commit, after the loading flag is cleared.
            state.value.privateChatList.addAll(newItems)

            // The page's last document is kept in the view model, matching what startAfterDocument
            // takes.
            lastDocument = lastDoc
        }
    }
}
