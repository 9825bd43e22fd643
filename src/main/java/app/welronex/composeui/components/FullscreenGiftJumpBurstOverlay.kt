/*
 * Plays a one-shot animation of the image at a URL. Coil loads it as a bitmap, and then a `stage`
 * counter moves through three steps: a spring jump up from below centre, a short uniform shrink,
 * and a burst where the image fades while small copies of it fly outward. Each stage's
 * LaunchedEffect runs its animation and then writes the next stage, so the stages chain 1→2→3→4. A
 * failed load goes straight to 4. At 4 the overlay draws nothing and calls onDismiss. The
 * container size from onSizeChanged sets both the fall distance and the burst radius.
 */
package app.welronex.composeui.components

import android.graphics.drawable.BitmapDrawable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Size
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.random.Random

@Composable
fun FullscreenGiftJumpBurstOverlay(
    url: String?,
    modifier: Modifier = Modifier,
    imageSize: Dp = 96.dp,
    particleSize: Dp = 16.dp,
    shape: Shape? = null,
    particleCount: Int = 18,
    jumpDuration: Int = 520,
    thudDuration: Int = 260,
    burstDuration: Int = 900,
    showBackdrop: Boolean = false,
    onDismiss: () -> Unit
) {
    // A null or blank url returns before any state or effect is created, so onDismiss is never
    // called for it.
    if (url.isNullOrBlank()) return
    val ctx = LocalContext.current
    val density = LocalDensity.current

    // 0: idle, 1: jump, 2: thud, 3: burst, 4: done
    var stage by remember(url) { mutableStateOf(0) }
    // `stage`, `err` and `bmp` are keyed on url, so a new url starts the whole sequence again from
    // idle.
    var err by remember(url) { mutableStateOf(false) }
    var bmp by remember(url) { mutableStateOf<ImageBitmap?>(null) }
    // This is not keyed on url, so the last measured size carries over to the next url.
    var containerSize by remember { mutableStateOf(IntSize.Zero) }

    // Preload
    LaunchedEffect(url) {
        err = false
        // runCatching turns loader exceptions into null. A result that is not a BitmapDrawable
        // also becomes null, and both cases are treated as an error.
        bmp = runCatching {
            val req = ImageRequest.Builder(ctx).data(url).allowHardware(false).size(Size.ORIGINAL).build()
            val res = ImageLoader(ctx).execute(req)
            (res.drawable as? BitmapDrawable)?.bitmap?.asImageBitmap()
        }.getOrNull()
        if (bmp == null) err = true
    }
    // Maps the load result to a starting stage. An error skips to 4, a loaded bitmap starts the
    // jump at 1, and while loading the stage stays 0, which matches no branch below, so only the
    // backdrop can show.
    LaunchedEffect(bmp, err) {
        stage = when {
            err -> 4
            bmp == null -> 0
            else -> 1
        }
    }
    // Once stage reaches 4, onDismiss is invoked once from an effect and nothing is drawn.
    if (stage == 4) {
        // The effect is keyed on url, so onDismiss fires once per url for as long as the stage
        // stays at 4.
        LaunchedEffect(url) { onDismiss() }
        return
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { containerSize = it },
        contentAlignment = Alignment.Center
    ) {
        if (showBackdrop) {
            Box(
                Modifier
                    .matchParentSize()
                    .graphicsLayer { alpha = 0.18f }
                    .background(Color.Black)
            )
        }
        when (stage) {
            1 -> {
                // The spring uses damping ratio 0.5 and stiffness 1500, which is underdamped. `t`
                // overshoots below 0, so the image briefly rises past centre before it settles.
                val anim = remember(url) {
                    Animatable(1f)
                }.also {
                    LaunchedEffect(url) {
                        it.snapTo(1f)
                        it.animateTo(0f, spring(0.5f, 1500f))
                        stage = 2
                    }
                }
                val t = anim.value // 1..0
                // The fall is 60% of the container height, or 600dp before the first measure. For
                // a height of 2000px the image starts 1200px below centre (t=1) and ends at centre
                // (t=0), while its scale grows from 0.85 to 1.10.
                val fall = (if (containerSize.height > 0) containerSize.height.toFloat() else with(density) { 600.dp.toPx() }) * 0.6f
                val offsetY = fall * t
                val scaleRise = 0.85f + (1f - t) * 0.25f
                bmp?.let { img ->
                    val base = if (shape != null) Modifier
                        .size(imageSize)
                        .clip(shape)
                    else Modifier
                        .size(imageSize)
                    Image(
                        img, null,
                        modifier = base.graphicsLayer {
                            translationY = offsetY
                            scaleX = scaleRise
                            scaleY = scaleRise
                        },
                        contentScale = ContentScale.Crop
                    )
                }
            }
            2 -> {
                val anim = remember(url) { Animatable(0f) }.also {
                    LaunchedEffect(url) {
                        it.snapTo(0f)
                        // This tween uses thudDuration, followed by a fixed 180ms hold before the
                        // burst starts.
                        it.animateTo(1f, tween(thudDuration, easing = FastOutSlowInEasing))
                        delay(180)
                        stage = 3
                    }
                }
                val t = anim.value
                // The same value drives both axes, so this is a uniform scale. At t=0 it is 0.98,
                // at t=0.5 it is 0.98−0.03+0.03=0.98, and at t=1 it is 0.92.
                val squash = 0.98f - 0.06f * t + sin(t * PI).toFloat() * 0.03f
                bmp?.let { img ->
                    val base = if (shape != null) Modifier.size(imageSize).clip(shape)
                    else Modifier.size(imageSize)
                    Image(
                        img, null,
                        modifier = base.graphicsLayer {
                            scaleX = squash
                            scaleY = squash
                        },
                        contentScale = ContentScale.Crop
                    )
                }
            }
            3 -> {
                val burstAnim = remember(url) { Animatable(0f) }.also {
                    LaunchedEffect(url) {
                        it.snapTo(0f)
                        it.animateTo(1f, tween(burstDuration, easing = FastOutSlowInEasing))
                        delay(140)
                        stage = 4
                    }
                }
                val t = burstAnim.value
                // Over the burst the centre image shrinks from 0.9 to 0.675 and fades from alpha 1
                // to 0.4.
                val centerScale = 0.9f * (1f - t * 0.25f)
                val angles = remember(url, particleCount) {
                    // The seed comes from the url hash, so a given url always gets the same
                    // pattern. Angles are spread evenly with ±10° of jitter; for example, 18
                    // particles sit about 20° apart. A particleCount of 0 gives no particles.
                    val rnd = Random(url.hashCode() xor 0xABC)
                    List(particleCount) { i ->
                        val base = 360f / particleCount.toFloat() * i
                        base + (rnd.nextFloat() * 20f - 10f)
                    }
                }
                // A separately seeded generator gives each particle a distance factor between 0.85
                // and 1.15.
                val sizeRnd = remember(url) { Random(url.hashCode() xor 0x55) }
                val sizes = remember(url, particleCount) {
                    List(particleCount) { 0.85f + sizeRnd.nextFloat() * 0.3f }
                }
                val maxRadius = remember(containerSize, density) {
                    if (containerSize.width == 0 || containerSize.height == 0)
                        with(density) { 600.dp.toPx() }
                    else hypot(containerSize.width.toFloat(), containerSize.height.toFloat()) / 2f + with(density) { 48.dp.toPx() }
                }
                bmp?.let { img ->
                    val base = if (shape != null) Modifier.size(imageSize).clip(shape) else Modifier.size(imageSize)
                    Image(
                        img, null,
                        modifier = base.graphicsLayer {
                            scaleX = centerScale
                            scaleY = centerScale
                            alpha = 1f - t * 0.6f
                        },
                        contentScale = ContentScale.Crop
                    )
                }
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    angles.forEachIndexed { idx, a ->
                        val rad = Math.toRadians(a.toDouble())
                        val cosA = cos(rad).toFloat()
                        val sinA = sin(rad).toFloat()
                        // This is a quadratic ease-out on top of the tween, so particles move
                        // fastest early; t=0.5 gives 0.75.
                        val driverT = 1f - (1f - t) * (1f - t)
                        val travel = (maxRadius * driverT) * sizes[idx]
                        val horiz = 0.6f
                        val vert = 0.4f
                        val gravity = 0.36f
                        val offX = cosA * travel * horiz
                        // The vertical spread is smaller than the horizontal one, and a constant
                        // upward lift is subtracted because negative Y is up. With travel 1000, a
                        // particle aimed straight down ends (400−360)×0.9=36px below centre, and
                        // one aimed straight up ends (−400−360)×0.9=−684px above it.
                        val offY = (sinA * travel * vert - travel * gravity) * 0.9f
                        // Particles fade to alpha 0.05 and shrink to 30% of their size by the end
                        // of the burst.
                        val alpha = (1f - t * 0.95f).coerceIn(0f, 1f)
                        val tileScale = 1f - t * 0.7f
                        // Per-particle size cycles 0.6, 0.68, 0.76 with the index.
                        val pScaleVar = 0.6f + (idx % 3) * 0.08f
                        val rotDir = if (cosA >= 0f) 1 else -1
                        // Particles spin in the direction of their horizontal side, reaching 20°
                        // or 36° at t=1 depending on whether the index is even or odd.
                        val rot = 40f * t * rotDir * (0.5f + (idx % 2) * 0.4f)
                        val pBase = if (shape != null) Modifier.size(particleSize).clip(shape)
                        else Modifier.size(particleSize)
                        if (bmp != null) {
                            Image(
                                bmp!!, null,
                                modifier = pBase.graphicsLayer {
                                    translationX = offX
                                    translationY = offY
                                    scaleX = tileScale * pScaleVar
                                    scaleY = tileScale * pScaleVar
                                    rotationZ = rot
                                    this.alpha = alpha
                                },
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
        }
    }
}
