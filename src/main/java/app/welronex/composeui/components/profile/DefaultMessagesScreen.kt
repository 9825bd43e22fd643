/*
 * Holds two full-screen composables for the user's predefined messages: a list screen that reports
 * edit, delete, add and close taps through its callbacks, and an edit screen that keeps its own
 * text until Save. Neither changes the message list itself; the caller owns the list and decides
 * what each callback does, such as showing EditMessageScreen for the message handed to
 * onEditMessage. The edit screen's text state is keyed to the message id, so it follows whichever
 * message the caller passes in.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.welronex.composeui.components.CommonGradientButton
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.local.feature.profile.PredefinedMessage

/**
 * The user's default (predefined) chat messages. Each row can be edited or deleted; the bottom
 * button asks for a new message (onDismiss), the close icon leaves the screen
 * (onDismissBottomDialog).
 */
@Composable
fun DefaultMessagesScreen(
    messages: List<PredefinedMessage>,
    onEditMessage: (Int, PredefinedMessage) -> Unit,
    onDeleteMessage: (Int, String) -> Unit,
    onDismiss: () -> Unit,
    onDismissBottomDialog: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.sdp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Default messages", style = titleTextStyle(), modifier = Modifier.weight(1f))
            IconButton(onClick = onDismissBottomDialog) {
                Icon(Icons.Default.Close, contentDescription = "Close", tint = Color.White)
            }
        }
        Spacer(Modifier.height(8.sdp))
        // Weight 1 makes the list take the height left between the header and the Add button, so
        // the button stays at the bottom; an empty list leaves that space blank.
        LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.sdp)) {
            // Keys are the message ids, so they must be unique; two messages with the same id make
            // the lazy list throw. The index is the row's position in messages when it was
            // composed.
            itemsIndexed(messages, key = { _, msg -> msg.id }) { index, msg ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1E1E1E), RoundedCornerShape(8.sdp))
                        .padding(start = 12.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The text takes the spare width so the two icons keep their size; a long
                    // message wraps onto more lines instead of pushing them out.
                    Text(text = msg.message, style = subtitleTextStyle().copy(color = Color.White), modifier = Modifier.weight(1f))
                    IconButton(onClick = { onEditMessage(index, msg) }) {
                        Icon(Icons.Default.Edit, contentDescription = "Edit", tint = Color.White)
                    }
                    // Delete passes the index and the id but not the message, so the caller has to
                    // find or remove it by one of those.
                    IconButton(onClick = { onDeleteMessage(index, msg.id) }) {
                        Icon(Icons.Default.Delete, contentDescription = "Delete", tint = Color.White)
                    }
                }
            }
        }
        CommonGradientButton(modifier = Modifier.fillMaxWidth(), text = "Add message", onClick = onDismiss)
    }
}

/**
 * Edits one default message. Save passes the new text and the message's id; a blank text cannot be
 * saved.
 */
@Composable
fun EditMessageScreen(
    message: PredefinedMessage,
    onSave: (String, String) -> Unit,
    onDismiss: () -> Unit
) {
    // Keyed on the id: a new message id restarts the field from that message's text, while a new
    // text for the same id keeps what the user typed.
    val text = remember(message.id) { mutableStateOf(message.message) }
    Column(modifier = Modifier.fillMaxSize().background(Color.Black).padding(16.sdp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Edit message", style = titleTextStyle(), modifier = Modifier.weight(1f))
            IconButton(onClick = onDismiss) {
                Icon(Icons.Default.Close, contentDescription = "Close", tint = Color.White)
            }
        }
        Spacer(Modifier.height(12.sdp))
        OutlinedTextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier.fillMaxWidth(),
            colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White)
        )
        Spacer(Modifier.height(16.sdp))
        // Save stays disabled while the field is blank, so "   " cannot be saved; otherwise the
        // text is trimmed first, so "  Hi there " is sent as "Hi there", followed by the unchanged
        // id.
        CommonGradientButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Save",
            enabled = text.value.isNotBlank(),
            onClick = { onSave(text.value.trim(), message.id) }
        )
    }
}
