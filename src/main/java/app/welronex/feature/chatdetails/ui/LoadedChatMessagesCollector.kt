/*
 * Handles one page of messages with its cursor document. It appends only messages whose ids are
 * not yet in the list, then stores the cursor for the next request.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.model.remote.firebase.privatechat.PrivateChatMessage
import com.example.logger.SalsaLogger
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.FlowCollector

internal class LoadedChatMessagesCollector(private val viewModel: ChatDetailsViewModel) :
    FlowCollector<Pair<List<PrivateChatMessage>, DocumentSnapshot?>> {
    override suspend fun emit(value: Pair<List<PrivateChatMessage>, DocumentSnapshot?>) {
        val (messages, lastDocument) = value
        SalsaLogger.d("ChatDetailsViewModel", "Loaded ${messages.size} messages, lastDocument: $lastDocument")

        // Skip messages already in the list; a page without new ones marks the end
        val currentIds = viewModel.state.value.chatMessageList.map { it.messageId }
        // For example, with ids a and b already listed, a page of a and c keeps only c.
        val newMessages = messages.filter { it.messageId !in currentIds }
        SalsaLogger.d("ChatDetailsViewModel", "New messages count: ${newMessages.size}")

        // A page with no unseen ids, including an empty page, sets isEndReached, so
        // loadNextChatMessages stops requesting.
        if (newMessages.isEmpty()) {
            viewModel.commit { copy(isEndReached = true) }
        }

        // The list held in state is changed in place. Clearing isPaginating afterwards lets the
        // next load start.
        viewModel.state.value.chatMessageList.addAll(newMessages)
        viewModel.commit { copy(isPaginating = false, lastDocument = lastDocument) }
    }
}
