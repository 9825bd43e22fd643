/*
 * Draws a small translucent grey tile with rounded corners that shows the caller's content or,
 * when showLoader is true, a spinning loader icon above a centred waiting message. One Animatable
 * drives the icon's rotation. A LaunchedEffect starts it when the tile enters composition and
 * keeps it looping while the tile stays there. The preview renders the loader state in a landscape
 * frame.
 */
package com.mivoza.privatecall.ui.Creator.live_stream_broadcast.component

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp

@Composable
fun SecondaryStreamWindow(content: @Composable () -> Unit, showLoader: Boolean = false) {
    // Rotation angle of the loader icon, animated infinitely
    val rotationAngle = remember { Animatable(0f) }

    // Keyed on Unit, so the effect starts once per entry into composition, whatever showLoader is,
    // and is cancelled when the tile leaves; animateTo never returns because the spec repeats
    // forever.
    LaunchedEffect(Unit) {
        // Each cycle runs from 0 to 360 degrees over 2000 ms at constant speed, which is 180
        // degrees per second; Restart snaps back to 0, which is the same on-screen angle as 360.
        rotationAngle.animateTo(
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
    }
    
    // Order matters: alpha wraps everything, so content also draws at 40% opacity; shadow comes
    // before clip so the clip does not cut it off; background comes after clip so it fills the
    // rounded shape.
    Box(
        Modifier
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
        if (showLoader) {
            Column(
                Modifier
                    .padding(getSdp(6))
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the icon as decorative for accessibility
                // services.
                Icon(
                    painter = painterResource(id = app.welronex.composeui.R.drawable.ic_stream_loader),
                    contentDescription = null,
                    modifier = Modifier.rotate(rotationAngle.value), // Apply rotation here
                    tint = Color.White
                )
                Spacer(Modifier.height(getSdp(8)))
                Text(
                    text = stringResource(id = app.welronex.privatecall.R.string.feature_golive_waiting_for_friends_to_join),
                    style = subtitleTextStyle().copy(fontSize = getSsp(10)),
                    textAlign = TextAlign.Center
                )
            }
        } else
            content()
    }
}

@Preview(device = "spec:width=892px,height=411px,dpi=420,isRound=false,chinSize=0dp,orientation=landscape")
@Composable
fun SecondaryStreamWindowPreview() {
    // The content lambda is empty because, with showLoader true, it is never called.
    SecondaryStreamWindow(content = {}, showLoader = true)
}
