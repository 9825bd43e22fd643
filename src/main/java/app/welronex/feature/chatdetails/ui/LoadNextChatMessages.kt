/*
 * Requests the next 20-message page after the stored lastDocument cursor. Each emitted page goes
 * to LoadedChatMessagesCollector, which appends the page and clears isPaginating.
 */
package app.welronex.feature.chatdetails.ui

import com.example.logger.SalsaLogger

suspend fun loadNextChatMessages(viewModel: ChatDetailsViewModel): Unit = with(viewModel) {
    val chatInfo = state.value.chatInfo ?: return
    val chatId = chatInfo.chatId ?: return
    SalsaLogger.d(
        "ChatDetailsViewModel",
        "isPaginating: ${state.value.isPaginating}, " +
                "isEndReached: ${state.value.isEndReached}, " +
                "lastDocument: ${state.value.lastDocument}"
    )

    // Skips the request while a page is in flight, or after a page with no unseen messages has set
    // isEndReached.
    if (state.value.isPaginating || state.value.isEndReached) return

    commit { copy(isPaginating = true) }

    privateChatFirebaseRepository.getPrivateChatMessagesPage(
        chatId,
        20,
        state.value.lastDocument
    ).collect(LoadedChatMessagesCollector(viewModel))

}
