// Stand-in for the Stream Video SDK's VideoRenderer: no frames are transmitted, so it draws a plain box for the track (or the fallback).
package io.getstream.video.android.compose.ui.components.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import io.getstream.video.android.compose.ui.components.video.config.VideoRendererConfig
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

/** How a video fills its box. */
enum class VideoScalingType {
    SCALE_ASPECT_FIT,
    SCALE_ASPECT_FILL,
}

private val VideoBackground = Color(0xFF1C1C1E)

/** Shows [video]; without a track (camera off) it shows the config's fallback content. */
@Composable
fun VideoRenderer(
    modifier: Modifier = Modifier,
    call: Call,
    video: ParticipantState.Video?,
    videoRendererConfig: VideoRendererConfig = VideoRendererConfig(),
) {
    Box(
        modifier = modifier.then(videoRendererConfig.modifiers).background(VideoBackground),
        contentAlignment = Alignment.Center,
    ) {
        val track = video?.track
        if (video != null && video.enabled && track != null) {
            Text(text = track.streamId, color = Color.White)
        } else {
            videoRendererConfig.fallbackContent(call)
        }
    }
}

/** Shown in place of a video that has no track. */
@Composable
fun DefaultMediaTrackFallbackContent(modifier: Modifier, call: Call) {
    Box(modifier = modifier.fillMaxSize().background(VideoBackground))
}
