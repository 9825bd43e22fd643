/*
 * Shows a remote image as a centered thumbnail that springs in, then sends copies of the same
 * image flying outward as particles, and finally reports completion through onDismiss. A coroutine
 * loads the bitmap with Coil. A second effect turns the load state into an integer stage: 0 for
 * waiting, 1 for the thumbnail, 2 for the burst and 3 for finished. Each stage's own effect then
 * moves it to the next stage. The burst reads the container's measured size to decide how far
 * particles travel, and seeds angles and start delays from the URL's hash so the same URL gives
 * the same pattern. Reaching stage 3, from a failed load or the end of the burst, calls onDismiss
 * and draws nothing.
 */
package app.welronex.composeui.components

import android.graphics.drawable.BitmapDrawable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalDensity
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Size
import kotlinx.coroutines.delay
import kotlin.random.Random
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * FullscreenGiftBurstOverlayPolite
 *
 * Remote-URL overlay that shows the thumbnail at center, then “cracks” it into polite particles
 * of the SAME thumbnail. On finish, calls onDismiss().
 *
 * Behavior:
 *  - If the load fails → calls onDismiss(); renders nothing.
 *  - If the URL is null or blank → renders nothing.
 *  - Fills the available size.
 * Notes:
 *  - Thumbnail and particles are clipped to [shape] when one is given.
 */
@Composable
fun FullscreenGiftBurstOverlayPolite(
    url: String?,

    // Geometry
    modifier: Modifier = Modifier,
    size: Dp = 88.dp,
    burstSize: Dp = 14.dp,
    shape: androidx.compose.ui.graphics.Shape? = null,

    // Timing / feel
    particleCount: Int = 12,
    holdMillis: Int = 450,
    burstDuration: Int = 1100,
    showBurst: Boolean = true,
    alpha: Float = 0.18f,
    onDismiss: () -> Unit
) {
    // If no URL: render nothing.
    val nonNullUrl = url?.takeIf { it.isNotBlank() } ?: return

    val ctx = LocalContext.current
    // Used only to turn the 48.dp margin into pixels in the burst distance.
    val density = LocalDensity.current

    // -------- 1) Load the Bitmap (the animation waits for this) --------
    var bmp by remember(nonNullUrl) { mutableStateOf<ImageBitmap?>(null) }
    // Kept apart from bmp so that "not loaded yet" (null, false) differs from "loading produced
    // nothing" (null, true).
    var failed by remember(nonNullUrl) { mutableStateOf(false) }

    // Keyed on the URL, so a new URL cancels a running load and starts again; the remember keys
    // above also reset bmp, failed and stage.
    LaunchedEffect(nonNullUrl) {
        failed = false
        // An exception thrown while building or running the request ends here as null, as does a
        // drawable that is not a BitmapDrawable.
        bmp = runCatching {
            val req = ImageRequest.Builder(ctx)
                .data(nonNullUrl)
                .allowHardware(false) // request a software bitmap
                .size(Size.ORIGINAL)
                .build()
            // A new ImageLoader is built for every load, not shared.
            val loader = ImageLoader(ctx)
            val result = loader.execute(req)
            (result.drawable as? BitmapDrawable)?.bitmap?.asImageBitmap()
        }.getOrNull()
        // Both kinds of null result mark the load as failed, which the stage effect turns into
        // stage 3.
        if (bmp == null) failed = true
    }

    // -------- 2) Stage machine --------
    // 0 loading/hidden → 1 thumbnail pops in → 2 particles burst out → 3 done (call onDismiss and render nothing)
    var stage by remember(nonNullUrl) { mutableStateOf(0) }

    // Only ever sets stage to 0, 1 or 3; stage 2 is reached solely from stage 1's own effect.
    LaunchedEffect(bmp, failed) {
        stage = when {
            // Checked first, so a failure wins even if bmp were set.
            failed -> 3     // immediate finish → onDismiss + render nothing
            bmp == null -> 0
            else -> 1
        }
    }

    // If this overlay already finished, immediately bubble onDismiss and render nothing.
    if (stage == 3) {
        // Runs once as an effect, so recompositions while stage is 3 do not call onDismiss again.
        LaunchedEffect(nonNullUrl) { onDismiss() }
        // Returning before the Box means the dim layer is skipped too once finished.
        return
    }

    // -------- 3) Layout / measure --------
    var boxSize by remember { mutableStateOf(IntSize.Zero) }

    // The measured size stays IntSize.Zero until the first layout and is read by stage 2 for
    // particle distance.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { boxSize = it },
        contentAlignment = Alignment.Center
    ) {
        // ---- A) Full-screen layer drawn with the given alpha (optional) ----
        if (showBurst) {
            // The black fill is drawn at the given alpha (0.18 by default), dimming what lies
            // behind in every visible stage.
            Box(Modifier.matchParentSize().graphicsLayer { this.alpha = alpha }.background(Color.Black))
        }

        // Each branch's remember and LaunchedEffect exist only while stage holds that value and
        // are dropped when it changes.
        when (stage) {
            0 -> {}
            1 -> {
                // ---- B) Thumbnail springs to full size, then the burst starts ----
                val scale = remember(nonNullUrl) { Animatable(0.85f) }
                LaunchedEffect(nonNullUrl) {
                    // Damping ratio 1 with stiffness 200 moves the scale from 0.85 to 1 without
                    // overshoot.
                    scale.animateTo(1f, spring(1f, 200f))
                    delay(160)
                    stage = 2
                }
                bmp?.let { bitmap ->
                    Image(
                        bitmap = bitmap,
                        contentDescription = null,
                        modifier = Modifier
                            .size(size)
                            .then(if (shape != null) Modifier.clip(shape) else Modifier)
                            .graphicsLayer {
                                // Reading scale.value inside the layer block updates only the draw
                                // layer on each frame.
                                scaleX = scale.value; scaleY = scale.value
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            }
            2 -> {
                // ---- C) Particles (“crack” the thumbnail) ----
                val progress = remember(nonNullUrl) { Animatable(0f) }

                // A zero width or height gives distance 0, so particles stay at the center until
                // the box is measured.
                val distancePx by remember(boxSize) {
                    mutableStateOf(
                        if (boxSize.width == 0 || boxSize.height == 0) 0f else {
                            val rad = hypot(boxSize.width.toFloat(), boxSize.height.toFloat()) / 2f
                            // For a 1080×1920 px box at density 3: hypot ≈ 2202.9, half ≈ 1101.5,
                            // ×0.75 ≈ 826.1, plus 144 px ≈ 970 px.
                            rad * 0.75f + with(density) { 48.dp.toPx() }
                        }
                    )
                }
                // Angles are evenly spaced with ±4° jitter; with 12 particles the spacing is 30°,
                // so particle 3 sits near 90°.
                val baseAngles = remember(nonNullUrl, particleCount) {
                    val rnd = Random(nonNullUrl.hashCode())
                    List(particleCount) { i ->
                        (360f / particleCount) * i + (rnd.nextFloat() * 8f - 4f)
                    }
                }
                // Each particle starts within the first 30% of the burst
                val staggeredStart = remember(nonNullUrl, particleCount) {
                    // XOR with a constant gives a seed different from the angle generator's, so
                    // delays do not follow the jitter.
                    val rnd = Random(nonNullUrl.hashCode() xor 0xF00)
                    // With burstDuration 1100 the bound is 330 (exclusive), so each delay lies in
                    // 0..329 ms.
                    List(particleCount) { rnd.nextLong(0, (burstDuration * 0.3).toLong()) }
                }

                // A change in distancePx, for example after a resize, restarts this effect and
                // replays the burst from 0.
                LaunchedEffect(nonNullUrl, distancePx) {
                    progress.snapTo(0f)
                    progress.animateTo(1f, tween(burstDuration, easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)))
                    // Holds the final frame for 140 ms before finishing.
                    delay(140)
                    stage = 3 // finish; recomposition will call onDismiss()
                }

                bmp?.let { bitmap ->
                    val thumbScale by remember { derivedStateOf { 0.98f } }
                    Image(
                        bitmap = bitmap,
                        contentDescription = null,
                        modifier = Modifier
                            .size(size)
                            .then(if (shape != null) Modifier.clip(shape) else Modifier)
                            .graphicsLayer {
                                scaleX = thumbScale; scaleY = thumbScale
                            },
                        contentScale = ContentScale.Crop
                    )
                }

                // progress.value is read during composition, so this loop recomposes on every
                // animation frame.
                baseAngles.forEachIndexed { i, angleDeg ->
                    val rad = Math.toRadians(angleDeg.toDouble())
                    val dx = cos(rad).toFloat()
                    // Screen y grows downward, so 90° sends a particle down.
                    val dy = sin(rad).toFloat()

                    val delayMs = staggeredStart[i].toFloat()
                    val totalDuration = burstDuration.toFloat()
                    val normalized = progress.value
                    // Remaps progress into each particle's own window: with delay 220 of 1100
                    // (0.2) and progress 0.6, p2 = 0.4 / 0.8 = 0.5; before 0.2 it clamps to 0.
                    val p2 = ((normalized - (delayMs / totalDuration)) / (1f - (delayMs / totalDuration))).coerceIn(0f, 1f)
                    val eased = FastOutSlowInEasing.transform(p2)

                    // A second ease-out on top of FastOutSlowIn moves more of the travel early:
                    // eased 0.5 gives 0.75.
                    val ease = 1f - (1f - eased) * (1f - eased)
                    // i % 3 yields 0.85, 0.88 or 0.91, so neighbouring particles stop at slightly
                    // different radii.
                    val radialSlowdown = (0.85f + (i % 3) * 0.03f)

                    // For example, 970 px × 0.75 × 0.88 ≈ 640 px from the center.
                    val dist = distancePx * ease * radialSlowdown
                    val offsetX = dx * dist
                    val offsetY = dy * dist

                    // At eased 1, alpha falls to 0.05 and scale to 0.55.
                    val alphaP = 1f - (0.95f * eased)
                    val pScale = 1f - (0.45f * eased)
                    // Particles heading right (dx ≥ 0, including straight up or down) and those
                    // heading left turn in opposite directions, up to 18°.
                    val rotation = (if (dx >= 0) 1 else -1) * 18f * eased

                    // A full-size centered box makes each particle's translation start from the
                    // center of the overlay.
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        bmp?.let { bitmap ->
                            Image(
                                bitmap = bitmap,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(burstSize)
                                    .then(if (shape != null) Modifier.clip(shape) else Modifier)
                                    .graphicsLayer {
                                        translationX = offsetX
                                        translationY = offsetY
                                        scaleX = pScale
                                        scaleY = pScale
                                        rotationZ = rotation
                                        this.alpha = alphaP
                                    },
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
