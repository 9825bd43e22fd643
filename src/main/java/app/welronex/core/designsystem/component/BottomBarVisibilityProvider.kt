/*
 * Holds one app-wide Compose state flag, showReel, which starts false; composables that read it
 * recompose when it changes.
 */
package app.welronex.core.designsystem.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object BottomBarVisibilityProvider {
    var showReel by mutableStateOf(false)
}
