/*
 * Draws the connection status label on a medium-shaped Surface filled with white at 35% opacity.
 * It shares one connection State with the label, so status changes redraw the text.
 */
package app.welronex.composeui.components.privatecall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import io.getstream.video.android.core.RealtimeConnection

internal class MyIncomingCallScreenSurfaceContent(
    private val connectionState: State<RealtimeConnection>,
) {


    @Composable
    fun Content(animatedVisibilityScope: AnimatedVisibilityScope) {
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = Color.White.copy(alpha = 0.35f),
        ) {
            // A new label holder is built on each recomposition, and it keeps no state of its own.
            MyIncomingCallScreenStatusText(connectionState)
                .Content()
        }
    }
}
