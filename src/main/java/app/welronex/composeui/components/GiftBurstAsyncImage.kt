/*
 * Plays a one-shot full-screen effect for an image at a URL. The image is loaded, scaled in from
 * nothing, and then small copies fly outward in a ring while they shrink, spin and fade, after
 * which onDismiss is called. An integer phase drives the sequence: the load effect sets bmp or
 * loadFailed, a second effect maps those to phase 0, 1 or 3, the pop-in effect advances 1 to 2,
 * and the burst effect advances 2 to 3. All state is keyed on url, so a new URL restarts the
 * sequence.
 */
package app.welronex.composeui.components

import android.graphics.drawable.BitmapDrawable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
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
import coil.request.ImageResult
import coil.size.Size
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.random.Random

@Composable
fun FullscreenGiftBurstOverlay(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    imageSize: Dp = 96.dp,
    burstSize: Dp = 16.dp,
    clipShape: Shape? = null,
    burstCount: Int = 24,
    popDuration: Int = 1_000,
    burstDuration: Int = 850,
    showBackdrop: Boolean = false,
    onDismiss: () -> Unit
) {
    val url = imageUrl
    // A null or blank URL draws nothing and returns before any effect is set up, so onDismiss is
    // never called in that case.
    if (url.isNullOrBlank()) return


    val ctx = LocalContext.current
    val density = LocalDensity.current


    // Keyed on url so a bitmap from a previous URL is dropped rather than shown for the new one.
    var bmp by remember(url) { mutableStateOf<ImageBitmap?>(null) }
    var loadFailed by remember(url) { mutableStateOf(false) }


    LaunchedEffect(url) {
        loadFailed = false
        bmp = try {
            // Asks for a non-hardware bitmap at the source's original size, so the image is not
            // downscaled before it is cropped into the given sizes.
            val req = ImageRequest.Builder(ctx)
                .data(url)
                .allowHardware(false)
                .size(Size.ORIGINAL)
                .build()


            // Suspends inside the effect's coroutine; a result whose drawable is not a
            // BitmapDrawable yields null through the safe cast below.
            val result: ImageResult = ImageLoader(ctx).execute(req)


            (result.drawable as? BitmapDrawable)?.bitmap?.asImageBitmap()
        } catch (_: Throwable) {
            // Any thrown error is treated like an undecodable result: no bitmap.
            null
        }
        // Both null paths end up here, and loadFailed later sends the phase straight to finished.
        if (bmp == null) loadFailed = true
    }


    // 0 = loading, 1 = pop-in, 2 = burst, 3 = finished
    var phase by remember(url) { mutableStateOf(0) }

    // Failure wins over everything and maps to 3; a missing bitmap without failure stays at
    // loading (0); a loaded bitmap starts the pop-in (1).
    LaunchedEffect(bmp, loadFailed) {
        phase = when {
            loadFailed -> 3
            bmp == null -> 0
            else -> 1
        }
    }


    if (phase == 3) {
        // Keyed on url, so onDismiss fires once per URL even though this branch recomposes;
        // nothing is drawn from here on.
        LaunchedEffect(url) { onDismiss() }
        return
    }


    // Stays zero until the first layout pass, and the burst distance depends on it.
    var boxPx by remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { boxPx = it },
        contentAlignment = Alignment.Center
    ) {
        // Dims the whole overlay with black at 25% opacity behind the image.
        if (showBackdrop) {
            Box(
                Modifier
                    .matchParentSize()
                    .graphicsLayer { alpha = 0.25f }
                    .background(Color.Black)
            )
        }

        when (phase) {
            1 -> {
                // Progress runs from 0 to 1 and is used directly as the image's scale.
                val pop = remember(url) { Animatable(0f) }

                LaunchedEffect(url) {
                    pop.animateTo(1f, tween(popDuration, easing = FastOutSlowInEasing))
                    // Only runs after the tween completes, which hands control to the burst
                    // branch.
                    phase = 2
                }

                if (bmp != null) {
                    Image(
                        bitmap = bmp!!,
                        contentDescription = null,
                        modifier = Modifier
                            .size(imageSize)
                            .then(if (clipShape != null) Modifier.graphicsLayer { } else Modifier)
                            .let { base -> clipShape?.let { base.clip(it) } ?: base }
                            .graphicsLayer {
                                scaleX = pop.value
                                scaleY = pop.value
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            }

            2 -> {
                val burst = remember(url) { Animatable(0f) }

                val w = boxPx.width
                val h = boxPx.height

                // Distance from the center to just beyond the farthest corner
                val maxDistPx by remember(boxPx) {
                    // Half the box diagonal plus 64dp, so particles end past the corners. For
                    // example, a 1080×1920 px box gives hypot ≈ 2202.9 px, half is ≈ 1101.5 px,
                    // and 64dp adds 168 px at density 2.625, for ≈ 1269.5 px in total. It is 0
                    // before the box has been measured.
                    mutableStateOf(
                        if (w != 0 && h != 0) {
                            hypot(w.toFloat(), h.toFloat()) / 2f + with(density) { 64.dp.toPx() }
                        } else 0f
                    )
                }


                // Seeding with url's hash keeps the pattern stable across recompositions. With 24
                // particles the base spacing is 15°, and each angle is jittered within ±5°.
                val angles = remember(url, burstCount) {
                    val r = Random(url.hashCode())
                    List(burstCount) { i ->
                        val base = (360f / burstCount) * i
                        base + (r.nextFloat() * 10f - 5f)
                    }
                }

                // Restarts if maxDistPx changes, for example once the box has been measured;
                // snapTo(0f) resets the progress so the run starts again from the center.
                LaunchedEffect(url, maxDistPx) {
                    burst.snapTo(0f)
                    burst.animateTo(1f, tween(burstDuration, easing = LinearEasing))
                    phase = 3
                }


                // The central image stays at full size and unanimated underneath the particles.
                if (bmp != null) {
                    Image(
                        bitmap = bmp!!,
                        contentDescription = null,
                        modifier = Modifier
                            .size(imageSize)
                            .let { base -> clipShape?.let { base.clip(it) } ?: base },
                        contentScale = ContentScale.Crop
                    )
                }

                angles.forEach { deg ->
                    val rad = Math.toRadians(deg.toDouble())
                    val dx = cos(rad).toFloat()
                    val dy = sin(rad).toFloat()

                    val p = burst.value
                    // Ease-out curve that applies only to distance: at p = 0.5 the particle has
                    // covered 75% of its path.
                    val eased = 1f - (1f - p) * (1f - p)

                    // Each particle gets its own full-size, centered box, so every translation
                    // starts from the middle.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        if (bmp != null) {
                            Image(
                                bitmap = bmp!!,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(burstSize)
                                    .let { base -> clipShape?.let { base.clip(it) } ?: base }
                                    .graphicsLayer {
                                        translationX = dx * (maxDistPx * eased)
                                        translationY = dy * (maxDistPx * eased)

                                        // Shrinks linearly from scale 1 down to 0.4 at the end of
                                        // the burst.
                                        val s = 1f - 0.6f * p
                                        scaleX = s
                                        scaleY = s

                                        // Particles on the right and left halves spin in opposite
                                        // directions, reaching 60° of rotation at the end.
                                        val dir = if (dx >= 0f) 1f else -1f
                                        rotationZ = dir * 60f * p

                                        // Fades linearly, reaching full transparency exactly as
                                        // the burst finishes.
                                        alpha = 1f - p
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
