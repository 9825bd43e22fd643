/*
 * Gates a call's UI on the call's realtime connection state. A null call shows a fixed error
 * message. Otherwise the connection flow is collected with lifecycle awareness, and each new value
 * runs an effect that logs the transition and sets a flag. While the flag is set, a centered
 * message chosen from the current state replaces the wrapped contents; otherwise the contents are
 * composed. Reconnecting is flagged only if it lasts two seconds, so brief drops do not flash the
 * message.
 */
package app.welronex.composeui.components.streamIO

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.example.logger.SalsaLogger

import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RealtimeConnection

import kotlinx.coroutines.delay

@Composable
fun ConnectionMonitor(
    call: Call?,
    contents: @Composable () -> Unit
) {
    // A null call has no state to observe, so only the message is shown and contents are never
    // composed.
    if (call == null) {
        SalsaLogger.e("ConnectionMonitor", "call is null, unable to establish connection")
        ConnectionMessage("Unable to establish connection")
        return
    }

    val connectionState = call.state.connection.collectAsStateWithLifecycle()
    // Holds the last state the effect finished handling, kept across recompositions so that a
    // repeated equal state is ignored.
    val prevConnection = remember { mutableStateOf<RealtimeConnection?>(null) }
    val showMessage = remember { mutableStateOf(false) }
    val connection = connectionState.value

    // Keyed on the collected value, so each new state cancels any effect still running, including
    // a pending reconnect wait, and starts a fresh one.
    LaunchedEffect(connection) {
        // No changes detected, do nothing
        if (connectionState.value == prevConnection.value) return@LaunchedEffect

        SalsaLogger.d("ConnectionMonitor", "State change: ${prevConnection.value?.javaClass?.simpleName} -> ${connectionState.value.javaClass.simpleName}")

        when (connectionState.value) {
            is RealtimeConnection.Connected -> {
                SalsaLogger.d("ConnectionMonitor", "Connected to stream")
                showMessage.value = false
            }

            is RealtimeConnection.InProgress -> {
                SalsaLogger.d("ConnectionMonitor", "Connection in progress")
                showMessage.value = false
            }

            is RealtimeConnection.Disconnected -> {
                SalsaLogger.w("ConnectionMonitor", "Disconnected after ${prevConnection.value?.javaClass?.simpleName}")
                showMessage.value = true
            }

            is RealtimeConnection.Failed -> {
                val failed = connectionState.value as RealtimeConnection.Failed
                SalsaLogger.e("ConnectionMonitor", "Connection failed. reason=$failed, error=${failed.error}")
                showMessage.value = true
            }

            is RealtimeConnection.Reconnecting -> {
                SalsaLogger.w(
                    "ConnectionMonitor",
                    "Reconnecting. Possible reasons: network jitter, app background, websocket retry"
                )

                // If the state changes during this wait, the coroutine is cancelled here, so the
                // check below and the prevConnection update are skipped for that run.
                delay(2000)

                // Only show the message if the connection is still reconnecting after the delay
                if (connectionState.value is RealtimeConnection.Reconnecting) {
                    showMessage.value = true
                }
            }

            // Any other state is only logged
            else -> {
                SalsaLogger.e("ConnectionMonitor", "Connection failed. in else")
            }
        }

        prevConnection.value = connectionState.value
    }

    // The text follows the current value rather than the state that set the flag; states without
    // their own text get the generic message.
    if (showMessage.value) {
        val message = when (connection) {
            is RealtimeConnection.Reconnecting -> "Reconnecting, please wait"
            is RealtimeConnection.Disconnected -> "You are disconnected"
            is RealtimeConnection.Failed -> "Cannot join livestream. Try again later"
            else -> "A connection error occurred"
        }

        ConnectionMessage(message)

    } else {
        contents()
    }
}

@Composable
private fun ConnectionMessage(
    text: String
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            style = VideoTheme.typography.subtitleM
        )
    }
}
