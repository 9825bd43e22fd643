/*
 * Merges live updates into the state's message list by messageId. A known id is replaced where it
 * sits, and an unknown id is inserted at index 0.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.model.remote.firebase.privatechat.PrivateChatMessage
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

internal class PrivateChatMessagesCollector(private val viewModel: ChatDetailsViewModel) :
    FlowCollector<List<PrivateChatMessage>> {
        override suspend fun emit(value: List<PrivateChatMessage>) {
            for (message in value) {
                SalsaLogger.d("ChatDetailsViewModel", "Received updated message: ${message.messageId}")
                val index =
                    viewModel.state.value.chatMessageList.indexOfFirst { it.messageId == message.messageId }
                // For example, a batch of x and y where only y is listed replaces y in place and
                // puts x at index 0.
                if (index >= 0) {
                    viewModel.state.value.chatMessageList[index] = message
                } else {
                    viewModel.state.value.chatMessageList.add(0, message)
                }
            }
        }
    }
