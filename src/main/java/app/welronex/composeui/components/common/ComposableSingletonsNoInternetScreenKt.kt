/*
 * Holds two composable lambdas as fields of a singleton object, so every access returns the same
 * instance. lambda1 is RowScope content and lambda2 renders NoInternetScreen.
 */
package app.welronex.composeui.components.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object ComposableSingletonsNoInternetScreenKt {
    // Content of the retry button
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = "Retry",
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * The onRetry callback is empty, so pressing retry here does nothing.
     */
    internal val lambda2: @Composable () -> Unit = {
        NoInternetScreen(onRetry = {})
    }
}
