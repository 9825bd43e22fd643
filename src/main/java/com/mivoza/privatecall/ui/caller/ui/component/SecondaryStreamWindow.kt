/*
 * Draws a small translucent grey card for a secondary stream that shows either the supplied
 * content or a spinning loader with a waiting caption. One Animatable, kept across recompositions,
 * holds the loader's rotation angle. An effect started on first composition drives that angle, and
 * the loader icon reads it each frame. The rotation runs whether or not loading is set.
 */
package com.mivoza.privatecall.ui.caller.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

@Composable
fun SecondaryStreamWindow(
    content : @Composable () -> Unit,
    loading : Boolean = false
){
    // remember keeps the same Animatable across recompositions, so the angle is not reset to 0 on
    // each one.
    val rotationAngle = remember { Animatable(0f) }

    // Keyed on Unit, the effect starts once on entering composition and is cancelled on leaving;
    // the infinite animateTo never returns, so the coroutine stays suspended until then.
    LaunchedEffect(Unit) {
        // With linear easing over 2000 ms the icon turns at a steady 180 degrees per second;
        // Restart jumps from 360 back to 0, which is the same orientation, so the loop looks
        // seamless.
        rotationAngle.animateTo(
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(2000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
    }

    // Modifier order matters: alpha 0.4 fades the whole card including content, and shadow comes
    // before clip so the rounded clip does not cut it off.
    Box(
        modifier = Modifier
            .alpha(0.4f)
            .width(100.sdp)
            .height(150.sdp)
            .shadow(
                elevation = 2.sdp,
                shape = RoundedCornerShape(6.sdp),
                ambientColor = Color(0x40000000),
                spotColor = Color(0x40000000)
            )
            .clip(RoundedCornerShape(6.sdp))
            .background(color = Color(0xff8a8a8a)),
        contentAlignment = Alignment.TopStart
    ) {
        // While loading, content is not composed at all rather than being covered.
        if (loading)
            Column(
                modifier = Modifier
                    .padding(6.sdp)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reading rotationAngle.value here recomposes this scope on every animation frame.
                Icon(
                    painter = painterResource(R.drawable.ic_stream_loader),
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier
                        .rotate(rotationAngle.value)
                )

                Spacer(Modifier.height(8.sdp))

                Text(
                    text = "Waiting for stream...",
                    textAlign = TextAlign.Center,
                    style = subtitleTextStyle().copy(
                        fontSize = 10.ssp
                    )
                )
            }
        else
            content()
    }
}

@Preview
@Composable
fun SecondaryStreamWindowPreview() {
    // Content is left empty because loading true hides it anyway.
    SecondaryStreamWindow(
        loading = true,
        content = {

        }
    )
}
