/*
 * Draws vertical gradient bands that fade from a fixed color to transparent, one anchored at the
 * top edge and one at the bottom. Both overlays are fixed-height Boxes that share the same color
 * stops and differ only in gradient direction. A preview stacks both, plus a text, over a white
 * background.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.getSdp

/**
 * The gradient runs from top to bottom by default, so the colored edge sits at the top. The
 * default modifier fills the width; a caller's modifier replaces it, so it must add its own width.
 */
@Composable
fun TopOverlay(
    modifier: Modifier = Modifier.fillMaxWidth(),
    height: Dp = getSdp(112)
) {
    Box(
        modifier = modifier
            .height(height)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0x100F0F80).copy(),
                        Color.Transparent
                    )
                )
            )
    )
}

/**
 * When drawn, Float.POSITIVE_INFINITY resolves to the box's height, so the colored stop lands on
 * the bottom edge.
 */
@Composable
fun BottomOverlay(
    modifier: Modifier = Modifier.fillMaxWidth(),
    height: Dp = getSdp(112)
) {
    Box(
        modifier = modifier
            .height(height)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0x100F0F80).copy(),
                        Color.Transparent
                    ),
                    // Reversed direction: gradient fades upward from the bottom edge
                    startY = Float.POSITIVE_INFINITY,
                    endY = 0.0f
                )
            )
    )
}

@Suppress("unused")
@Composable
fun OverLayPreview() {
    // Children draw in declaration order, so both overlays and the text paint over the full-size
    // white box.
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        val (box, top, bottom, text) = createRefs()
        Box(
            modifier = Modifier
                .constrainAs(box) { }
                .fillMaxSize()
                .background(Color.White)
        )
        TopOverlay(modifier = Modifier.constrainAs(top) {}.fillMaxWidth())
        BottomOverlay(modifier = Modifier.constrainAs(bottom) {}.fillMaxWidth())
        Text(
            text = "SJDLKJLKJ",
            style = titleTextStyle(),
            modifier = Modifier.constrainAs(text) {}
        )
    }
}
