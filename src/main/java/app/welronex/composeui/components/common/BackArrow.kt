/*
 * Draws the white back arrow, described as "Back" for accessibility. Its size and placement come
 * from the caller's modifier.
 */
package app.welronex.composeui.components.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** White back-navigation arrow. */
@Composable
fun BackArrow(modifier: Modifier = Modifier) {
    Icon(Icons.Default.ArrowBack, contentDescription = "Back", modifier = modifier, tint = Color.White)
}
