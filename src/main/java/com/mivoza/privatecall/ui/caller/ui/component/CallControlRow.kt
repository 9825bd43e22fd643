/*
 * Draws a full-width bar of call controls: a chat button pinned to the start edge, plus a centered
 * translucent pill holding the camera toggle, mic toggle and camera flip. Every button is a
 * ControlCircle that centers a white-tinted icon. The caller owns all state: isCameraOn and
 * isMicOn only pick icons, and each click just calls its lambda, so the icon changes only after
 * the caller updates the flag.
 */
package com.mivoza.privatecall.ui.caller.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.privatecall.R as PrivateCallR

/**
 * callType is compared exactly to "video"; any other string, such as "audio" or "Video", hides the
 * camera and flip buttons and leaves only the mic in the pill.
 */
@Composable
fun CallControlsRow(
    modifier: Modifier = Modifier,
    isCameraOn: Boolean,
    isMicOn: Boolean,
    callType : String = "video",
    onChatClick: () -> Unit,
    onToggleCamera: () -> Unit,
    onToggleMic: () -> Unit,
    onFlipCamera: () -> Unit,
    onInviteClick: () -> Unit,
    onGiftClick: () -> Unit,
    buttonSize: Dp = 40.dp,
    iconSize: Dp = 22.dp,
    rowPadding: Dp = 16.dp,
    pillPadding: Dp = 6.dp
) {
    // Inside a Box the chat row and the pill are aligned separately, so the pill is centered on
    // the full width rather than placed after the chat button.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {

        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The chat button sits outside the pill, so it shows in every call type.
            ControlCircle(onClick = onChatClick, size = buttonSize, iconSize = iconSize) {
                Image(
                    painter = painterResource(R.drawable.chat_icon),
                    contentDescription = "Chat",
                    modifier = Modifier.size(iconSize),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        }


        // Modifier order matters here: rowPadding comes before background, so it acts as a margin
        // outside the pill, while pillPadding comes after, so it is space inside it; with the
        // defaults that is 16dp outside, and 6dp horizontal and 4dp vertical inside.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = rowPadding)
                .background(Color.Black.copy(alpha = 0.35f), RoundedCornerShape(28.dp))
                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(28.dp))
                .padding(horizontal = pillPadding, vertical = 4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Camera (only show in video mode)
            if (callType == "video") {
                ControlCircle(onClick = onToggleCamera, size = buttonSize, iconSize = iconSize) {
                    // The flag only chooses the drawable; the white tint is applied to whichever
                    // icon is chosen.
                    Image(
                        painter = painterResource(
                            if (isCameraOn) R.drawable.video_camera else PrivateCallR.drawable.ic_camera_off
                        ),
                        contentDescription = "Toggle camera",
                        modifier = Modifier.size(iconSize),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
                // Each 8dp gap sits inside the same branch as its button, so outside video mode
                // the mic stands alone with no stray gaps.
                Spacer(Modifier.width(8.dp))
            }

            // Mic (always)
            ControlCircle(onClick = onToggleMic, size = buttonSize, iconSize = iconSize) {
                Image(
                    painter = painterResource(
                        if (isMicOn) R.drawable.ic_mic_on_white else R.drawable.ic_mic_off_white
                    ),
                    contentDescription = "Mic",
                    modifier = Modifier.size(iconSize),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }

            // Flip camera (only show in video mode)
            if (callType == "video") {
                Spacer(Modifier.width(8.dp))
                ControlCircle(onClick = onFlipCamera, size = buttonSize, iconSize = iconSize) {
                    Image(
                        painter = painterResource(PrivateCallR.drawable.ic_switch_camera),
                        contentDescription = "Flip Camera",
                        modifier = Modifier.size(iconSize),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
        }
    }
}

/**
 * Clipping before clickable keeps the press ripple inside the circle rather than its square
 * bounds.
 */
@Composable
private fun ControlCircle(
    onClick: () -> Unit,
    size: Dp,
    iconSize: Dp,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        shape = CircleShape,
        color = Color.Black.copy(alpha = 0.35f),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        // The icon is centered in the circle; with the defaults, a 22dp icon in a 40dp circle
        // leaves 9dp on each side.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            content()
        }
    }
}
