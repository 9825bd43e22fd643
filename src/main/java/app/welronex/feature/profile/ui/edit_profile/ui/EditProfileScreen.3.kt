package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

// Labelled single-line text field row with an optional error message below it.
@Composable
fun UserInfoRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    errorMessage: String?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 10.sdp
            ),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 12.sdp)
                    .weight(1f),
                text = label,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                    fontWeight = FontWeight(400),
                    fontSize = 14.ssp,
                    lineHeight = 16.ssp,
                    color = Color(
                        red = 253,
                        green = 253,
                        blue = 253,
                        alpha = 255
                    )
                )
            )
            // Weights 2f here and 1f on the label split the row one-third to two-thirds. For a
            // 300-wide row, the label gets 100 and the field 200, each before its own padding.
            BasicTextField(
                modifier = Modifier
                    .weight(2f)
                    .fillMaxWidth()
                    .padding(
                        start = 0.sdp,
                        end = 12.sdp
                    ),
                value = value,
                onValueChange = onValueChange,
                textStyle = TextStyle(
                    fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.ssp,
                    lineHeight = 16.ssp,
                    color = errorMessage?.let { Color.Red } ?: Color(
                        red = 253,
                        green = 253,
                        blue = 253,
                        alpha = 255
                    )
                ),
                singleLine = true,
                maxLines = 1,
                cursorBrush = SolidColor(Color.White),
                decorationBox = { innerTextField ->
                    Box {
                        // Placeholder shows the label while the field is empty
                        if (value.isEmpty()) {
                            // The placeholder reuses the label and sits at the bottom of the same
                            // Box as the input, so it lines up with the typed text.
                            Text(
                                modifier = Modifier.align(Alignment.BottomStart),
                                text = label,
                                color = errorMessage?.let { Color.Red } ?: Color(
                                    red = 253,
                                    green = 253,
                                    blue = 253,
                                    alpha = 255
                                )
                            )
                        }
                        // The 2 sdp top and bottom padding keeps the typed text off the divider
                        // drawn along the bottom edge.
                        Box(
                            modifier = Modifier.padding(top = 2.sdp, bottom = 2.sdp)
                        ) {
                            innerTextField()
                        }
                        // Declared last, so it draws over the text; it is gray normally and red
                        // while an error is set.
                        HorizontalDivider(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .fillMaxWidth()
                                .height(1.dp),
                            color = errorMessage?.let { Color.Red } ?: Color(
                                red = 138,
                                green = 138,
                                blue = 138,
                                alpha = 255
                            )
                        )
                    }
                }
            )
        }
        // Any non-null message, even an empty one, shows this line and turns the text, placeholder
        // and divider red.
        errorMessage?.let {
            Text(
                modifier = Modifier.padding(
                    start = 12.sdp,
                    top = 4.sdp
                ),
                text = errorMessage,
                color = Color.Red
            )
        }
    }
}

/**
 * The text is owned by the caller: onValueChange must write back into value, or typed characters
 * will not appear.
 */
@Composable
private fun EditUserInfoDialog(
    title: String,
    value: String,
    onValueChange: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // remember keeps one FocusRequester across recompositions, so the requester attached to the
    // TextField is the same one the effect calls.
    val focusRequester = remember { FocusRequester() }
    // May be null when no software keyboard controller is available, so the show call is skipped.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on Unit, so focus and keyboard are requested once when the dialog enters composition,
    // not on every keystroke. Focus is requested first so the keyboard opens for the text field.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }
    // Both button slots are empty, so the dialog has no buttons and closes only through
    // onDismissRequest.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = Color(
            red = 21,
            green = 21,
            blue = 21,
            alpha = 255
        ),
        title = {
            Text(
                text = title,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                    fontWeight = FontWeight(400),
                    fontSize = 18.ssp,
                    lineHeight = 16.ssp,
                    color = Color.White
                )
            )
        },
        text = {
            TextField(
                value = value,
                onValueChange = onValueChange,
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.LightGray,
                    focusedContainerColor = Color(
                        red = 21,
                        green = 21,
                        blue = 21,
                        alpha = 255
                    ),
                    unfocusedContainerColor = Color(
                        red = 21,
                        green = 21,
                        blue = 21,
                        alpha = 255
                    ),
                    focusedIndicatorColor = Color.White,
                    unfocusedIndicatorColor = Color.Gray
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
            )
        },
        confirmButton = {},
        dismissButton = {}
    )
}
