/*
 * When the lookup reports that the chat exists, stores its id and starts fetching and listening to
 * its messages. If it does not exist, nothing changes.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState

import kotlinx.coroutines.flow.FlowCollector

internal class CheckChatIdCollector(
    private val viewModel: ChatDetailsViewModel
) : FlowCollector<Pair<Boolean, String?>> {
    override suspend fun emit(value: Pair<Boolean, String?>) {
        val (exists, chatId) = value
        if (exists) {
            viewModel.commit {
                copy(chatInfo = chatInfo?.copy(chatId = chatId))
            }
            // Reads the id back from the newly committed state rather than from the emitted pair.
            viewModel.getChatMessagesFromFirebase((viewModel.state.value as ChatDetailsState).chatInfo?.chatId!!)
            viewModel.listenToPrivateChatMessages((viewModel.state.value as ChatDetailsState).chatInfo?.chatId!!)
        }
    }
}
