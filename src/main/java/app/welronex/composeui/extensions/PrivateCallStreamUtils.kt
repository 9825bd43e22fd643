/*
 * A process-wide Compose state flag; any composable that reads it recomposes when it is written.
 */
package app.welronex.composeui.extensions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object PrivateCallStreamUtils {
    var isOnLive by mutableStateOf(false)
}
