/*
 * Maps message-request screen events to one-shot UI events that the shared BaseViewModel sends on.
 * Hilt creates it with no injected dependencies. The starting state is a MessageRequestState built
 * with all its default values.
 */
package app.welronex.feature.chat.ui.messagerequest.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.feature.chat.ui.messagerequest.state.MessageRequestEvent
import app.welronex.feature.chat.ui.messagerequest.state.MessageRequestState
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.model.local.feature.chat.ChatInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MessageRequestViewModel @Inject constructor() :
    BaseViewModel<MessageRequestState, MessageRequestEvent>() {

    /**
     * Called for the initial state, which is a new instance with default values.
     */
    override fun defaultState(): MessageRequestState {
        return MessageRequestState()
    }

    override fun onEvent(event: MessageRequestEvent) {
        // Back becomes the shared NavigateBack event. A chat-details request opens the ChatDetails
        // route with the same constant ChatInfo every time and reads nothing from the event.
        when (event) {
            MessageRequestEvent.NavigateBack -> sendEvent(UiEvent.NavigateBack)
            is MessageRequestEvent.NavigateToChatDetailsScreen -> sendEvent(
                UiEvent.Navigate(
                    ChatDetailsNavigation.ChatDetails.route,
                    ChatInfo(32L, true, "111"),
                    ChatDetailsNavigation.ChatDetails.route
                )
            )
        }
    }

}
