/*
 * Shows an incoming private call as a bar whose gradient fill shrinks with the time left, and
 * accepts the call with a short vibration when tapped. With no progress given, it counts down
 * timeoutSeconds in one-second steps kept in remembered state, animates the fill between ticks and
 * then calls onTimeout. A given progress is drawn as is, skips the countdown, and so never leads
 * to onTimeout.
 */
package com.mivoza.privatecall.ui.receiver.ui.component

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.privatecall.R
import kotlinx.coroutines.delay

@Composable
fun IncomingPrivateCallProgressBar(
    modifier: Modifier = Modifier,
    timeoutSeconds: Int = 30,
    onTimeout: () -> Unit,
    progress: Float? = null,
    onAccept: () -> Unit
) {
    // The remember has no key, so a later change to timeoutSeconds does not reset a countdown
    // already running.
    var remainingTime by remember { mutableIntStateOf(timeoutSeconds) }
    val context = LocalContext.current
    // getSystemService can return null, which is why the tap handler calls vibrate through a safe
    // call.
    val vibrator = context.getSystemService(Vibrator::class.java)

    // Uses 'progress' as is when given, otherwise animates the countdown
    val animatedProgress = if (progress != null) {
        progress
    } else {
        // For example, with timeoutSeconds 30 and six ticks gone, remainingTime is 24 and the
        // target is 0.8. The 1000 ms linear tween matches the tick length, so the fill glides
        // steadily from one tick to the next.
        val countdownProgress by animateFloatAsState(
            targetValue = remainingTime.toFloat() / timeoutSeconds,
            animationSpec = tween(1000, easing = LinearEasing),
            label = "progressAnim"
        )

        // Countdown Tick
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) starts once when this branch enters composition and does not
            // restart on recomposition. If the bar leaves composition first, the coroutine is
            // cancelled at delay and onTimeout is not called.
            while (remainingTime > 0) {
                delay(1000L)
                remainingTime--
            }
            // This is reached only after the count hits zero, so it runs at most once per launch.
            onTimeout()
        }

        // The branch yields the animated value, not the raw ratio, so the fill moves smoothly.
        countdownProgress
    }

    // The clip comes before clickable, so the touch ripple keeps the rounded corners and a tap
    // anywhere on the bar accepts.
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable {
                // Quick Tactile Feedback
                vibrator?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                // The vibration is fired first, so feedback comes before whatever onAccept starts.
                onAccept()
            }
    ) {
        // Background Track (The "Empty" part)
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF444444))
        )

        // Progress Fill (The Animated Gradient)
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(animatedProgress)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(Color(0xFFF24E1E), Color(0xFFFF8C00))
                    )
                )
        )

        // Content Overlay
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_incoming_video_call),
                contentDescription = "Video",
                tint = Color.White,
                modifier = Modifier.size(20.dp)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = "Incoming private call",
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp
            )

        }
    }
}



@Preview(showBackground = true)
@Composable
fun IncomingPrivateCallProgressBarPreview() {
    // The dark backdrop keeps the white label visible in the preview.
    Box( modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)
        .background(Color(0xFF1C1C1E))) {
        // A fixed progress of 0.75 shows a three-quarter fill without starting the countdown.
        IncomingPrivateCallProgressBar(
            onAccept = {},
            progress = 0.75f,
            onTimeout = {}
        )
    }

}
