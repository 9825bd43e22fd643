package app.welronex.composeui.components.match.swipable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.sign

/**
 * Collects the cards of a [LazySwipeCards] stack; the first item added is the top card.
 */
interface LazySwipeCardsScope {
    fun <T> items(items: List<T>, itemContent: @Composable (item: T) -> Unit)
}

private class LazySwipeCardsScopeImpl : LazySwipeCardsScope {
    val cards = mutableListOf<@Composable () -> Unit>()

    override fun <T> items(items: List<T>, itemContent: @Composable (item: T) -> Unit) {
        items.forEach { item -> cards.add { itemContent(item) } }
    }
}

/**
 * A stack of cards where only the top one can be dragged sideways. Each card below the top is
 * shrunk by [scaleFactor] and moved vertically by [translateSize] once more per step of depth, and
 * at most [visibleItemCount] cards are composed. The top card tilts up to [rotateDegree] while
 * dragged; released past [swipeThreshold] of the stack's width it leaves the screen and the next
 * card becomes the top one, otherwise it returns to the centre. Both moves use [animationSpec].
 */
@Composable
fun LazySwipeCards(
    cardModifier: Modifier = Modifier,
    cardShape: Shape = RectangleShape,
    cardShadowElevation: Dp = 0.dp,
    scaleFactor: ScaleFactor = ScaleFactor(0.1f, 0.1f),
    translateSize: Dp = 0.dp,
    rotateDegree: Float = 0f,
    visibleItemCount: Int = 3,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    swipeThreshold: Float = 0.5f,
    animationSpec: AnimationSpec<Float> = SpringSpec(),
    content: LazySwipeCardsScope.() -> Unit,
) {
    val cards = LazySwipeCardsScopeImpl().apply(content).cards
    // Index of the current top card; every card before it has been swiped away.
    var topIndex by rememberSaveable { mutableIntStateOf(0) }
    val offsetX = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    val translatePx = with(LocalDensity.current) { translateSize.toPx() }

    BoxWithConstraints(modifier = Modifier.padding(contentPadding)) {
        val widthPx = constraints.maxWidth.toFloat().coerceAtLeast(1f)
        val visibleCards = cards.drop(topIndex).take(visibleItemCount)
        // Drawn from the deepest card up, so the top card is composed last and sits above the rest.
        for (depth in visibleCards.indices.reversed()) {
            key(topIndex + depth) {
                val isTop = depth == 0
                Box(
                    modifier = cardModifier
                        .graphicsLayer {
                            scaleX = (1f - scaleFactor.scaleX * depth).coerceAtLeast(0f)
                            scaleY = (1f - scaleFactor.scaleY * depth).coerceAtLeast(0f)
                            translationY = translatePx * depth
                            if (isTop) {
                                translationX = offsetX.value
                                rotationZ = rotateDegree * (offsetX.value / widthPx).coerceIn(-1f, 1f)
                            }
                        }
                        .shadow(cardShadowElevation, cardShape)
                        .clip(cardShape)
                        .then(
                            if (isTop) {
                                Modifier.pointerInput(topIndex) {
                                    detectHorizontalDragGestures(
                                        onDragEnd = {
                                            scope.launch {
                                                if (abs(offsetX.value) > swipeThreshold * widthPx) {
                                                    offsetX.animateTo(sign(offsetX.value) * widthPx * 1.5f, animationSpec)
                                                    topIndex++
                                                    offsetX.snapTo(0f)
                                                } else {
                                                    offsetX.animateTo(0f, animationSpec)
                                                }
                                            }
                                        },
                                        onDragCancel = { scope.launch { offsetX.animateTo(0f, animationSpec) } },
                                    ) { change, dragAmount ->
                                        change.consume()
                                        scope.launch { offsetX.snapTo(offsetX.value + dragAmount) }
                                    }
                                }
                            } else {
                                Modifier
                            }
                        )
                ) {
                    visibleCards[depth]()
                }
            }
        }
    }
}
