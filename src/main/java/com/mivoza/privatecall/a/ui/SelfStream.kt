/*
 * Draws the caller's own preview tile during a private video call. It picks between the call SDK's
 * live renderer and a static image from the camEnabled flag the caller passes in. The tile holds
 * no state and reports a tap only as an event to its parent.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.sdp

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

import io.getstream.video.android.compose.ui.components.call.renderer.ParticipantVideo
import io.getstream.video.android.compose.ui.components.call.renderer.VideoRendererStyle
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

/**
 * This device's own preview in a 100 by 150 sdp window. With the camera off it shows [avatar]
 * instead of the video. A tap asks to flip the camera.
 */
@Composable
fun SelfStream(
    call: Call,
    localParticipant: ParticipantState,
    onEvent: (PrivateVideoCallEvent) -> Unit,
    camEnabled: Boolean,
    avatar: String?
) {
    // Clip comes before background and clickable, so both the grey fill and the touch ripple
    // follow the rounded corners. The grey shows through wherever the child draws nothing.
    Box(
        modifier = Modifier
            .width(100.sdp)
            .height(150.sdp)
            .clip(RoundedCornerShape(6.sdp))
            .background(Color(0xFF8A8A8A))
            .clickable { onEvent(PrivateVideoCallEvent.FlipCamera) }
    ) {
        // camEnabled comes from the caller and is not read from localParticipant, so the parent
        // decides when the avatar replaces the video.
        if (camEnabled) {
            ParticipantVideo(
                call = call,
                participant = localParticipant,
                modifier = Modifier.fillMaxSize(),
                style = VideoRendererStyle(isShowingParticipantLabel = false)
            )
        } else {
            WelroNexAsyncImage(url = avatar, modifier = Modifier.fillMaxSize())
        }
    }
}
