/*
 * Turns a chat-details navigation event into a UiEvent.Navigate that carries the event's chatInfo.
 * The event is sent only when a current user is set.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.feature.chat.ui.chat.state.ChatEvent
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation

internal fun asyncWithStateNavigateToChatDetails(model: ChatViewModel, event: ChatEvent) = with(model) {
    state.value.let { currentState ->
        if (currentState.currentUser == null) return@with
        sendEvent(
            UiEvent.Navigate(
                ChatDetailsNavigation.ChatDetails.route,
                (event as ChatEvent.NavigateToChatDetailsScreen).chatInfo,
                ChatDetailsNavigation.ChatDetails.route
            )
        )
    }
}
