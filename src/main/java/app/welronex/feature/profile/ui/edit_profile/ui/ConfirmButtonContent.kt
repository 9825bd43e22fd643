/*
 * Renders the inside of a confirm button as a white 18dp spinner or a white semibold label, chosen
 * by a flag fixed at construction.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Content of the confirm button: a spinner while confirming, otherwise the label. */
class ConfirmButtonContent(
    private val isConfirming: Boolean,
) {
    /**
     * As a RowScope extension, this can only be called inside a Row-scoped lambda, such as a
     * button's content slot.
     */
    @Composable
    fun RowScope.Content() {
        // The flag is read-only, so switching content requires a new instance.
        if (isConfirming) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = "Confirm code",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
