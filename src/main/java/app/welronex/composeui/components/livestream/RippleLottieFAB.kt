/*
 * Draws a 64 sdp round button with a looping Lottie animation behind an icon, and sends taps to
 * onClick.
 */
package app.welronex.composeui.components.livestream

import androidx.annotation.RawRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.welronex.core.designsystem.theme.sdp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Round floating button: the looping Lottie ripple from lottieRes behind centerIcon. The whole
 * circle is the tap target.
 */
@Composable
fun RippleLottieFAB(
    @RawRes lottieRes: Int,
    centerIcon: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Null until the raw resource has loaded; only the icon shows until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))
    // The clip comes before clickable, so the press indication is drawn inside the circle.
    Box(
        modifier = modifier
            .size(64.sdp)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Loops without end while composed. A null composition draws nothing, so only the icon
        // shows until the animation has loaded.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxSize(),
            iterations = LottieConstants.IterateForever
        )
        // Drawn after the animation so it stays on top, and Color.Unspecified keeps the painter's
        // own colours. The description reads "Private call" whatever icon is passed.
        Icon(painter = centerIcon, contentDescription = "Private call", modifier = Modifier.size(26.sdp), tint = Color.Unspecified)
    }
}
