// Stand-in for the Stream Video SDK's ParticipantVideo (one participant's video with a name label) and VideoRendererStyle.
package io.getstream.video.android.compose.ui.components.call.renderer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.compose.ui.components.video.VideoRenderer
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

/** How a participant's video is drawn. */
data class VideoRendererStyle(
    val isShowingParticipantLabel: Boolean = true,
)

@Composable
fun ParticipantVideo(
    call: Call,
    participant: ParticipantState,
    modifier: Modifier = Modifier,
    style: VideoRendererStyle = VideoRendererStyle(),
) {
    val video by participant.video.collectAsStateWithLifecycle()
    val userId by participant.userId.collectAsStateWithLifecycle()
    Box(modifier = modifier) {
        VideoRenderer(modifier = Modifier.fillMaxSize(), call = call, video = video)
        if (style.isShowingParticipantLabel) {
            // The label shows the participant's user id in this stub, while the SDK's
            // ParticipantVideo labels the video with the participant's name.
            Text(
                text = userId,
                style = VideoTheme.typography.bodyM,
                modifier = Modifier.align(Alignment.BottomStart).padding(8.dp),
            )
        }
    }
}
