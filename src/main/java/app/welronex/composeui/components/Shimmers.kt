package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.getSdp

/**
 * Shimmer Composable
 *
 * @param modifier The modifier for the shimmer
 * @param cornerRadius Corner radius for rectangular shapes
 * @param type Type of shape (CIRCULAR or RECTANGULAR)
 */

@Composable
fun Shimmer(
    modifier: Modifier = Modifier.height(getSdp(10)).width(getSdp(10)),
    cornerRadius: Dp = getSdp(0),
    type: ShimmerType = ShimmerType.RECTANGULAR
) {
    val shimmerBrush = ShimmerUtils.createShimmerBrush()
    val shape = when (type) {
        // cornerRadius is ignored here; CircleShape rounds to half the smaller side, so a
        // non-square modifier gives a pill shape.
        ShimmerType.CIRCULAR -> CircleShape
        ShimmerType.RECTANGULAR -> RoundedCornerShape(cornerRadius)
    }
    // The Box has no content, so its size comes only from the modifier; background paints the
    // brush clipped to the shape.
    Box(
        modifier = modifier
            .background(brush = shimmerBrush, shape = shape)
    )

}

/**
 * Circular shimmer.
 *
 * @param size shimmer diameter
 */
@Composable
fun CircleShimmer(size: Dp) {
    // size sets width and height equal, so the circle is round.
    Shimmer(modifier = Modifier.size(size), type = ShimmerType.CIRCULAR)
}

/**
 * Circular shimmer sized by the given modifier.
 *
 * @param modifier The modifier for the shimmer
 */
@Composable
fun CircleShimmer(modifier: Modifier) {
    Shimmer(modifier = modifier, type = ShimmerType.CIRCULAR)
}

/**
 * Rectangular shimmer.
 *
 * @param height shimmer height
 * @param width shimmer width
 * @param radius corner radius (defaults to 0)
 */
@Composable
fun RectangleShimmer(
    height: Dp,
    width: Dp,
    radius: Dp = getSdp(0)
) {
    Shimmer(
        modifier = Modifier.height(height).width(width),
        cornerRadius = radius,
        type = ShimmerType.RECTANGULAR
    )
}

/**
 * Rectangular shimmer sized by the given modifier.
 *
 * @param modifier The modifier for the shimmer
 * @param radius corner radius (defaults to 0)
 */
@Composable
fun RectangleShimmer(
    modifier: Modifier = Modifier,
    radius: Dp = getSdp(0)
) {
    // With the default Modifier nothing sets a size, so the box takes the parent's minimum
    // constraints, often zero.
    Shimmer(
        modifier = modifier,
        cornerRadius = radius,
        type = ShimmerType.RECTANGULAR
    )
}
