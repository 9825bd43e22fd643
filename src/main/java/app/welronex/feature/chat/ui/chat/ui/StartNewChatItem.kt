/*
 * Places the card for starting a new chat; tapping it sends the event for the new message screen
 * to the caller.
 */
package app.welronex.feature.chat.ui.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.welronex.feature.chat.ui.chat.state.ChatEvent

@Composable
internal fun LazyItemScope.StartNewChatItem(
    onEvent: (ChatEvent) -> Unit
) {
    // Remembered by onEvent, so the card gets the same click lambda until the handler changes.
    StartNewChatCard(
        onClick = remember(onEvent) { { onEvent(ChatEvent.NavigateToNewMessageScreen) } }
    )
}
