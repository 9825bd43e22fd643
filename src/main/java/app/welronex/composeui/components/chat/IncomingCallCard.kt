/*
 * Shows an incoming-call card: a flat, dark, rounded Surface that hands the image, title,
 * subtitle, rate text and both callbacks to IncomingCallCardContent. It also defines two
 * pill-shaped buttons, an outlined Decline and an orange-gradient Accept. Both buttons take their
 * width from the caller's modifier and run the given lambda on tap.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The caller's modifier is applied to the Surface, not the content. Both callbacks default to
 * no-ops, so the buttons do nothing unless handlers are passed. Zero elevations and a null border
 * keep the card flat.
 */
@Composable
fun IncomingCallCard(
    imageUrl: String,
    title: String,
    status: String, // not shown on the card
    rateText: String,
    subtitle: String = "",
    modifier: Modifier = Modifier,
    onAccept: () -> Unit = {},
    onDecline: () -> Unit = {}
) {
    // Opaque dark card background
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = Color(0xFF2B2B2B),   // #2b2b2b
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = null
    ) {
        // Surface clips its content to the 16dp rounded shape, so the content cannot draw past the
        // card's corners.
        IncomingCallCardContent(
            imageUrl = imageUrl,
            title = title,
            subtitle = subtitle,
            rateText = rateText,
            onAccept = onAccept,
            onDecline = onDecline
        )
    }
}
@Composable
fun PreviewIncomingCallCard() {
    MaterialTheme(colorScheme = darkColorScheme()) {
    }}

/**
 * Height is fixed at 44dp, but width comes only from the modifier. clip comes before border,
 * background and clickable, so all three follow the circle shape and the touch ripple stays inside
 * the pill.
 */
@Composable
private fun DeclineButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Outlined pill with white text
    Box(
        modifier = modifier
            .height(44.dp)
            .clip(CircleShape)
            .border(1.5.dp, Color(0x80FFFFFF), CircleShape) // half-transparent white border
            .background(Color(0x2B2B2B))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text("Decline", color = Color.White, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun AcceptGradientButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Horizontal orange gradient
    val grad = Brush.horizontalGradient(
        listOf(
            Color(0xFFFFA726), // #FFA726
            Color(0xFFFF6A00)  // #FF6A00
        )
    )
    // Because clip comes before background, the gradient fills only the pill and spans the
    // button's own measured width from left to right.
    Box(
        modifier = modifier
            .height(44.dp)
            .clip(CircleShape)
            .background(grad)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text("Accept", color = Color.White, fontWeight = FontWeight.SemiBold)
    }
}
