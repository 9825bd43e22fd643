/*
 * Provides two pieces of a search field that share the caller's MutableState<String> holding the
 * query. The decoration box reads that state to show either the text or a grey one-line
 * placeholder, on a see-through background. The close icon writes the empty string to the same
 * state, so clearing it also brings the placeholder back.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import app.welronex.composeui.R
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp

/**
 * Decoration of CommonSearchField's text field: the text, or the grey placeholder while it is
 * empty, on a transparent container without indicator line.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchFieldDecorationBox(
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    searchTextInput: MutableState<String>,
    innerTextField: @Composable () -> Unit,
    placeholder: String,
) {
    // value is only used to tell an empty field from a filled one, so the placeholder appears. The
    // visible text comes from innerTextField. Container and indicator colours are transparent in
    // every state, so the field shows its parent's background with no underline.
    TextFieldDefaults.DecorationBox(
        value = searchTextInput.value,
        innerTextField = innerTextField,
        enabled = enabled,
        singleLine = true,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        placeholder = {
            Text(text = placeholder, style = titleTextStyle(colorRes = R.color.compose_ui_button_border_color_grey), maxLines = 1)
        },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(horizontal = 8.sdp),
    )
}

/** Round close icon of CommonSearchField: empties the text, then calls onClear. */
@Composable
fun SearchClearButton(onClear: () -> Unit, searchTextInput: MutableState<String>) {
    // The clickable area is just the 20.sdp icon, and a null contentDescription marks it as
    // decorative.
    Icon(
        painter = painterResource(R.drawable.ic_close_round),
        contentDescription = null,
        modifier = Modifier.size(20.sdp).clickable {
            // The state is emptied before onClear runs, so a callback that reads it already sees
            // "".
            searchTextInput.value = ""
            onClear()
        },
        tint = colorResource(R.color.compose_ui_button_border_color_grey)
    )
}
