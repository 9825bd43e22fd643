package com.welronex.guest.activity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.welronex.composeui.components.LoadingStream
import app.welronex.composeui.components.streamIO.VideoFeed

import coil.compose.AsyncImage

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

import org.threeten.bp.OffsetDateTime

/**
 * The guest's video layer: the streamer's primary video once it has a track, the streamer's avatar
 * while waiting for it, and the loading view once the call has ended. An end time is reported
 * through onStreamEnded once per value.
 */
@Composable
internal fun ViewerContent(
    modifier: Modifier,
    call: Call,
    streamerAvatar: String,
    hasPrimaryVideo: Boolean,
    onStreamEnded: () -> Unit,
    ended: OffsetDateTime?,
    primaryVideo: ParticipantState.Video?,
) {
    LaunchedEffect(ended) {
        if (ended != null) onStreamEnded()
    }
    Box(modifier = modifier.background(Color.Black)) {
        when {
            ended != null -> LoadingStream(streamerAvatar, streamerAvatar)

            hasPrimaryVideo -> VideoFeed(call, primaryVideo)

            else -> AsyncImage(
                model = streamerAvatar,
                contentDescription = "Streamer profile",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(120.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
    }
}
