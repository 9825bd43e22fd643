/*
 * Builds a search bar: a rounded row holding a search icon, a single-line text field and a clear
 * button that scales in. The typed text lives in the function's own remembered state, and every
 * edit is pushed out through onValueChange. Focus changes go out through onFocusChange, and the
 * keyboard's search action calls onSearch. SearchFieldDecorationBox and SearchClearButton are
 * handed the same text state object, and a click on the row calls onClick.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp

/**
 * Close icon at 20 units, tinted with the grey border colour.
 */
private val lambda1: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_close_round),
        contentDescription = null,
        modifier = Modifier.size(getSdp(20)),
        tint = colorResource(R.color.compose_ui_button_border_color_grey)
    )
}

/**
 * The field's text is private state that starts empty. Callers cannot set it directly and only see
 * it through onValueChange, while SearchClearButton receives the state object itself.
 */
@Composable
@Suppress("LongParameterList")
fun CommonSearchField(
    modifier: Modifier = Modifier,
    useCustomBackground: Boolean = false,
    backgroundColor: Color = colorResource(R.color.compose_ui_background),
    onValueChange: (String) -> Unit = {},
    onClick: () -> Unit = {},
    onFocusChange: (Boolean) -> Unit = {},
    onClear: () -> Unit = {},
    enabled: Boolean = true,
    showClearButton: Boolean = false,
    placeholder: String,
    onSearch: () -> Unit = {},
    autoFocus: Boolean = false,
) {
    // Passed only to the decoration box; the BasicTextField itself is not given this source.
    val interactionSource = remember { MutableInteractionSource() }
    val searchTextInput = remember { mutableStateOf(value = "") }
    val focusRequester = remember { FocusRequester() }
    val isFocused = remember { mutableStateOf(value = false) }
    // Asks for focus (and so the keyboard) once, when the field first appears.
    if (autoFocus) LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // useCustomBackground picks the backgroundColor parameter; otherwise the search background
    // resource is used and backgroundColor is ignored.
    val backgroundColorUse = if (useCustomBackground) {
        backgroundColor
    } else {
        colorResource(R.color.compose_ui_search_background)
    }
    // clip and background come before padding, so the colour fills the whole rounded shape.
    // clickable comes after padding, so only taps inside the padded content area call onClick.
    Row(
        modifier = modifier
            .height(height = 40.sdp)
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(size = 22.sdp))
            .background(color = backgroundColorUse)
            .padding(
                start = 16.sdp,
                end = 8.sdp
            )
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier.size(20.sdp),
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            tint = colorResource(R.color.compose_ui_button_border_color_grey)
        )
        // The local state is written before onValueChange is called, so the callback and the next
        // recomposition see the same text.
        BasicTextField(
            value = searchTextInput.value,
            onValueChange = {
                searchTextInput.value = it
                onValueChange(searchTextInput.value)
            },
            modifier = Modifier
                .weight(weight = 1f)
                .width(intrinsicSize = IntrinsicSize.Min)
                .focusRequester(focusRequester = focusRequester)
                .onFocusChanged {
                    isFocused.value = it.isFocused
                    onFocusChange(isFocused.value)
                },
            enabled = enabled,
            textStyle = titleTextStyle(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = { onSearch() },
            ),
            maxLines = 1,
            cursorBrush = SolidColor(value = Color.White),
            decorationBox = { innerTextField ->
                SearchFieldDecorationBox(
                    enabled,
                    interactionSource,
                    searchTextInput,
                    innerTextField,
                    placeholder
                )
            }
        )
        // The clear button scales in only when showClearButton is set and there is text, so
        // emptying the state hides it again.
        AnimatedVisibility(
            visible = showClearButton && searchTextInput.value.isNotEmpty(),
            enter = scaleIn(),
            exit = scaleOut(),
        ) { SearchClearButton(onClear, searchTextInput) }
    }
}

/**
 * With no text typed, the clear button in this preview stays hidden even though showClearButton is
 * true.
 */
@Composable
@Preview(showBackground = true)
fun CommonSearchFieldPreview() {
    CommonSearchField(
        showClearButton = true,
        placeholder = "Search"
    )
}
