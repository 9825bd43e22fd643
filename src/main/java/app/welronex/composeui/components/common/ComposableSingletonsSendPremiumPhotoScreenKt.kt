/*
 * Stores one composable lambda as a field of a singleton object, so every use shares the same
 * instance. It draws the filled back arrow in white, with a content description that screen
 * readers announce.
 */
package app.welronex.composeui.components.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ComposableSingletonsSendPremiumPhotoScreenKt {
    // Back navigation icon
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            Icons.Default.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }
}
