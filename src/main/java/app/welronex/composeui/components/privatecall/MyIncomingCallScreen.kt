/*
 * Shows an incoming call screen for a Stream Video Call. It collects the call's connection state,
 * members and custom data, works out the caller's name, image, country and per-minute rate, and
 * passes them to MyIncomingCallScreenBody inside VideoTheme. While the screen is in composition,
 * the device vibrates in a repeating ring pattern, and the dispose handler cancels it when the
 * screen leaves. A connection that reads Disconnected or Failed triggers onCallAction with
 * DeclineCall.
 */
package app.welronex.composeui.components.privatecall

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RealtimeConnection
import io.getstream.video.android.core.call.state.CallAction
import io.getstream.video.android.core.call.state.DeclineCall

@Suppress("LongParameterList")
@SuppressLint("Vibrator")
@Composable
fun MyIncomingCallScreen(
    call: Call,
    modifier: Modifier = Modifier,
    showAvatar: Boolean = true,
    currentUserId: String,
    callType: String?,
    onCallAction: (CallAction) -> Unit,
    onDismissRequest: () -> Unit
) {
    val connectionState by call.state.connection.collectAsState(initial = RealtimeConnection.Disconnected)
    val members by call.state.members.collectAsState(initial = emptyList())

    // The caller is the first member whose user id differs from currentUserId. An empty list, or
    // one holding only the current user, gives null, so the name and image fall back to fixed
    // values.
    val creator = remember(members, currentUserId) {
        members.firstOrNull { it.user.id != currentUserId }
    }

    val callState by call.state.custom.collectAsStateWithLifecycle(initialValue = emptyMap())
    val creatorName = creator?.user?.name ?: "Name of creator"
    val creatorImage = creator?.user?.image ?: "https://i.pravatar.cc/300?u=${call.id}"
    val location = call.state.custom.value ["country"]?.toString() ?: "India"
        val billing = callState["billing"] as? Map<*, *>
    // A number is truncated, so 7.9 gives 7. A string is parsed as a decimal first, so "12.5"
    // gives 12. A missing, unparsable or other value gives 5000.
    val ratePerMinute = try {
        when (val r = billing?.get("ratePerMinute")) {
            is Number -> r.toInt()
            is String -> r.toDoubleOrNull()?.toInt() ?: 5000
            else -> 5000
        }
    } catch (e: Exception) {
        5000
    }

    val context = LocalContext.current
    LaunchedEffect(Unit) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vm.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        if (vibrator.hasVibrator()) {
            // With repeat index 0, the waveform waits 0 ms, vibrates 200 ms and pauses 600 ms,
            // then loops from the start every 800 ms until cancelled.
            val timings = longArrayOf(0, 200, 600)
            val effect = VibrationEffect.createWaveform(timings, 0)
            vibrator.vibrate(effect)
        }
    }
    // Runs on first composition and again on every state change; until the flow emits, the state
    // reads Disconnected.
    LaunchedEffect(connectionState) {
        if (connectionState is RealtimeConnection.Disconnected ||
            connectionState is RealtimeConnection.Failed) {
            onCallAction(DeclineCall)
        }
    }
    DisposableEffect(Unit) {
        onDispose {
            // Stops the repeating ring vibration
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            vibrator.cancel()
        }
    }

    VideoTheme {
        MyIncomingCallScreenBody(
            modifier,
            creatorImage,
            creatorName,
            location,
            ratePerMinute,
            showAvatar,
            onCallAction,
            currentUserId,
            callType,
            creator,
            connectionState
        )
    }
}
