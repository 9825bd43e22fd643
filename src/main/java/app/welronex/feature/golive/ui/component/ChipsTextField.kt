/*
 * Builds a Compose hashtag input that shows the current tags as removable chips, followed by a
 * single-line text field, all inside a bordered, scrolling flow layout. The caller owns the tag
 * list: this code only reports additions and removals by index through callbacks, then redraws
 * from the tags passed back in. The text being typed lives in local state. A trailing space or the
 * keyboard Done action commits it, and Backspace on an empty field removes the last chip.
 */
package app.welronex.feature.golive.ui.component

import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp

/**
 * The whole string must be 1 to 30 ASCII letters or digits, so "abc1" passes while "a-b", "ab c"
 * and "" fail.
 */
fun String.isValidTag(): Boolean {
    return this.matches(Regex("^[a-zA-Z0-9]{1,30}$"))
}

@Composable
fun HashTagField(
    onDone: () -> Unit = {},
    addNewTag: (String) -> Unit = {},
    removeTag: (Int) -> Unit = {},
    tags: List<String> = listOf()
) {

    // Holds only the tag still being typed and is reset to empty after each commit.
    val text = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current


    // Because the key is Unit, this runs once when the field enters composition, so focus is
    // requested on first show and not on each recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // The padding before the border insets the frame from the screen edges, and the padding after
    // it keeps the chips off the frame; the height stays fixed at 100.sdp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.sdp)
            .padding(horizontal = 16.sdp)
            .border(
                1.sdp,
                Color.Gray,
                RoundedCornerShape(8.sdp)
            )
            .padding(8.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // With the fixed parent height, vertical scrolling lets many chips overflow into a
        // scrollable area instead of growing the box.
        FlowRow(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Each chip captures its index in this composition's tags, and that index is what
            // removeTag receives.
            tags.forEachIndexed { index, tag ->
                Chip(text = tag) { removeTag(index) }
            }

            BasicTextField(
                value = text.value,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .wrapContentSize(align = Alignment.Center, unbounded = false)
                    .align(Alignment.CenterVertically)
                    .onKeyEvent {
                        // Backspace on an empty field removes the last tag
                        if (it.type == KeyEventType.KeyDown &&
                            it.key.keyCode == Key.Backspace.keyCode &&
                            text.value.isEmpty() && tags.isNotEmpty()
                        ) {
                            // Returning true consumes the Backspace, so the last chip is removed
                            // once per key press.
                            removeTag(tags.lastIndex)
                            true
                        } else false
                    },
                onValueChange = {
                    // A trailing space commits the typed text as a tag
                    if (it.endsWith(" ")) {
                        // Trimming drops the committing space and any leading spaces, so " go "
                        // becomes "go". A lone space trims to "", which fails isValidTag and shows
                        // the toast.
                        val tag = it.trim()
                        if (!tag.isValidTag()) {
                            Toast.makeText(context, "Invalid tag", Toast.LENGTH_SHORT).show()
                        } else if (tag.isNotEmpty()) {
                            addNewTag(tag)
                        }
                        // The text is cleared whether the tag was added or rejected, so rejected
                        // input is discarded rather than left for editing.
                        text.value = ""
                    } else {
                        text.value = it
                    }
                },
                maxLines = 1,
                singleLine = true,
                textStyle = titleTextStyle(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        if (text.value.isNotEmpty()) {
                            // Done adds the current text without the trim and isValidTag step used
                            // for space commits. Pressing Done again on the now-empty field hides
                            // the keyboard instead.
                            addNewTag(text.value)
                        } else {
                            keyboardController?.hide()
                        }
                        text.value = ""
                    }
                ),
                cursorBrush = SolidColor(Color.White),
                decorationBox = { innerTextField ->
                    Box {
                        // The grey "#" placeholder appears only when there are no chips and
                        // nothing has been typed.
                        if (tags.isEmpty() && text.value.isEmpty()) {
                            Text(
                                text = "#",
                                style = titleTextStyle().copy(color = Color.Gray)
                            )
                        }
                        // The text field is drawn after the placeholder, so inside the Box the
                        // typed text and cursor sit over the placeholder's position.
                        innerTextField()
                    }
                }
            )
        }
    }

}

/**
 * Draws one tag as a rounded, translucent dark pill with a small close button. It holds no state;
 * removal happens only through the caller's onRemove.
 */
@Composable
fun Chip(
    text: String,
    onRemove: () -> Unit
) {
    Surface(
        modifier = Modifier
            .padding(bottom = 4.sdp, end = 4.sdp),
        shape = RoundedCornerShape(16),
        color = Color(0xFF1A1A1A).copy(alpha = 0.75f)
    ) {
        Row(
            modifier = Modifier
                .height(24.sdp)
                .padding(horizontal = 6.sdp, vertical = 4.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The "#" is added only for display, so the stored tag text never contains it.
            Text(
                text = "#$text",
                style = subtitleTextStyle().copy(
                    color = Color(0xFFFDFDFD)
                )
            )
            Spacer(modifier = Modifier.width(4.sdp))
            // The close button is shrunk to 10.sdp so it fits within the chip's 24.sdp row height.
            IconButton(
                modifier = Modifier.size(10.sdp),
                onClick = onRemove,
            ) {
                Icon(
                    modifier = Modifier,
                    imageVector = Icons.Default.Close,
                    contentDescription = "Remove",
                    tint = Color.White
                )
            }
        }
    }
}
