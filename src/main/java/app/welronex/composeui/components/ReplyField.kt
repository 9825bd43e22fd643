/*
 * Builds a chat reply bar in which ReplyField owns the typed text, the emoji-picker flag and the
 * typing flags, and hands them down to ReplyInputField, which draws the rounded input, the
 * emoji/keyboard toggle and an optional send icon. Edits travel up through onTextChanged into
 * ReplyField's inputText. Picks from the EmojiPicker view are appended to that same state, with
 * the cursor moved to the end. Opening the picker hides the keyboard, closing it after it was open
 * refocuses the field and shows the keyboard again, and imeVisible turning true closes the picker.
 * Typing start and stop go out through onTypingChanged: stop is sent two quiet seconds after the
 * last change, or as soon as the text goes blank.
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.emoji2.emojipicker.EmojiPickerView
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay

/**
 * Send drawable tinted white with a null content description, held as a composable value rather
 * than declared as a function.
 */
private val lambda1: @Composable () -> Unit = @Composable {
    androidx.compose.material3.Icon(
        painter = androidx.compose.ui.res.painterResource(R.drawable.ic_send),
        contentDescription = null,
        tint = Color.White
    )
}

/**
 * Attachment drawable tinted white, with no content description.
 */
private val lambda2: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_attachment),
        contentDescription = null,
        tint = Color.Companion.White
    )
}

/**
 * Gift drawable tinted white, with no content description.
 */
private val lambda3: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_gift),
        contentDescription = null,
        tint = Color.Companion.White
    )
}

/**
 * Stateless input row: the text and the picker flag come from the caller, and every change goes
 * back out through onTextChanged or toggleEmojiPicker. The caller must feed the new values back in
 * for the field to change. The caller also owns focusRequester, which this row attaches to its
 * BasicTextField.
 */
@Composable
fun ReplyInputField(
    modifier: Modifier = Modifier,
    highlighted: Boolean,
    requestFocus: Boolean,
    onTextChanged: (TextFieldValue) -> Unit,
    text: TextFieldValue,
    toggleEmojiPicker: (Boolean) -> Unit,
    showEmojiPicker: Boolean = false,
    focusRequester: FocusRequester,
    onEmojiStateChanged: (Boolean) -> Unit = {},
    onSendClick: () -> Unit = {},
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs when requestFocus changes. On true it waits one frame so the focusRequester modifier is
    // attached before focusing, then another frame so focus has settled before the keyboard is
    // asked to show. A change to false does nothing here, so any existing focus is left alone.
    LaunchedEffect(requestFocus) {
        if (requestFocus) {
            awaitFrame()
            focusRequester.requestFocus()
            awaitFrame()
            keyboardController?.show()
        }
    }

    // highlighted swaps the background between foreground3 and foreground2, and further down it
    // also decides whether the send icon is drawn.
    val backgroundColor = if (highlighted) {
        colorResource(R.color.compose_ui_foreground3)
    } else {
        colorResource(R.color.compose_ui_foreground2)
    }

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(getSdp(21)))
            .background(backgroundColor)
            .fillMaxWidth()
            .height(getSdp(44))
            .padding(start = getSdp(22)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicTextField(
            value = text,
            onValueChange = {
                if (showEmojiPicker) {
                    toggleEmojiPicker(false)
                }
                onTextChanged(it)
            },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester)
                .pointerInput(showEmojiPicker) {
                    detectTapGestures(
                        onTap = {
                            if (showEmojiPicker) {
                                toggleEmojiPicker(false)
                                keyboardController?.show()
                            }
                        }
                    )
                },
            textStyle = subtitleTextStyle(),
            singleLine = false,
            maxLines = 3,
            cursorBrush = SolidColor(Color.White),
            decorationBox = { innerTextField ->
                Box {
                    // The gray hint is drawn only for empty text, aligned to the bottom-start of
                    // the box, with the real field stacked over it and pushed down 2 units by its
                    // padding.
                    if (text.text.isEmpty()) {
                        Text(
                            text = stringResource(R.string.compose_ui_send_a_reply),
                            style = subtitleTextStyle().copy(color = Color.Gray),
                            modifier = Modifier.align(Alignment.BottomStart)
                        )
                    }
                    Box(modifier = Modifier.padding(top = getSdp(2))) {
                        innerTextField()
                    }
                }
            },
        )
        Spacer(Modifier.width(getSdp(5)))
        // Flips the picker. The icon shows a keyboard while the picker is open and an emoji face
        // while it is closed, so it names what the tap will bring up.
        IconButton(
            onClick = { toggleEmojiPicker(!showEmojiPicker) },
            modifier = Modifier.size(getSdp(24))
        ) {
            Icon(
                painter = painterResource(
                    id = if (showEmojiPicker) R.drawable.ic_keyboard else R.drawable.ic_emoji
                ),
                contentDescription = null,
                tint = Color.White
            )
        }
        Spacer(Modifier.width(getSdp(5)))
        // The send icon exists only while highlighted; it calls onSendClick with no arguments, and
        // the text is not passed along.
        if (highlighted) {
            IconButton(
                onClick = { onSendClick() },
                modifier = Modifier.size(getSdp(24))
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.compose_ui_ic_send),
                    contentDescription = stringResource(R.string.compose_ui_send),
                    tint = Color.White
                )
            }
        }
        Spacer(Modifier.width(getSdp(5)))
    }
}

/**
 * Holds the reply state and wires it together. inputText, the picker flag and the typing flags are
 * remembered here; effects react to chatMessage, imeVisible and the picker flag, and another
 * tracks typing. The layout stacks the input row above the animated emoji picker.
 */
@Composable
fun ReplyField(
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    imeVisible: Boolean = true,
    onSendMessage: (String) -> Unit = {},
    onVoiceClick: () -> Unit = {},
    emojiState: (Boolean) -> Unit,
    chatMessage: String = "",
    onTypingChanged: (Boolean) -> Unit = {},
    onSendClick: () -> Unit = {},
    isSending: Boolean = false
) {
    // Seeded from chatMessage only on first composition; later chatMessage values reach it through
    // the effect below.
    val inputText = remember { mutableStateOf(TextFieldValue(chatMessage)) }
    val showEmojiPicker = remember { mutableStateOf(false) }
    // Supplies the emoji picker height: the value starts at 200 and goes through getSdp when the
    // picker is drawn.
    val savedKeyboardHeight = remember { mutableIntStateOf(200) }

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    var keyboardShown by remember { mutableStateOf(false) }

    var isTyping by remember { mutableStateOf(false) }
    var lastTypedTime by remember { mutableStateOf(0L) }
    // Remembers whether the picker was open on the previous run of the picker effect. This lets a
    // close be told apart from the initial false, so the keyboard is not forced open on first
    // show.
    var lastEmojiState by remember { mutableStateOf(false) }

    val (keyboardVisible, keyboardHeight) = rememberKeyboardVisible()
    val bottomPadding = if (keyboardVisible) 10.dp else 0.dp

    // Each new chatMessage replaces the typed text. TextFieldValue built from a String puts the
    // cursor at position 0, so the current cursor position is dropped.
    LaunchedEffect(chatMessage) {
        inputText.value = TextFieldValue(chatMessage)
    }

    // imeVisible turning true while the picker is open closes the picker, which in turn runs the
    // picker effect below.
    LaunchedEffect(imeVisible) {
        if (imeVisible && showEmojiPicker.value) {
            showEmojiPicker.value = false
        }
    }

    // Hides the keyboard while the emoji picker is open and brings it back once the picker closes.
    LaunchedEffect(showEmojiPicker.value) {
        // emojiState is told the flag on every run, including the first run with false.
        emojiState(showEmojiPicker.value)

        if (showEmojiPicker.value) {
            keyboardController?.hide()
        } else {
            // Trace: opening sets the flag true, the keyboard hides and lastEmojiState becomes
            // true. Closing then finds lastEmojiState true, waits a frame, focuses, waits another
            // frame, shows the keyboard and stores false. The frame waits give the field time to
            // be composed and focused before the keyboard request.
            if (lastEmojiState) {
                awaitFrame()
                focusRequester.requestFocus()
                awaitFrame()
                keyboardController?.show()
            }
        }

        // Stored last, after the suspending steps. If the flag flips again during a frame wait,
        // the effect is cancelled and this line is skipped for that run.
        lastEmojiState = showEmojiPicker.value
    }

    // Reports typing started, and typing stopped after about two seconds without changes.
    LaunchedEffect(inputText.value.text) {
        // The key is the text alone, so cursor or selection moves do not restart this effect.
        // Whitespace-only text counts as blank: typing stops at once and the stop timer is
        // skipped.
        if (inputText.value.text.isBlank()) {
            if (isTyping) {
                isTyping = false
                onTypingChanged(false)
            }
            return@LaunchedEffect
        }

        if (!isTyping) {
            isTyping = true
            onTypingChanged(true)
        }

        // Each text change restarts this effect and cancels the previous delay, so only the delay
        // started by the last change completes. Example: edits at 0 ms and 1500 ms cancel the
        // first wait; the second wait ends at 3500 ms and stop is reported then. The elapsed check
        // sees at least 2000 ms whenever the wait runs to its end.
        lastTypedTime = System.currentTimeMillis()

        delay(2000)

        if (System.currentTimeMillis() - lastTypedTime > 1900 && isTyping) {
            isTyping = false
            onTypingChanged(false)
        }
    }

    // imePadding lifts the column above the keyboard, and consumeWindowInsets marks the ime inset
    // as used so padding further down for the same inset is not added twice. animateContentSize
    // animates the height change when the picker opens or closes.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .imePadding()
            .consumeWindowInsets(WindowInsets.ime)
            .animateContentSize()
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // requestFocus is true only when imeVisible is set and the picker is closed. The
            // child's focus effect therefore fires each time this expression turns true, for
            // example when the picker closes with imeVisible set.
            ReplyInputField(
                modifier = Modifier.weight(1f),
                highlighted = highlighted,
                requestFocus = imeVisible && !showEmojiPicker.value,
                onTextChanged = { inputText.value = it },
                text = inputText.value,
                toggleEmojiPicker = { showEmojiPicker.value = it },
                showEmojiPicker = showEmojiPicker.value,
                focusRequester = focusRequester,
                onSendClick = onSendClick
            )

            Spacer(modifier = Modifier.width(getSdp(8)))

            Box(
                modifier = Modifier
                    .size(getSdp(40))
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFFF86A1D),
                                Color(0xFFFC502D)
                            )
                        ),
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The voice button appears only with imeVisible false, empty text and no send in
                // progress; otherwise the send button is shown. With the default imeVisible of
                // true, the send button is always the one drawn.
                if (!imeVisible && inputText.value.text.isEmpty() && !isSending) {
                    IconButton(onClick = { onVoiceClick() }) {
                        Icon(
                            painter = painterResource(id = R.drawable.compose_ui_ic_voice),
                            contentDescription = stringResource(R.string.compose_ui_voice),
                            tint = Color.White
                        )
                    }
                } else {
                    // The trimmed text is sent only when it is non-empty, so a whitespace-only
                    // field does nothing. Clearing the field afterwards also makes the typing
                    // effect report a stop.
                    IconButton(onClick = {
                        val text = inputText.value.text.trim()
                        if (text.isNotEmpty()) {
                            onSendMessage(text)
                            inputText.value = TextFieldValue("")
                        }
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_send_chat),
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(getSdp(10)))
        }

        Spacer(modifier = Modifier.height(5.dp))
        AnimatedVisibility(
            visible = showEmojiPicker.value,
            enter = slideInHorizontally() + fadeIn(),
            exit = slideOutHorizontally() + fadeOut()
        ) {
            // Emojis are appended to the end of the text whatever the cursor position, and the
            // selection collapses to the new end, so the next typed character follows the emoji.
            EmojiPicker(
                onEmojiSelected = { emoji ->
                    val newText = inputText.value.text + emoji
                    inputText.value = TextFieldValue(
                        text = newText,
                        selection = TextRange(newText.length)
                    )
                },
                height = getSdp(savedKeyboardHeight.intValue)
            )
        }
    }
}

/**
 * Reads the bottom ime inset in pixels using the current density. A value above 0 means the
 * keyboard is up, and the pair returns that flag together with the raw pixel height.
 */
@Composable
private fun rememberKeyboardVisible(): Pair<Boolean, Int> {
    val density = LocalDensity.current
    val insets = WindowInsets.ime
    val imeHeight = insets.getBottom(density)

    return Pair(imeHeight > 0, imeHeight)
}

/**
 * The view is inflated once in factory and the pick listener is set there, so it keeps the
 * onEmojiSelected from the first composition. ReplyField's callback reads inputText.value when
 * called, so it still sees the latest text. The !! throws if the inflated layout has no
 * emoji_picker view.
 */
@Composable
fun EmojiPicker(
    onEmojiSelected: (String) -> Unit,
    height: Dp
) {
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(colorResource(R.color.compose_ui_bottom_sheet_background)),
        factory = { context ->
            val rootView = LayoutInflater.from(context)
                .inflate(R.layout.compose_ui_emoji, null, false) as LinearLayout

            val emojiPickerView = rootView.findViewById<EmojiPickerView>(R.id.emoji_picker)!!

            emojiPickerView.setOnEmojiPickedListener { emojiViewItem ->
                onEmojiSelected(emojiViewItem.emoji)
            }

            rootView
        }
    )
}

/**
 * Focus is requested twice here: once by this effect, and once by ReplyInputField's own effect
 * because requestFocus is true.
 */
@Composable
fun PreviewReplyInputField() {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    ReplyInputField(
        modifier = Modifier,
        highlighted = true,
        requestFocus = true,
        onTextChanged = {},
        text = TextFieldValue(""),
        toggleEmojiPicker = {},
        focusRequester = focusRequester,
        onSendClick = {}
    )
}

/**
 * Uses defaults for everything but highlighted, so imeVisible is true and the send button is
 * drawn.
 */
@Composable
fun PreviewReplyField() {
    ReplyField(
        modifier = Modifier,
        highlighted = true,
        emojiState = { }
    )
}

/**
 * When showEmoji is true, a tap detector with an empty onTap is added, so taps on the element are
 * taken by it. When false, the receiver is returned unchanged. composed gives each use site its
 * own node.
 */
fun Modifier.clearFocusOnEmojiPicker(showEmoji: Boolean): Modifier = composed {
    var result: Modifier = this
    if (showEmoji) {
        result = result.then(
            Modifier.pointerInput(Unit) {
                detectTapGestures(onTap = {})
            }
        )
    }
    result
}
