/*
 * Runs one live listener for a chat's messages in viewModelScope. It cancels the previous job
 * first, so an older listener stops before the new one starts feeding
 * PrivateChatMessagesCollector.
 */
package app.welronex.feature.chatdetails.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun listenToPrivateChatMessages(
    viewModel: ChatDetailsViewModel,
    chatId: String
): Unit = with(viewModel) {
    privateChatListeningJob?.cancel()
    privateChatListeningJob = viewModelScope.launch {
        privateChatFirebaseRepository.listenToPrivateChatMessages(
            chatId,
            1
        ).collect(PrivateChatMessagesCollector(viewModel))
    }
}
