/*
 * Displays one participant's video by filling a renderer configuration scope, copying its values
 * into a VideoRendererConfig and passing that with the call to the renderer.
 */
package app.welronex.composeui.components.streamIO

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import io.getstream.video.android.compose.ui.components.video.VideoRenderer
import io.getstream.video.android.compose.ui.components.video.VideoScalingType
import io.getstream.video.android.compose.ui.components.video.config.VideoRendererConfig
import io.getstream.video.android.compose.ui.components.video.config.VideoRendererConfigCreationScope
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

// Renders a participant's video track filling the available space
@Composable
fun VideoFeed(call: Call, video: ParticipantState.Video?) {
    // Mirrors the stream and uses SCALE_ASPECT_FILL, which fills the area while keeping the aspect
    // ratio and crops any overflow; the fallback lambda draws nothing.
    val videoScope = VideoRendererConfigCreationScope().apply {
        mirrorStream = true
        videoScalingType = VideoScalingType.SCALE_ASPECT_FILL
        fallbackContent = { }
    }
    // The arguments are positional, so their order must match the constructor; modifiers,
    // updateVisibility and badNetworkContent keep the scope's defaults. The config is rebuilt on
    // each recomposition.
    val videoConfig = VideoRendererConfig(
        videoScope.mirrorStream,
        videoScope.modifiers,
        videoScope.videoScalingType,
        videoScope.updateVisibility,
        videoScope.fallbackContent,
        videoScope.badNetworkContent
    )

    // Renders the video frames
    VideoRenderer(
        Modifier.fillMaxSize(),
        call,
        video,
        videoConfig
    )
}
