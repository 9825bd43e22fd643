/*
 * Draws a full-screen black layout with a canvas of segments joining a centre point to five points
 * on a circle, plus a centred logo ringed by five circular avatars. NetworkCircleScreen builds the
 * points from a fixed angle list and passes the same angles to AvatarAtPosition, which offsets
 * each avatar from the Box centre and sways it horizontally forever.
 */
package app.welronex.composeui.components.auth

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun NetworkCircleScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // Lines from the center to each point and between neighbouring points
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The centre and radius come from the canvas size, so the figure scales with the
            // screen. The radius r is a third of the shorter side.
            val cx = size.width / 2f
            val cy = size.height / 2f
            val r = size.minDimension / 3f

            // Angles are in degrees, and screen y points down, so -90 is straight up. Because 90
            // is absent, no point sits at the bottom. The list order also decides which points are
            // joined below.
            val angles = listOf(-90f, -30f, 30f, 150f, -150f)
            val points = angles.map { angle ->
                val rad = Math.toRadians(angle.toDouble())
                Offset(
                    (cx + r * cos(rad)).toFloat(),
                    (cy + r * sin(rad)).toFloat()
                )
            }
            val center = Offset(
                cx.toFloat(),
                cy.toFloat()
            )

            for (pt in points) {
                drawLine(color = Color.Transparent, start = center, end = pt, strokeWidth = 3f)
            }

            // Index (i + 1) % size joins the last point back to the first. The five segments run
            // -90, -30, 30, 150, -150 and back to -90.
            for (i in points.indices) {
                drawLine(
                    color = Color.Transparent,
                    start = points[i],
                    end = points[(i + 1) % points.size],
                    strokeWidth = 2f
                )
            }
        }

        // Central image
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The logo is drawn before the avatars, so an avatar that overlaps it is painted on
            // top.
            Image(
                painter = painterResource(R.drawable.feature_auth_ic_app_logo),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )

            // Position avatars using polar coordinates
            AvatarAtPosition(-90f, R.drawable.sample1)
            AvatarAtPosition(-30f, R.drawable.sample2)
            AvatarAtPosition(30f, R.drawable.sample_image_5)
            AvatarAtPosition(150f, R.drawable.sample2)
            AvatarAtPosition(-150f, R.drawable.sample1)
        }

    }
}

/**
 * As a BoxScope extension, the offset is measured from where the enclosing Box places the image,
 * which is the centre here.
 */
@Composable
fun BoxScope.AvatarAtPosition(
    angle: Float,
    imageRes: Int,
    radius: Dp = 150.dp,
    avatarSize: Dp = 80.dp,
    animationOffset: Dp = 6.dp,
    durationMillis: Int = 1000
) {
    val rad = Math.toRadians(angle.toDouble())
    val density = LocalDensity.current
    val radiusPx = with(density) { radius.toPx() }
    val avatarSizePx = with(density) { avatarSize.toPx() }
    // A sixth of the avatar size is subtracted from both axes. For 80dp this is about 13.3dp.
    val offsetPx = avatarSizePx / 6f

    val xPx = (radiusPx * cos(rad)).toFloat() - offsetPx
    val yPx = (radiusPx * sin(rad)).toFloat() - offsetPx

    // Worked case for angle -30 with the defaults: x is 150 × 0.866 − 13.3 ≈ 116.6dp, and y is −75
    // − 13.3 ≈ −88.3dp.
    val xDp = with(density) { xPx.toDp() }
    val yDp = with(density) { yPx.toDp() }

    val infiniteTransition = rememberInfiniteTransition()
    // The value swings between −6 and 6, then reverses. Each period adds |angle| % 500 ms: 1090 at
    // -90, 1030 at ±30, and 1150 at 150 and -150.
    val animatedXDp = infiniteTransition.animateFloat(
        initialValue = -animationOffset.value,
        targetValue = animationOffset.value,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis + abs(angle.toInt()) % 500,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        )
    )

    Image(
        painter = painterResource(imageRes),
        contentDescription = null,
        modifier = Modifier
            .size(avatarSize)
            .offset(x = xDp + animatedXDp.value.dp, y = yDp)
            .clip(CircleShape)
            .border(2.dp, Color.White, CircleShape),
        contentScale = ContentScale.Crop
    )
}
