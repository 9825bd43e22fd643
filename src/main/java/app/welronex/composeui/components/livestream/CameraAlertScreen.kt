/*
 * Shows a full-screen black notice that the camera is off, with a button whose tap goes straight
 * to enableCamera. The screen keeps no state, so hiding it once the camera is back is up to the
 * caller.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.welronex.composeui.R
import app.welronex.composeui.components.CommonGradientButton
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp

/**
 * Shown over the broadcast while the camera is off: a notice and a button that turns it back on
 * through enableCamera.
 */
@Composable
fun CameraAlertScreen(enableCamera: () -> Unit) {
    // Fills the whole space with black and centres the icon, texts and button vertically. The 30
    // sdp side padding keeps the wrapped text inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .padding(horizontal = 30.sdp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.video_camera),
            contentDescription = null,
            modifier = Modifier.size(48.sdp),
            tint = Color.White
        )
        // The spacers set the gaps: 16 sdp under the icon, 6 sdp between the two texts and 20 sdp
        // above the button.
        Spacer(Modifier.height(16.sdp))
        Text(text = "Your camera is off", style = titleTextStyle(), textAlign = TextAlign.Center)
        Spacer(Modifier.height(6.sdp))
        Text(
            text = "Viewers can't see you. Turn the camera on to continue your live stream.",
            style = subtitleTextStyle(),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.sdp))
        CommonGradientButton(text = "Turn on camera", onClick = enableCamera)
    }
}
