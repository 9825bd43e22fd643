/*
 * Renders a story's bottom bar as one full-width row holding a ReplyField whose text lives in
 * local state. A reply goes to onSendMessage only when it is not blank; the field is then emptied,
 * and focus and the software keyboard are dismissed. ReplyField's voice action is routed to
 * onGiftBoxClick, and isLiked drives its highlighted flag.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import app.welronex.composeui.components.ReplyField
import app.welronex.model.local.feature.gift.GiftEntity

@Composable
fun StoryBottomBar(
    modifier: Modifier = Modifier,
    gifts: List<GiftEntity>,
    onGiftClick: (GiftEntity) -> Unit,
    onSendMessage: (String) -> Unit,
    onLike: () -> Unit,
    onGiftBoxClick: () -> Unit,
    isLiked: Boolean
) {
    // Kept with remember so the emptied value survives recomposition; ReplyField receives it as
    // chatMessage.
    var message by remember { mutableStateOf("") }
    // The controller can be null when none is provided, which is why hide is called through a safe
    // call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // With weight(1f) the field takes all row width left after the 10.dp side padding, and the
        // 6.dp bottom padding lifts it inside the bottom-aligned row.
        ReplyField(
            onSendMessage = {
                // Blank replies are ignored; a sent reply clears the field and dismisses the keyboard
                if (it.isNotBlank()) {
                    onSendMessage(it)
                    message = ""
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            },
            isSending = false,
            onVoiceClick = { onGiftBoxClick() },
            onSendClick = {},
            highlighted = isLiked,
            chatMessage = message,
            onTypingChanged = {},
            emojiState = {},
            imeVisible = true,
            modifier = Modifier
                .weight(1f)
                .padding(bottom = 6.dp)
        )
    }
}
