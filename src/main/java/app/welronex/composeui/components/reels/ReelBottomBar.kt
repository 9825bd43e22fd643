package app.welronex.composeui.components.reels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import app.welronex.composeui.components.ReplyField

/**
 * The field's voice button opens the gift box. ReplyField has no enabled state, so enabled is
 * not used.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReelBottomBar(
    modifier: Modifier = Modifier,
    onSendMessage: (message: String) -> Unit,
    onLike: () -> Unit,
    onGiftBoxClick: () -> Unit,
    enabled : Boolean
) {
    // Remembered across recompositions; resets to empty when the bar leaves composition.
    val textState = remember { mutableStateOf("") }
    val softKeyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        ReplyField(
            modifier = Modifier
                .weight(1f)
                .padding(bottom = 6.dp),
            emojiState = {},
            onSendMessage = { message ->
                // Blank messages are ignored; after sending, the field is cleared and the keyboard dismissed
                if (message.isNotBlank()) {
                    onSendMessage(message)
                    textState.value = ""
                    focusManager.clearFocus()
                    // The controller may be null, in which case hiding is skipped.
                    softKeyboard?.hide()
                }
            },
            onVoiceClick = { onGiftBoxClick() },
            // The voice (gift) button shows only while the keyboard is hidden.
            imeVisible = WindowInsets.isImeVisible,
            chatMessage = textState.value
        )
    }
}
