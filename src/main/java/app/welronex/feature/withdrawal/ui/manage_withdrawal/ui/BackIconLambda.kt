/*
 * Holds a back-click callback and, when invoked during composition, draws an icon button that runs
 * that callback on each tap.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// Navigation icon of the withdrawal history top bar.
internal class BackIconLambda(private val onBackClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(onBackClick) {
            // The auto-mirrored arrow flips direction in right-to-left layouts; no content
            // description is set.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}
