/*
 * Draws one participant's video track so it fills the parent, mirrored horizontally and cropped to
 * fill the space while keeping its aspect ratio.
 */
package app.welronex.feature.golive.ui.component.StreamComponents

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import io.getstream.video.android.compose.ui.components.video.VideoRenderer
import io.getstream.video.android.compose.ui.components.video.VideoScalingType
import io.getstream.video.android.compose.ui.components.video.config.VideoRendererConfig
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

@Composable
fun VideoFeed(
    call: Call,
    video: ParticipantState.Video?
) {
    // The nullable video is passed straight to the renderer, and the config sets how frames are
    // shown: mirrorStream flips the image left to right, and SCALE_ASPECT_FILL crops the edges
    // instead of adding bars.
    VideoRenderer(
        modifier = Modifier.fillMaxSize(),
        call = call,
        video = video,
        videoRendererConfig = VideoRendererConfig(
            mirrorStream = true,
            videoScalingType = VideoScalingType.SCALE_ASPECT_FILL,
            // Show nothing while no video frames are available
            fallbackContent = {}
        )
    )
}
