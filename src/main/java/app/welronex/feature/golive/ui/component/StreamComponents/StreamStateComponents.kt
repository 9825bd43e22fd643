/*
 * Shows stream status screens: a spinner labelled "Joining" centred in the available space while
 * the call connects, and a "Livestream ended" message after it closes. Both take their text styles
 * from VideoTheme typography.
 */
package app.welronex.feature.golive.ui.component.StreamComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.core.Call

/**
 * Fills the whole parent and centres its content on both axes, so the spinner and label sit in the
 * middle of the screen.
 */
@Composable
fun LoadingContent() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(40.dp),
            color = Color.White
        )
        // Puts a 16dp gap between the spinner and the label.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Joining",
            style = VideoTheme.typography.bodyM,
        )
    }
}

@Composable
fun CallEndedContent(call: Call) {
    // This Column has no size modifier, so it only wraps its text, and where it appears depends on
    // the caller's layout.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Livestream ended",
            style = VideoTheme.typography.subtitleM,
        )
        // Leaves 24dp of empty space below the message.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
