package app.welronex.composeui.components.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Composable singleton lambdas for the SingleSelectGalleryPicker composable functions.
 */
internal val SingleSelectGalleryPickerLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = "Finish selection",
        fontWeight = FontWeight.SemiBold
    )
}
