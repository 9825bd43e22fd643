/*
 * Loads one image from a URL into a bitmap and plays a two-stage overlay with it: the image grows
 * from 60% to full size, then stays centred while small copies fly outward along spiral paths,
 * shrinking, spinning and fading. An integer phase drives the sequence: 0 while loading, 1 for the
 * pop-in, 2 for the burst and 3 when done. The load effect sets the bitmap or an error flag, and a
 * second effect maps those to phase 0, 1 or 3. Each stage's own effect then moves phase forward
 * once its animation ends, and reaching phase 3 calls onDismiss and draws nothing.
 */
package app.welronex.composeui.components

import android.graphics.drawable.BitmapDrawable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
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
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.random.Random

@Composable
fun FullscreenGiftSpiralBurstOverlay(
    url: String?,
    modifier: Modifier = Modifier,
    imageSize: Dp = 100.dp,
    burstSize: Dp = 14.dp,
    shape: Shape? = null,
    particleCount: Int = 18,
    popDuration: Int = 420,
    burstDuration: Int = 1200,
    showGlow: Boolean = false,
    onDismiss: () -> Unit
) {
    // A null or blank URL returns before any state or effect exists, so onDismiss is not called in
    // that case.
    if (url.isNullOrBlank()) return
    val context = LocalContext.current
    val density = LocalDensity.current

    // Both states are keyed on url, so a new URL starts again with no bitmap and no error.
    var imgBitmap by remember(url) { mutableStateOf<ImageBitmap?>(null) }
    var loadError by remember(url) { mutableStateOf(false) }

    LaunchedEffect(url) {
        loadError = false
        // при любой ошибке загрузки картинка остаётся null
        var loaded: ImageBitmap? = null
        runCatching {
            val req = ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false)
                .size(Size.ORIGINAL)
                .build()
            val loader = ImageLoader(context)
            val result = loader.execute(req)
            val drawable = result.drawable
            if (drawable is BitmapDrawable) {
                drawable.bitmap?.let { loaded = it.asImageBitmap() }
            }
        }
        imgBitmap = loaded
        // A failed load, or a drawable that is not a BitmapDrawable, becomes loadError, which the
        // next effect maps to phase 3 and so to immediate dismissal.
        if (imgBitmap == null) loadError = true
    }

    var phase by remember(url) { mutableStateOf(0) }
    // This re-runs only when the bitmap or the error flag changes, so it does not pull phase back
    // to 1 after the pop stage has set it to 2.
    LaunchedEffect(imgBitmap, loadError) {
        phase = when {
            loadError -> 3
            imgBitmap == null -> 0
            else -> 1
        }
    }
    // Returning here skips the Box, so nothing is drawn, and the Unit-keyed effect calls onDismiss
    // once while this branch stays in composition.
    if (phase == 3) { LaunchedEffect(Unit) { onDismiss() }; return }

    // Stays IntSize.Zero until the first layout pass, which makes maxRadius 0 on the first burst
    // frames.
    var areaSize by remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { areaSize = it },
        contentAlignment = Alignment.Center
    ) {
        if (showGlow) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer { alpha = 0.2f }
            )
        }

        when (phase) {
            // pop-in
            1 -> {
                // Keyed on url, so recomposition keeps the animation's progress instead of
                // restarting at 0.6.
                val pop = remember(url) { Animatable(0.6f) }
                LaunchedEffect(url) {
                    pop.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(durationMillis = popDuration, easing = FastOutSlowInEasing)
                    )
                    // A short hold at full size before the burst starts.
                    delay(100)
                    phase = 2
                }

                imgBitmap?.let { bmp ->
                    Image(
                        bitmap = bmp,
                        contentDescription = null,
                        modifier = Modifier
                            .size(imageSize)
                            .then(if (shape != null) Modifier.clip(shape) else Modifier)
                            .graphicsLayer {
                                scaleX = pop.value
                                scaleY = pop.value
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // spiral-burst
            2 -> {
                val burst = remember(url) { Animatable(0f) }

                // радиус разлёта: диагональ области / 2 + небольшой запас
                val maxRadius = remember(areaSize) {
                    // With the area not yet measured, the radius is 0 and particles stay at the
                    // centre. Example: for a 1080×1920 px area the diagonal is about 2202.9, half
                    // is about 1101.5, and adding 48dp at density 3 (144 px) gives about 1245.5.
                    if (areaSize.width == 0 || areaSize.height == 0) 0f
                    else {
                        val w = areaSize.width.toDouble()
                        val h = areaSize.height.toDouble()
                        val diag = hypot(w, h).toFloat()
                        val extra = with(density) { 48.dp.toPx() }
                        diag / 2f + extra
                    }
                }

                // стабильные случайные углы для частиц
                val angles = remember(url, particleCount) {
                    // Seeding with url.hashCode() gives the same start angles for the same URL on
                    // every recomposition.
                    val rng = Random(url.hashCode())
                    FloatArray(particleCount) { rng.nextFloat() * (2f * Math.PI).toFloat() }
                }

                LaunchedEffect(url, maxRadius) {
                    // The effect is keyed on maxRadius, so a radius that arrives after measuring
                    // restarts the burst from 0 rather than from the current progress.
                    burst.snapTo(0f)
                    burst.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(durationMillis = burstDuration, easing = LinearOutSlowInEasing)
                    )
                    delay(120)
                    // Phase 3 triggers the dismissal check above on the next recomposition.
                    phase = 3
                }

                imgBitmap?.let { bmp ->
                    Image(
                        bitmap = bmp,
                        contentDescription = null,
                        modifier = Modifier
                            .size(imageSize)
                            .then(if (shape != null) Modifier.clip(shape) else Modifier),
                        contentScale = ContentScale.Crop
                    )
                }

                // спираль: r = (a + birth) * θ
                val a = 0.18f          // базовый разлёт
                // Two turns make totalTheta 4π, about 12.57 rad, added over the whole burst.
                val turns = 2.0f       // сколько оборотов завершить
                val far = 0.12f        // множитель дальности разлёта

                // Reading burst.value during composition recomposes this whole particle loop on
                // every animation frame.
                val t = burst.value
                val totalTheta = 2f * turns * (Math.PI.toFloat()) // полные обороты

                for (i in 0 until particleCount) {
                    // у каждой частицы свой коэффициент разлёта
                    val birth = (i % 4) * 0.02f          // 0, 0.02, 0.04...
                    var theta = t * totalTheta + angles[i]
                    // The radius grows linearly with the angle, which gives an Archimedean spiral.
                    val r = (birth + a) * theta
                    // дополнительный «вылет» для части частиц
                    val tail = (i % 3) * 0.08f           // некоторые вылетают чуть дальше
                    // The final factor t keeps every particle at the centre when t is 0. Example
                    // at t = 1, i = 5, start angle 1 rad and maxRadius 1245.5: birth is 0.02,
                    // theta is 13.57, r is 0.20 × 13.57 = 2.714, tail is 0.16, and spread is 2.714
                    // × 1245.5 × 0.12 × 0.86, about 349 px.
                    val spread = r * maxRadius * far * (0.7f + tail) * (t)

                    val dx = cos(theta) * spread
                    val dy = sin(theta) * spread

                    // Over the burst, scale falls from 1 to 0.4 and alpha from 1 to 0, while even
                    // and odd particles turn one full turn in opposite directions.
                    val scale = (1f - 0.6f * t)
                    val al = (1f - t).coerceIn(0f, 1f)
                    val rot = (if (i % 2 == 0) 1f else -1f) * 360f * t

                    // Each particle gets its own full-size, centred Box, so its translation is
                    // measured from the overlay's centre.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        imgBitmap?.let { bmp ->
                            Image(
                                bitmap = bmp,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(burstSize)
                                    .then(if (shape != null) Modifier.clip(shape) else Modifier)
                                    .graphicsLayer {
                                        // These graphicsLayer offsets move only the drawing, so
                                        // the layout of the particles stays unchanged.
                                        translationX = dx
                                        translationY = dy
                                        scaleX = scale
                                        scaleY = scale
                                        rotationZ = rot
                                        alpha = al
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
