/*
 * The message request screen's UI state, which for now tracks only loading.
 */
package app.welronex.feature.chat.ui.messagerequest.state

data class MessageRequestState(
    val isLoading: Boolean = false,
)
