// Stand-in for the Stream Video SDK's call screens' content (CallContent, AudioCallContent, AudioOnlyCallContent, picture-in-picture).
package io.getstream.video.android.compose.ui.components.call.activecall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.compose.ui.components.call.renderer.VideoRendererStyle
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

/** Every participant's video, one under the other. */
@Composable
fun CallContent(
    call: Call,
    modifier: Modifier = Modifier,
    videoRenderer: @Composable (Modifier, Call, ParticipantState, VideoRendererStyle) -> Unit = lambda_1,
) {
    val participants by call.state.participants.collectAsStateWithLifecycle()
    Column(modifier = modifier.fillMaxSize()) {
        participants.forEach { participant ->
            videoRenderer(Modifier.fillMaxWidth().weight(1f), call, participant, VideoRendererStyle())
        }
    }
}

/** A call shown as audio: the members' names and the duration, or the videos when video is on. */
@Composable
fun AudioCallContent(
    call: Call,
    callDuration: String,
    isVideoEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    if (isVideoEnabled) {
        CallContent(call = call, modifier = modifier)
        return
    }
    val members by call.state.members.collectAsStateWithLifecycle()
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        members.forEach { Text(text = it.user.name ?: it.user.id, style = VideoTheme.typography.subtitleM) }
        Text(text = callDuration, style = VideoTheme.typography.bodyM)
    }
}

/** An audio-only call: the members' names, and a muted mark while [isMuted]. */
@Composable
fun AudioOnlyCallContent(
    call: Call,
    isMuted: Boolean,
    modifier: Modifier = Modifier,
) {
    val members by call.state.members.collectAsStateWithLifecycle()
    val style = VideoTheme.typography.subtitleM
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        members.forEach { Text(text = it.user.name ?: it.user.id, style = style) }
        if (isMuted) Text(text = "\uD83D\uDD07", style = style)
    }
}

/** Picture-in-picture: the first other participant's video, else this user's own. */
@Composable
fun DefaultPictureInPictureContent(call: Call) {
    val participants by call.state.participants.collectAsStateWithLifecycle()
    val shown = participants.firstOrNull { !it.isLocal } ?: participants.firstOrNull()
    if (shown != null) lambda_1(Modifier.fillMaxSize(), call, shown, VideoRendererStyle(isShowingParticipantLabel = false))
}
