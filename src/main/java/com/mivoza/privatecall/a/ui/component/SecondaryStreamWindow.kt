/*
 * Draws a small, translucent grey rounded tile that shows either the caller's content or a
 * spinning loader with a waiting message. One remembered Animatable is driven from 0 to 360
 * degrees in an endless two-second linear loop, and its value rotates the loader icon. The loading
 * flag picks the branch on every recomposition, while the rotation loop keeps running in either
 * branch.
 */
package com.mivoza.privatecall.a.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp

@Composable
fun SecondaryStreamWindow(content: @Composable () -> Unit, loading: Boolean = false) {

    // remember keeps the same Animatable across recompositions, so the angle is not reset to 0
    // each time the tile redraws.
    val rotationAngle = remember { Animatable(0f) }

    // Keyed on Unit, the effect starts once when the tile enters composition and is cancelled when
    // it leaves; animateTo never returns because the spec repeats forever.
    LaunchedEffect(Unit) {
        rotationAngle.animateTo(
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
    }

    // Modifier order matters: alpha 0.4 fades the whole tile including content, shadow comes
    // before clip so it is not clipped away, and clip precedes background so the grey fill keeps
    // the 6-unit rounded corners.
    Box(
        modifier = Modifier
            .alpha(0.4f)
            .width(getSdp(100))
            .height(getSdp(150))
            .shadow(
                elevation = getSdp(2),
                shape = RoundedCornerShape(getSdp(6)),
                ambientColor = Color(0x40000000),
                spotColor = Color(0x40000000)
            )
            .clip(RoundedCornerShape(getSdp(6)))
            .background(Color(0xFF8A8A8A)),
        contentAlignment = Alignment.TopStart
    ) {
        if (loading) {
            Column(
                modifier = Modifier
                    .padding(getSdp(6))
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Reading rotationAngle.value here makes this icon recompose on every animation
                // frame.
                Icon(
                    painter = painterResource(id = R.drawable.ic_stream_loader),
                    contentDescription = null,
                    modifier = Modifier.rotate(rotationAngle.value),
                    tint = Color.White
                )

                Spacer(modifier = Modifier.height(getSdp(8)))
                Text(
                    text = "Waiting for stream...",
                    textAlign = TextAlign.Center,
                    style = subtitleTextStyle().copy(
                        fontSize = getSsp(10)
                    ),
                )
            }
        } else {
            // Caller content is placed at the tile's top-start corner, following the Box's
            // contentAlignment.
            content()
        }
    }
}

@Composable
@Preview
fun SecondaryStreamWindowPreview() {
    // Renders only the loading branch, so the empty content lambda is never drawn.
    SecondaryStreamWindow(content = {}, loading = true)
}
