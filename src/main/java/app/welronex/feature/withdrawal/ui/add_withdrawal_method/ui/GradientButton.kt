package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.CommonGradientButton

/** Full-width save button of the add-method forms, drawn with the app's button gradient. */
@Composable
fun GradientButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    CommonGradientButton(
        modifier = modifier,
        text = text,
        enabled = enabled,
        onClick = onClick
    )
}
