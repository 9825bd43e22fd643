/*
 * Draws a full-screen overlay that blocks the app: a dark translucent layer that absorbs taps,
 * with a rounded dark card in the centre holding a title and a message that includes the caller's
 * reason. It keeps no state and has no dismiss action, so it stays up for as long as the caller
 * keeps it in the composition.
 */
package app.welronex.composeui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.getSsp

@Composable
fun AccountBlockedDialog(
    reason: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained after fillMaxSize, background and clickable, so it adds to
    // them rather than replacing them. The 0xCC alpha is 204 of 255, which is roughly 80% opacity.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xCC000000)) // semi-transparent
            .clickable(enabled = true, onClick = {}) // swallows clicks meant for the content behind
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // The card takes 85% of the available width, so it is 340dp on a 400dp screen. Clip comes
        // before background so the fill takes the rounded shape, and padding comes after so the
        // 24dp inset sits inside the coloured area.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF1E1E1E))
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "⚠️ Account Restricted",
                style = titleTextStyle().copy(
                    color = Color.White,
                    fontSize = getSsp(22)
                ),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(12.dp))
            // The reason is inserted verbatim between blank lines, so any line breaks it contains
            // show up as extra centred lines.
            Text(
                text = "We found inappropriate activity:\n\n$reason\n\nYou can’t use this app right now.\nFor more info, contact support.",
                style = subtitleTextStyle().copy(
                    color = Color.LightGray,
                    fontSize = getSsp(15)
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
