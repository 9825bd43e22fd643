/*
 * Builds reusable Compose buttons that share one pattern: a modifier chain fixes the height and,
 * when a list of color resource ids is given, paints a vertical gradient behind a Material Button
 * whose container color is then transparent; with no list, the container color comes from a single
 * color resource. The disabled state is handled twice, once in the modifier (gray or a disabled
 * resource) and once in the container color chosen by a `when`. CommonGradientButton and
 * RoundedWithImageGradientButton only forward to CommonButton with their own default gradient and
 * corner radius. GoLiveButton adds an endless transition that sweeps a white highlight across its
 * gradient, while the circle variants draw with Surface or Box instead of Button.
 */
package app.welronex.composeui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

/**
 * Colors arrive as resource ids and are resolved with colorResource during composition; a
 * non-empty gradientColor takes priority over buttonColor for the visible fill.
 */
@Composable
fun CommonButton(
    modifier: Modifier = Modifier,
    height: Dp = 40.sdp,
    text: String,
    textStyle: TextStyle = subtitleTextStyle(),
    buttonColor: Int = R.color.compose_ui_button_background,
    gradientColor: List<Int> = emptyList(),
    corner: Dp = 8.sdp,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    iconRes: Int? = null
) {
    // A disabled button gets a gray rounded fill from the modifier whatever gradient was passed,
    // so the gradient branch below is only reached with enabled = true.
    val clickableModifier = if (!enabled) {
        modifier.height(height).background(Color.Gray, RoundedCornerShape(corner))
            .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
    } else {
        val base = modifier.height(height)

        // With no gradient the modifier paints nothing and the fill comes only from the Button's
        // container color.
        if (gradientColor.isEmpty()) {
            base
        } else {
            if (enabled) {
                // Each id is resolved in order, so the first id is the top color of the vertical
                // gradient and the last is the bottom.
                val colors = gradientColor.map { colorResource(it) }
                base.background(
                    Brush.verticalGradient(colors),
                    RoundedCornerShape(corner)
                )
            }else{
                base.background(
                    colorResource(R.color.compose_ui_button_disabled),
                    RoundedCornerShape(corner)
                )
            }
                .clipToBounds()
        }.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
    }
    // The Button gets the same corner radius as the painted background so its shape, clip and
    // ripple line up with the gradient's corners.
    val buttonShape = RoundedCornerShape(corner)

    // The 1 dp default minimum set on the modifier is nonzero, and defaultMinSize only applies
    // when the incoming minimum is zero, so Material's own larger default minimum width does not
    // take effect and short labels can stay narrow.
    Button(
        onClick = onClick,
        modifier = clickableModifier,
        enabled = enabled,
        shape = buttonShape,
        contentPadding = PaddingValues(5.sdp),
        colors = ButtonDefaults.buttonColors(
            containerColor = when {
                // The enabled check comes first, so for enabled = false the value is the disabled
                // resource even when a gradient list is given; with a gradient, Transparent lets
                // the modifier's gradient show through.
                !enabled -> colorResource(R.color.compose_ui_button_disabled)
                gradientColor.isEmpty() -> colorResource(buttonColor)
                else -> Color.Transparent // gradient will manage the background
            },
        )
    ) {
        // Filling the width and centering keeps the optional icon and the text together as one
        // centered group.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // size(18) is applied before padding(end = 6), so the painter is drawn in a 12 by 18
            // sdp area, leaving a 6 sdp gap before the text.
            if (iconRes != null) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.sdp)
                        .padding(end = 6.sdp),
                    tint = Color.Unspecified
                )
            }
            Text(
                text = text,
                style = textStyle,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Works like CommonButton, but the icon comes after the text and is passed as a Painter, by
 * default the arrow-down drawable.
 */
@Composable
fun CommonButtonWithRightIcon(
    modifier: Modifier = Modifier,
    height: Dp = 40.sdp,
    text: String,
    icon: Painter = painterResource(R.drawable.ic_arrow_down),
    textStyle: TextStyle = subtitleTextStyle(),
    buttonColor: Int = R.color.compose_ui_button_background,
    gradientColor: List<Int> = emptyList(),
    corner: Dp = 8.sdp,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // With no gradient only the height is set: there is no gray disabled fill and no 1 dp minimum
    // size, so Material's default minimum size still applies here.
    val clickableModifier = if (gradientColor.isEmpty()) {
        modifier.height(height)
    } else {
        val base = modifier.height(height)
        // A disabled gradient button is painted with the disabled color resource instead of the
        // gradient.
        if (enabled) {
            val colors = gradientColor.map { colorResource(it) }
            base.background(
                Brush.verticalGradient(colors),
                RoundedCornerShape(corner)
            )
        } else {
            base.background(
                colorResource(R.color.compose_ui_button_disabled),
                RoundedCornerShape(corner)
            )
        }
            .clipToBounds()
            .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
    }

    Button(
        onClick = onClick,
        modifier = clickableModifier,
        enabled = enabled,
        shape = RoundedCornerShape(corner),
        contentPadding = PaddingValues(5.sdp),
        colors = ButtonDefaults.buttonColors(
            containerColor = when {
                // For enabled = false this yields the disabled resource, otherwise buttonColor or
                // Transparent as in CommonButton.
                !enabled -> colorResource(R.color.compose_ui_button_disabled)
                gradientColor.isEmpty() -> colorResource(buttonColor)
                else -> Color.Transparent // gradient will manage the background
            },
        )
    ) {
        // Text first, then a 3 sdp spacer, then a 20 sdp icon tinted white whatever the painter's
        // own colors are.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                style = textStyle,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.width(3.sdp))
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(20.sdp),
                tint = Color.White
            )
        }
    }
}

/**
 * Forwards everything to CommonButton with a two-color default gradient; no icon is passed, so
 * CommonButton's iconRes stays null.
 */
@Composable
fun CommonGradientButton(
    modifier: Modifier = Modifier,
    height: Dp = 40.sdp,
    text: String,
    textStyle: TextStyle = subtitleTextStyle(),
    gradientColor: List<Int> = listOf(
        R.color.compose_ui_button_gradients_1,
        R.color.compose_ui_button_gradients_2
    ),
    corner: Dp = 8.sdp,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    CommonButton(
        modifier = modifier,
        height = height,
        text = text,
        textStyle = textStyle,
        gradientColor = gradientColor,
        corner = corner,
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * Same forwarding as CommonGradientButton, but with a rounder default corner of 20 sdp and an
 * optional leading icon.
 */
@Composable
fun RoundedWithImageGradientButton(
    modifier: Modifier = Modifier,
    height: Dp = 40.sdp,
    text: String,
    textStyle: TextStyle = subtitleTextStyle(),
    gradientColor: List<Int> = listOf(
        R.color.compose_ui_button_gradients_1,
        R.color.compose_ui_button_gradients_2
    ),
    corner: Dp = 20.sdp,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    iconRes: Int? = null
) {
    CommonButton(
        modifier = modifier,
        height = height,
        text = text,
        textStyle = textStyle,
        gradientColor = gradientColor,
        corner = corner,
        enabled = enabled,
        onClick = onClick,
        iconRes = iconRes
    )
}

/**
 * A full-width sign-in style button: the icon sits at the left edge and the text is centered on
 * the whole width, not on the space left after the icon.
 */
@Composable
fun LoginButton(
    icon: Painter,
    modifier: Modifier = Modifier,
    text: String,
    buttonColor: Int = R.color.compose_ui_button_background,
    gradientColor: List<Int> = listOf(
        R.color.compose_ui_button_gradients_1,
        R.color.compose_ui_button_gradients_2
    ),
    corner: Dp = 20.sdp,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Only the gradient branch uses this modifier; the empty-gradient branch builds its own from
    // the original modifier.
    val sizedModifier = modifier.height(42.sdp).fillMaxWidth()

    // Sizes differ by branch: with no gradient the button is 45 sdp tall and not forced to full
    // width, and with a gradient it is 42 sdp tall and full width.
    val clickableModifier = if (gradientColor.isEmpty()) {
        modifier.height(45.sdp)
    } else {
        val colors = gradientColor.map { colorResource(it) }
        sizedModifier
            .background(
                Brush.verticalGradient(colors),
                RoundedCornerShape(corner)
            )
            .clipToBounds()
    }

    Button(
        onClick = onClick,
        modifier = clickableModifier,
        enabled = enabled,
        shape = RoundedCornerShape(corner),
        colors = ButtonDefaults.buttonColors(
            containerColor = when {
                // Disabled uses plain gray rather than the disabled color resource used by
                // CommonButton.
                !enabled -> Color.Gray
                gradientColor.isEmpty() -> colorResource(buttonColor)
                else -> Color.Transparent // gradient will manage the background
            },
        )
    ) {
        // ConstraintLayout lets the icon and the text be placed against the parent independently
        // of each other.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (iconRef, textRef) = createRefs()
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.constrainAs(iconRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
                tint = Color.Unspecified
            )
            Text(
                text = text,
                modifier = Modifier.constrainAs(textRef) {
                    // Centering on the parent rather than linking to the icon keeps the text at
                    // the middle of the button whatever the icon's width.
                    centerTo(parent)
                }
            )
        }
    }
}

/**
 * A round, shadowed icon button built on Surface instead of Button, so no Material button colors
 * or disabled state apply.
 */
@Composable
fun CircleLoginButton(
    icon: Painter,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    size: Dp = 45.dp,
    elevation: Dp = 4.dp,
    padding: Dp = 10.dp,
    onClick: () -> Unit
) {
    // size sets both width and height to the same value, which is what makes CircleShape a true
    // circle.
    Surface(
        modifier = modifier
            .size(size)
            .clickable { onClick() },
        shape = CircleShape,
        color = backgroundColor,
        shadowElevation = elevation
    ) {
        // Unspecified tint keeps the drawable's own colors; padding shrinks the icon inside the
        // circle, e.g. 45 dp with 10 dp padding leaves 25 dp.
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.padding(padding),
            tint = Color.Unspecified
        )
    }
}

/**
 * Unlike the other buttons, gradient colors here are Color values rather than resource ids, and
 * the gradient runs diagonally via linearGradient.
 */
@Composable
fun CircleButton(
    icon: Painter,
    modifier: Modifier = Modifier,
    size: Dp = 45.dp,
    padding: Dp = 10.dp,
    gradientColors: List<Color>? = null,
    backgroundColor: Color = Color.White,
    onClick: () -> Unit
) {
    // clip comes before background and clickable, so both the fill and the click ripple are cut to
    // the circle.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(
                // a gradient needs at least two colors, otherwise fall back to a solid fill
                if (gradientColors != null && gradientColors.size >= 2) {
                    Brush.linearGradient(gradientColors)
                } else {
                    SolidColor(backgroundColor)
                }
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.padding(padding),
            tint = Color.Unspecified
        )
    }
}

/**
 * An outlined or gradient-filled button whose look comes entirely from the modifier, since the
 * container color below is always Transparent.
 */
@Composable
fun ButtonWithBorder(
    modifier: Modifier = Modifier,
    text: String,
    corner: Dp = 8.sdp,
    gradientColor: List<Int> = listOf(
        R.color.compose_ui_button_gradients_1,
        R.color.compose_ui_button_gradients_2
    ),
    borderColor: Int = R.color.compose_ui_button_gradients_2,
    onClick: () -> Unit = {},
    enabled: Boolean = true
) {
    val sizedModifier = modifier.height(40.sdp)

    // Empty gradient: a 1 sdp border only, in borderColor when enabled and gray when disabled.
    val clickableModifier = if (gradientColor.isEmpty()) {
        sizedModifier.border(
            1.sdp,
            if (enabled) colorResource(borderColor) else Color.Gray,
            RoundedCornerShape(corner)
        )
    } else {
        // Gradient: a gray fill when disabled, otherwise the vertical gradient.
        if (!enabled) {
            sizedModifier.background(Color.Gray, RoundedCornerShape(corner))
        } else {
            val colors = gradientColor.map { colorResource(it) }
            sizedModifier.background(
                Brush.verticalGradient(colors),
                RoundedCornerShape(corner)
            )
        }.clipToBounds()
    }.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)

    // The Button contributes only shape, click handling and padding; a transparent container keeps
    // it from covering the modifier's border or fill.
    Button(
        onClick = onClick,
        modifier = clickableModifier,
        enabled = enabled,
        shape = RoundedCornerShape(corner),
        contentPadding = PaddingValues(5.sdp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent
        )
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val textRef = createRef()
            Text(
                text = text,
                modifier = Modifier.constrainAs(textRef) {
                    centerTo(parent)
                }
            )
        }
    }
}

/**
 * A gradient button with a looping shine, a leading icon that hideIcon can remove, and a default
 * text style built here with the Roboto regular font.
 */
@Composable
fun GoLiveButton(
    modifier: Modifier = Modifier,
    text: String = "Go Live",
    icon: Painter = painterResource(R.drawable.ic_go_live),
    buttonColor: Int = R.color.compose_ui_button_background,
    gradientColor: List<Int> = listOf(
        R.color.compose_ui_button_gradients_1,
        R.color.compose_ui_button_gradients_2
    ),
    corner: Dp = 12.sdp,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    hideIcon: Boolean = false,
    textStyle: TextStyle = TextStyle(
        color = Color(0xFFFDFDFD),
        fontSize = 14.ssp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Font(R.font.roboto_regular)),
        textAlign = TextAlign.Center,
        lineHeight = 16.ssp
    )
) {
    // The transition runs for as long as the button is composed, whether or not the shine is
    // drawn.
    val infiniteTransition = rememberInfiniteTransition(label = "shine")
    // shineX moves linearly from -200 to 600 pixels in 1800 ms and then jumps back; for example,
    // at 900 ms it is -200 + 800 × 0.5 = 200.
    val shineX by infiniteTransition.animateFloat(
        initialValue = -200f,
        targetValue = 600f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shineX"
    )

    // Three cases: disabled gives a gray fill, enabled with no gradient gives a bordered button,
    // and enabled with a gradient gives the gradient plus the shine.
    val clickableModifier = if (!enabled) {
        modifier.background(Color.Gray, RoundedCornerShape(corner))
    } else if (gradientColor.isEmpty()) {
        modifier.border(
            1.sdp,
            if (enabled) {
                colorResource(R.color.compose_ui_button_gradients_2)
            } else {
                colorResource(R.color.compose_ui_background)
            },
            RoundedCornerShape(corner)
        )
    } else {
        val colors = gradientColor.map { colorResource(it) }
        // The rounded clip comes after the background, so it limits the later drawWithContent
        // highlight to the button's rounded shape.
        modifier
            .background(
                Brush.verticalGradient(colors),
                RoundedCornerShape(corner)
            )
            .clip(RoundedCornerShape(corner))
            .drawWithContent {
                // Content is drawn first, so the highlight is laid over the button and its label
                // instead of under them.
                drawContent()
                // animated highlight sweeping across the gradient
                if (enabled) {
                    // The highlight band goes diagonally from (shineX, 0) to (shineX + 200,
                    // height); at shineX = 200 it spans x = 200 to 400 at the bottom edge, with
                    // its bright middle around 300.
                    val shineBrush = Brush.linearGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.White.copy(alpha = 0.35f),
                            Color.Transparent
                        ),
                        start = Offset(shineX, 0f),
                        end = Offset(shineX + 200f, size.height)
                    )
                    // The highlight rect covers the full size with the same corner radius in
                    // pixels, so its edges match the clipped shape.
                    drawRoundRect(
                        brush = shineBrush,
                        size = size,
                        cornerRadius = CornerRadius(corner.toPx(), corner.toPx()),
                        blendMode = BlendMode.SrcOver
                    )
                }
            }
    }

    // Zero content padding lets the ConstraintLayout or the padded Text set the inner spacing.
    Button(
        onClick = onClick,
        modifier = clickableModifier,
        enabled = enabled,
        shape = RoundedCornerShape(corner),
        colors = ButtonDefaults.buttonColors(
            containerColor = when {
                !enabled -> Color.Gray
                gradientColor.isEmpty() -> colorResource(buttonColor)
                else -> Color.Transparent // gradient will manage the background
            },
        ),
        contentPadding = PaddingValues(0.sdp)
    ) {
        // When hidden, the icon is left out entirely and the text gets its own 6 by 8 sdp padding
        // instead.
        if (hideIcon) {
            Text(
                text = text,
                modifier = Modifier.padding(vertical = 6.sdp, horizontal = 8.sdp),
                style = textStyle,
                textAlign = TextAlign.Center
            )
        } else {
            // The text spans from the icon's end to the parent's end, so it is centered in the
            // space to the right of the icon.
            ConstraintLayout(modifier = Modifier) {
                val (iconRef, textRef) = createRefs()
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.constrainAs(iconRef) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    },
                    tint = Color.Unspecified
                )
                Text(
                    text = text,
                    style = textStyle,
                    modifier = Modifier.constrainAs(textRef) {
                        start.linkTo(iconRef.end)
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                )
            }
        }
    }
}

/**
 * Previews the right-icon button with its default arrow icon and colors.
 */
@Preview
@Composable
fun CommonButtonWithRightIconPreview() {
    CommonButtonWithRightIcon(text = "NORMAL BUTTON")
}

/**
 * Previews CommonButton's solid, non-gradient style.
 */
@Preview
@Composable
fun CommonButtonPreview() {
    CommonButton(text = "NORMAL BUTTON")
}

/**
 * Previews the disabled state, where CommonButton paints the gray fill and ignores the gradient.
 */
@Preview
@Composable
fun CommonGradientButtonPreview() {
    CommonGradientButton(text = "GRADIENT BUTTON", enabled = false)
}

/**
 * Previews the login layout with the profile icon at the left and centered text.
 */
@Preview
@Composable
fun LoginButtonPreview() {
    LoginButton(
        icon = painterResource(R.drawable.ic_profile),
        text = "Continue with Phone",
        onClick = {}
    )
}

/**
 * Previews GoLiveButton with its icon; the shine animation runs in interactive preview.
 */
@Preview
@Composable
fun GoLiveButtonPreview() {
    GoLiveButton(
        text = "Go Live",
        icon = painterResource(R.drawable.ic_go_live),
        onClick = {}
    )
}

/**
 * Previews the default gradient-filled variant of ButtonWithBorder.
 */
@Preview
@Composable
fun ButtonWithBorderPreview() {
    ButtonWithBorder(
        text = "Test Button",
        onClick = {}
    )
}
