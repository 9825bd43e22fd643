/*
 * Sends a LoadMoreMessages event through the given event handler.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsEvent

private fun requestMoreMessages(onEvent: (ChatDetailsEvent) -> Unit) {
    onEvent(ChatDetailsEvent.LoadMoreMessages)
}
