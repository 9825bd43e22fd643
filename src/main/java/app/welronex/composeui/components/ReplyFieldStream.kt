/*
 * Builds the live-stream variant of the reply bar. ReplyFieldStream holds the text, the picker
 * flag and the typing state and hands them to ReplyInputFieldStream, with EmojiPickerStream
 * appending picks to the same text. Focus and keyboard follow showReplyContent: true focuses the
 * field and opens the keyboard after 100 ms and marks the field as focused once; false hides the
 * keyboard, frees focus and closes the picker. The picker hides the keyboard when opened, and if
 * it had been open, closing it brings focus and keyboard back after short delays. The round button
 * sends the trimmed text through onTextChanged, or calls onReplyClick when the bar is disabled and
 * empty.
 */
package app.welronex.composeui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.emoji2.emojipicker.EmojiPickerView
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import kotlinx.coroutines.delay

/**
 * Send drawable tinted white, with no content description.
 */
private val lambda1: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_send),
        contentDescription = null,
        tint = Color.Companion.White
    )
}

/**
 * Gift drawable tinted white, with no content description.
 */
private val lambda2: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_gift),
        contentDescription = null,
        tint = Color.Companion.White
    )
}

/**
 * Attachment drawable tinted white, with no content description.
 */
private val lambda3: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_attachment),
        contentDescription = null,
        tint = Color.Companion.White
    )
}

/**
 * Holds the reply state for this variant. Unlike ReplyField, it drives focus from
 * showReplyContent, sends text through onTextChanged and has no voice button.
 */
@Composable
fun ReplyFieldStream(
    modifier: Modifier = Modifier,
    showLeadingButton: Boolean = false,
    enabled: Boolean = true,
    onTextChanged: (String) -> Unit = {},
    onReplyClick: () -> Unit = {},
    emojiState: (Boolean) -> Unit,
    chatMessage: String = "",
    onTypingChanged: (Boolean) -> Unit = {},
    showReplyContent: Boolean = false
) {

    // Seeded once from chatMessage; later values arrive through the effect below, which also
    // resets the cursor to position 0.
    var inputText by remember { mutableStateOf(TextFieldValue(chatMessage)) }
    var showEmojiPicker by remember { mutableStateOf(false) }
    var savedKeyboardHeight by remember { mutableIntStateOf(200) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Set true the first time showReplyContent focuses the field and never reset in this function,
    // so once set, finalEnabled follows enabled even after showReplyContent goes false.
    var hasFocusedOnce by remember { mutableStateOf(false) }

    var isTyping by remember { mutableStateOf(false) }
    var lastTypedTime by remember { mutableStateOf(0L) }
    var lastEmojiState by remember { mutableStateOf(false) }



    LaunchedEffect(chatMessage) {
        inputText = TextFieldValue(chatMessage)
    }


    // On true, waits 100 ms, focuses the field and shows the keyboard. On false, including the
    // first composition, hides the keyboard, calls freeFocus and closes the picker. The wait comes
    // before focus, so a quick switch back to false cancels the whole request.
    LaunchedEffect(showReplyContent) {
        if (showReplyContent) {
            delay(100)
            focusRequester.requestFocus()
            keyboardController?.show()
            hasFocusedOnce = true
        } else {
            keyboardController?.hide()
            focusRequester.freeFocus()
            showEmojiPicker = false
        }
    }



    // Opening hides the keyboard and records the open state; closing acts only when the picker was
    // open before.
    LaunchedEffect(showEmojiPicker) {
        emojiState(showEmojiPicker)

        if (showEmojiPicker) {
            keyboardController?.hide()
            lastEmojiState = showEmojiPicker
        } else {
            // Bring the keyboard back only when the picker was open before
            if (lastEmojiState) {
                // The focusRequester modifier is dropped from the field while the picker is shown,
                // and requestFocus needs it attached. The 200 ms wait lets recomposition attach it
                // again, and the next 100 ms lets focus settle before the keyboard shows.
                // lastEmojiState is cleared only after both waits; if the picker reopens
                // meanwhile, the effect is cancelled and the flag stays true.
                delay(200)
                focusRequester.requestFocus()
                delay(100)
                keyboardController?.show()
                lastEmojiState = showEmojiPicker
            }
        }
    }


    // Reports typing and stops it after about two seconds without changes
    LaunchedEffect(inputText.text) {
        // Each text change restarts the effect and cancels the pending delay, so stop is reported
        // 2000 ms after the last change. Example: changes at 0 ms and 800 ms give a stop at 2800
        // ms. Blank text stops typing at once, and selection-only changes do not restart the
        // effect because the key is the text.
        if (inputText.text.isNotBlank()) {
            if (!isTyping) {
                isTyping = true
                onTypingChanged(true)
            }
            lastTypedTime = System.currentTimeMillis()
            delay(2000)
            if (System.currentTimeMillis() - lastTypedTime > 1900) {
                if (isTyping) {
                    isTyping = false
                    onTypingChanged(false)
                }
            }
        } else if (isTyping) {
            isTyping = false
            onTypingChanged(false)
        }
    }

    // && binds tighter than ||, so this reads as (enabled && hasFocusedOnce) || showReplyContent.
    // Example: enabled false with showReplyContent true gives true; enabled true before any focus,
    // with showReplyContent false, gives false.
    val finalEnabled = enabled && hasFocusedOnce || showReplyContent

    // imePadding keeps the column above the keyboard, and animateContentSize animates the height
    // change as the picker slides in or out.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .imePadding()
            .animateContentSize()
        , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
            ,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The child only reports changes; inputText and showEmojiPicker are written here and
            // passed back down on recomposition.
            ReplyInputFieldStream(
                modifier = Modifier.weight(1f),
                showLeadingButton = showLeadingButton,
                enabled = finalEnabled,
                onTextChanged = {
                    inputText = it
                },
                text = inputText,
                toggleEmojiPicker = {
                    showEmojiPicker = it
                },
                showEmojiPicker = showEmojiPicker,
                focusRequester = focusRequester
            )
            Spacer(modifier = Modifier.width(getSdp(dp = 8)))
            Box(
                modifier = Modifier
                    .size(getSdp(dp = 40))
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFF86A1D),
                                Color(0xFFFC502D)
                            )
                        ), shape = CircleShape
                    )
                ,
                contentAlignment = Alignment.Center
            ) {
                // Uses enabled, not finalEnabled. The reply icon shows only when enabled is false
                // and the text is empty, and it calls onReplyClick; any text, or enabled true,
                // gives the send icon.
                if (!enabled && inputText.text.isEmpty()) {
                    IconButton(onClick = onReplyClick, content = {
                        Icon(
                            modifier = Modifier.size(getSdp(dp = 16)),
                            painter = painterResource(R.drawable.compose_ui_vector_reply_icon),
                            tint = Color.White,
                            contentDescription = " Send icon"
                        )
                    })
                } else {
                    // Enabled or text present: send button
                    IconButton(
                        onClick = {
                            val toSend = inputText.text.trim()
                            if (toSend.isNotEmpty()) {
                                // onTextChanged receives the trimmed message only here, on send,
                                // not on each keystroke; empty or whitespace-only text does
                                // nothing. Afterwards the field is cleared, the keyboard hidden
                                // and the picker closed, and the cleared text makes the typing
                                // effect report a stop.
                                onTextChanged(toSend)
                                inputText = TextFieldValue("")
                                keyboardController?.hide()
                                showEmojiPicker = false
                            }
                        },
                        content = {
                            Icon(
                                modifier = Modifier.size(getSdp(dp = 16)),
                                painter = painterResource(R.drawable.compose_ui_vector_chat_icon),
                                tint = Color.White,
                                contentDescription = "Send icon"
                            )
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.width(getSdp(dp = 10)))
        }


        Spacer(modifier = Modifier.height(5.dp))
        AnimatedVisibility(
            visible = showEmojiPicker,
            enter = slideInHorizontally() + fadeIn(),
            exit = slideOutHorizontally() + fadeOut()
        ) {
            // Picks are appended to the end of the text and the cursor moves to the new end,
            // whatever its earlier position. The picker height starts from 200, passed through
            // getSdp.
            EmojiPickerStream(
                onEmojiSelected = { emoji: String ->
                    val updated = inputText.text + emoji
                    inputText = TextFieldValue(updated, selection = TextRange(updated.length))
                },
                height = getSdp(savedKeyboardHeight)
            )
        }


    }

}


/**
 * Stateless input row for the stream bar, with a fixed foreground3 background. Text edits go
 * straight to onTextChanged without touching the picker, so unlike ReplyInputField, typing here
 * does not close the picker.
 */
@Composable
fun ReplyInputFieldStream(
    modifier: Modifier = Modifier,
    showLeadingButton: Boolean,
    enabled: Boolean,
    onTextChanged: (TextFieldValue) -> Unit,
    text: TextFieldValue,
    toggleEmojiPicker: (Boolean) -> Unit,
    showEmojiPicker: Boolean = false,
    focusRequester: FocusRequester,
    onFocusChanged: (Boolean) -> Unit = {}
) {

    val keyboardController = LocalSoftwareKeyboardController.current

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(getSdp(21)))
            .background(colorResource(R.color.compose_ui_foreground3))
            .fillMaxWidth()
            .height(getSdp(dp = 44))
            .padding(start = getSdp(dp = 22)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        val textStyle = subtitleTextStyle()

        BasicTextField(
            modifier = Modifier
                .weight(1f)
                .then(if (!showEmojiPicker) Modifier.focusRequester(focusRequester) else Modifier)
                .clearFocusOnEmojiPickerStream(showEmojiPicker)
            ,
            singleLine = false,
            maxLines = 3,
            value = text,
            textStyle = textStyle,
            cursorBrush = SolidColor(Color.White),
            onValueChange = onTextChanged,
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The gray hint is drawn only for empty text, at the bottom-start, under the
                    // field, which is padded 2 units from the top.
                    if (text.text.isEmpty()) {
                        Text(
                            modifier = Modifier.align(Alignment.BottomStart),
                            text = stringResource(R.string.compose_ui_send_a_reply),
                            style = subtitleTextStyle().copy(Color.Gray)
                        )
                    }

                    // The actual input field
                    Box(
                        modifier = Modifier.padding(top = getSdp(dp = 2)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        innerTextField()
                    }
                }
            })

        Spacer(modifier = Modifier.width(getSdp(dp = 5)))

        // Flips the picker; the icon shows an emoji face while the picker is closed and a keyboard
        // while it is open.
        IconButton(
            onClick = {
                val newState = !showEmojiPicker
                toggleEmojiPicker(newState)
            },
            modifier = Modifier
                .size(getSdp(24))
        ) {
            Icon(
                painter = painterResource(
                    if (!showEmojiPicker) R.drawable.ic_emoji else R.drawable.ic_keyboard
                ),
                contentDescription = null,
                tint = Color.White
            )
        }

        Spacer(modifier = Modifier.width(getSdp(dp = 5)))

        // The plus button is drawn only with showLeadingButton; the spacers around it are added
        // either way.
        if (showLeadingButton) {
            IconButton(
                onClick = {},
                modifier = Modifier.size(getSdp(24))
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_plus),
                    contentDescription = "Leading Button",
                    tint = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.width(getSdp(dp = 5)))

    }

}


/**
 * Inflated once in factory with the listener set there, so the first onEmojiSelected is the one
 * kept. ReplyFieldStream's callback reads inputText through its state delegate, so it still sees
 * the current text. The !! throws if the layout lacks emoji_picker.
 */
@Composable
fun EmojiPickerStream(
    onEmojiSelected: (String) -> Unit,
    height: Dp
) {

    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(colorResource(R.color.compose_ui_bottom_sheet_background))
        , factory = { context ->
            val view = LayoutInflater.from(context)
                .inflate(R.layout.compose_ui_emoji, null, false) as LinearLayout
            val emojiPicker = view.findViewById<EmojiPickerView>(R.id.emoji_picker)!!
            emojiPicker.setOnEmojiPickedListener { emoji ->
                onEmojiSelected(emoji.emoji)
            }
            view
        })

}


@Preview
@Composable
fun PreviewReplyInputFieldStream() {
    // The picker is closed by default here, so the focusRequester modifier is attached when this
    // effect asks for focus.
    val focusRequester = remember { FocusRequester() }

    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    ReplyInputFieldStream(showLeadingButton = true, enabled = true, onTextChanged = {}, text = TextFieldValue(""), toggleEmojiPicker = {}, focusRequester = focusRequester)

}

@Preview
@Composable
fun PreviewReplyFieldStream() {
    ReplyFieldStream(showLeadingButton = true, emojiState = {})
}

// While the emoji picker is shown, taps on the field are taken by this handler
fun Modifier.clearFocusOnEmojiPickerStream(showEmoji: Boolean): Modifier = composed {
    // With showEmoji false, the receiver comes back unchanged, so the handler node is added and
    // removed as the flag flips. The Unit key keeps the detector from restarting while it stays in
    // place.
    if (showEmoji) {
        this.then(
            Modifier.pointerInput(Unit) {
                detectTapGestures { }
            }
        )
    } else this
}
