/*
 * Shows the stream content only while the call's realtime connection is Connected; every other
 * state replaces it with a full-screen loader showing the streamer's avatar and a status message.
 * The state comes from the call's connection flow. A remembered last state, updated by an effect
 * that skips InProgress, lets an in-progress reconnect keep the reconnecting text. Each change is
 * also logged with the computed loader flag.
 */
package app.welronex.feature.livestream.ui.component.StreamComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.welronex.composeui.components.LoadingStream
import app.welronex.composeui.normalTextStyle
import app.welronex.core.designsystem.theme.ssp

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RealtimeConnection

@Composable
fun ConnectionMonitor(
    call: Call,
    streamerAvatar: String,
    content: @Composable () -> Unit
) {
    // Lifecycle-aware collection recomposes on each new connection value and stops collecting
    // while the lifecycle is below STARTED.
    val connection by call.state.connection.collectAsStateWithLifecycle()
    // Written by an effect after composition and kept through InProgress, so reads while composing
    // see the last state before the current connection attempt.
    var previousConnection: RealtimeConnection? by remember { mutableStateOf(null) }

    LaunchedEffect(connection) {
        if (connection !is RealtimeConnection.InProgress) {
            previousConnection = connection
        }
    }

    // The explicit list and the else branch both give true, so only Connected hides the loader,
    // including for any state not named here.
    val showLoader = when (connection) {
        is RealtimeConnection.PreJoin,
        is RealtimeConnection.InProgress,
        is RealtimeConnection.Joined,
        is RealtimeConnection.Reconnecting,
        is RealtimeConnection.Migrating,
        is RealtimeConnection.Failed,
        is RealtimeConnection.Disconnected -> true
        is RealtimeConnection.Connected    -> false
        else -> true
    }

    // Example: Reconnecting then InProgress leaves previousConnection as Reconnecting, so the
    // reconnecting text stays; PreJoin then InProgress gives the connecting text.
    val statusText = when (connection) {
        is RealtimeConnection.Reconnecting ->
            "Reconnecting… Check your internet connection."
        is RealtimeConnection.InProgress -> {
            // Keep the reconnecting text while a reconnect attempt is still in progress
            if (previousConnection is RealtimeConnection.Reconnecting) {
                "Reconnecting… Check your internet connection."
            } else {
                "Connecting to the stream… please wait a moment."
            }
        }
        is RealtimeConnection.Failed ->
            "Connection failed. Please rejoin the stream."
        is RealtimeConnection.Disconnected ->
            "You’ve been disconnected. Check your internet connection."
        else ->
            "Connecting to the stream…"
    }

    // Keyed on connection, so it logs once per distinct value, with the showLoader computed in the
    // same composition.
    LaunchedEffect(connection) {
        SalsaLogger.d("NetworkQuality", "Connection changed: $connection → showLoader=$showLoader")
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // The loader replaces content rather than covering it, so content leaves composition
        // whenever the state is not Connected and its remembered state starts fresh when Connected
        // returns.
        if (showLoader) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The same avatar string is passed for both arguments.
                LoadingStream(streamerAvatar, streamerAvatar)
                // Declared after LoadingStream in the same Box, so the status text is drawn on top
                // of it.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Push the status text down below the avatar
                        Spacer(Modifier.height(220.dp))
                        Text(
                            text = statusText,
                            color = Color.White.copy(alpha = 0.9f),
                            style = normalTextStyle().copy(fontSize = 8.ssp)
                        )
                    }
                }
        } } else {
            // Reached only while the connection is Connected.
            content()
        }
    }
}
