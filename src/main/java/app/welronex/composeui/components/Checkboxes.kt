/*
 * Draws a stateless checkbox as an icon button that swaps between two vector drawables and reports
 * the toggled value upward, plus a sample call held at unchecked.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp

/**
 * Keeps no state of its own, so the caller must store the reported value and pass it back as
 * checked, or clicks change nothing on screen.
 */
@Composable
fun IconCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    checkedIcon: Int = R.drawable.ic_checked,
    uncheckedIcon: Int = R.drawable.ic_not_checked
) {
    val icon = if (checked) checkedIcon else uncheckedIcon

    // Reports the negation of the current value, so checked = true sends false.
    IconButton(
        onClick = { onCheckedChange(!checked) },
        modifier = Modifier.size(14.sdp)
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = icon),
            contentDescription = "Custom Checkbox",
            tint = Color.White
        )
    }
}


/**
 * Always shows the unchecked icon, because checked is a constant and the callback discards the
 * value.
 */
@Composable
fun CustomCheckboxExample() {
    IconCheckbox(
        checked = false,
        onCheckedChange = { },
        checkedIcon = R.drawable.ic_checked, // Your checked icon resource
        uncheckedIcon = R.drawable.ic_not_checked // Your unchecked icon resource
    )
}
