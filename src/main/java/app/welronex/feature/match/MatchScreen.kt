/*
 * Lays out the match screen as a full-size box holding a stack of swipeable cards, filled with
 * placeholder light-gray boxes. The caller's PaddingValues are applied to the outer box first.
 * Inside that area, LazySwipeCards gets its own content padding, card shape, shadow, scale,
 * rotation and swipe settings.
 */
package app.welronex.feature.match

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ScaleFactor
import app.welronex.composeui.components.match.swipable.LazySwipeCards
import app.welronex.core.designsystem.theme.sdp

@Composable
fun ChatScreenPreview() {
}

@Composable
private fun MatchScreenContent(values: PaddingValues) {
    Box(
        modifier = Modifier
            .padding(values)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The top content padding is 20.sdp × 4 = 80.sdp, which equals translateSize's 20.sdp step
        // times the four visible cards. The bottom padding is 10.sdp × 4 = 40.sdp.
        LazySwipeCards(
            cardModifier = Modifier.fillMaxSize(),
            cardShape = RoundedCornerShape(10.sdp),
            cardShadowElevation = 4.sdp,
            scaleFactor = ScaleFactor(0.1f, 0.1f),
            // Negative offset stacks the cards behind each other upwards
            translateSize = -20.sdp,
            rotateDegree = 15f,
            visibleItemCount = 4,
            contentPadding = PaddingValues(
                start = 10.sdp,
                top = 20.sdp * 4,
                end = 10.sdp,
                bottom = 10.sdp * 4
            ),
            swipeThreshold = 0.5f,
            animationSpec = SpringSpec(),
        ) {
            // The range 0..20 is inclusive, so it yields 21 items. Each item ignores its value and
            // draws the same 400.sdp box.
            items((0..20).toList()) {
                Box(
                    modifier = Modifier
                        .size(400.sdp)
                        .background(androidx.compose.ui.graphics.Color.LightGray),
                    contentAlignment = Alignment.Center
                ) {}
            }
        }
    }
}
