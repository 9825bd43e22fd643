/*
 * Replaces the messages held in state with each loaded batch. Then it records the last document
 * snapshot and clears the chat-loading flag.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.remote.firebase.privatechat.PrivateChatMessage

import com.example.logger.SalsaLogger
import com.google.firebase.firestore.DocumentSnapshot

import kotlinx.coroutines.flow.FlowCollector

internal class GetChatMessagesCollector(
    private val viewModel: ChatDetailsViewModel,
    private val chatId: String
) : FlowCollector<Pair<List<PrivateChatMessage>, DocumentSnapshot?>> {

    override suspend fun emit(value: Pair<List<PrivateChatMessage>, DocumentSnapshot?>) {
        val (messages, lastDoc) = value
        (viewModel.state.value as ChatDetailsState).chatMessageList.clear()
        (viewModel.state.value as ChatDetailsState).chatMessageList.addAll(messages)
                SalsaLogger.d(
                    "ChatDetailsViewModel",
                    "Loaded ${messages.size} messages for chatId: $chatId with lastDocument: $lastDoc"
                )
        // The message list was changed in place rather than copied, so this commit is the only
        // state change that carries the new batch to observers.
        viewModel.commit {
            copy(lastDocument = lastDoc, isChatLoading = false)
        }

    }
}
