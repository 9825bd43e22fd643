/*
 * Draws a horizontal pair of white icon buttons, camera first and then microphone, whose icons
 * reflect the on or off flags passed in.
 */
package com.mivoza.privatecall.a.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R

/**
 * Holds no state: the flags come from the caller, and a tap only calls the matching callback, so
 * an icon changes only after the caller passes a new flag.
 */
@Composable
fun CallControlButtons(
    modifier: Modifier = Modifier,
    isMicEnabled: Boolean,
    isCameraEnabled: Boolean,
    onToggleMic: () -> Unit,
    onToggleCamera: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,  // centers items vertically
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        IconButton(
            onClick = { onToggleCamera() },

            ) {
            // The content description is the same in both states, so the accessibility text does
            // not say whether the camera is on or off.
            Icon(
                painter = painterResource(id = if (isCameraEnabled) R.drawable.ic_video_on else R.drawable.ic_video_off),
                contentDescription = "Toggle Camera",
                tint = Color.White
            )
        }
        IconButton(
            onClick = { onToggleMic() }
        ) {
            Icon(
                painter = painterResource(id = if (isMicEnabled) R.drawable.ic_mic_on else R.drawable.ic_mic_off),
                contentDescription = "Toggle Mic",
                tint = Color.White
            )
        }
    }
}
