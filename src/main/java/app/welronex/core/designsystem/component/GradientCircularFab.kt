/*
 * Draws a round, shadowed button filled with a red-to-orange diagonal gradient and a centered
 * white icon, and calls the caller's onClick on tap. ScaffoldGradientFab is a smaller preset of
 * the same button.
 */
package app.welronex.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.welronex.core.designsystem.R
import app.welronex.core.designsystem.theme.getSdp

@Composable
fun GradientCircularFab(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = getSdp(size = 64),
    contentDescription: String? = "Create"
) {

    // Order matters: the shadow is drawn before clipping so it falls outside the circle, and
    // clipping comes before the background so the gradient is round. Gradient offsets are in
    // pixels, so on a button wider than 100px the area past that diagonal stays the flat end
    // color.
    val base = modifier
        .size(size)
        .shadow(6.dp, CircleShape)
        .clip(CircleShape)
        .background(
            brush = Brush.linearGradient(
                colors = listOf(Color(0xFFE0331A), Color(0xFFE45F0F)),
                start = Offset(0f, 0f),
                end = Offset(100f, 100f)
            )
        )


    val interactionSource = remember { MutableInteractionSource() }
    // indication = null turns off the press ripple.
    val withClick = base.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )

    Box(
        modifier = withClick,
        contentAlignment = Alignment.Center
    ) {
        // The icon takes 44% of the button, so a 50.dp button gets a 22.dp icon, and the white
        // tint replaces the drawable's own colors.
        Icon(
            painter = painterResource(id = R.drawable.ic_live_icon),
            contentDescription = contentDescription,
            modifier = Modifier.size(size * 0.44f),
            tint = Color.White
        )
    }
}



@Composable
fun ScaffoldGradientFab(
    onClick: () -> Unit
) {
    GradientCircularFab(
        onClick      = onClick,
        size         = getSdp(size = 50)
    )
}
