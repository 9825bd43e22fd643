/*
 * Draws a drawable resource as a decorative icon inside a filled circle, with the circle in the UI
 * background colour and the icon tinted from a colour resource.
 */
package app.welronex.composeui.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.welronex.composeui.R

/** Icon of size `size`, tinted with colour resource `tint`, on a round background `padding` wider. */
@Composable
fun RoundButtonIcon(@DrawableRes icon: Int, @ColorRes tint: Int, padding: Dp, size: Dp) {
    // Modifier order matters here. The background is applied before the padding, so the circle
    // covers the padded area. Its diameter is size + 2 × padding, so a 20.dp icon with 8.dp
    // padding gives 36.dp.
    Icon(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .background(colorResource(R.color.compose_ui_background), CircleShape)
            .padding(padding)
            .size(size),
        tint = colorResource(tint)
    )
}
