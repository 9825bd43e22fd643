package app.welronex.composeui.components.chat

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Composable singleton lambdas for the SendPremiumPhotoScreen composable functions.
 */
internal val SendPremiumPhotoScreenLambda1: @Composable () -> Unit = {
    Icon(Icons.Default.Close, "Back", tint = Color.White)
}
