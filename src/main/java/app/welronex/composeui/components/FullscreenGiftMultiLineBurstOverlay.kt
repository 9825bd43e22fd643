/*
 * Shows a full-screen celebration in which an image pops in at the centre, then shrinks and fades
 * while coloured rounded squares fly outward, and finally the overlay asks to be dismissed. Both
 * public entry points reduce their input to an ImageBitmap and a string key, then hand them to one
 * private renderer. The url entry point loads its bitmap through Coil, and the other takes the
 * bitmap from a BitmapDrawable. The renderer keeps a stage number (1 pop, 2 burst, 3 done) keyed
 * on that string, and each stage's effect advances it, so the stages run strictly in order. When
 * no bitmap can be obtained, onDismiss is called at once instead of rendering.
 */
package app.welronex.composeui.components

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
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
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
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

/**
 * Entry point for a url. A null or blank url returns before anything is composed, and onDismiss is
 * not called in that case.
 */
@Composable
fun FullscreenGiftConfettiBloom(
    url: String?,
    modifier: Modifier = Modifier,
    size: Dp = 96.dp,
    spread: Dp = 10.dp,
    shape: Shape? = null,
    count: Int = 40,
    popDuration: Int = 360,
    burstDuration: Int = 1000,
    gravity: Boolean = true,
    showBackdrop: Boolean = false,
    onDismiss: () -> Unit
) {
    // This bare return leaves the composition empty, so the caller has to remove the overlay
    // itself.
    val cleanUrl = url?.takeIf { it.isNotBlank() } ?: return
    val ctx = LocalContext.current

    // Load the image in an effect, then hand it to the renderer
    var bitmap by remember(cleanUrl) { mutableStateOf<ImageBitmap?>(null) }
    // failed becomes true only after a load finishes without a bitmap, so during loading (bitmap
    // null, failed false) the renderer is still composed and waits.
    var failed by remember(cleanUrl) { mutableStateOf(false) }
    // Keyed on cleanUrl, so a new url cancels an in-flight load and starts again with freshly
    // remembered state.
    LaunchedEffect(cleanUrl) {
        failed = false
        bitmap = runCatching {
            // allowHardware(false) keeps Coil from returning a hardware bitmap, and Size.ORIGINAL
            // loads the image at its own pixel size rather than scaling it to a target.
            val req = ImageRequest.Builder(ctx)
                .data(cleanUrl)
                .allowHardware(false)
                .size(Size.ORIGINAL)
                .build()
            // execute suspends this effect until the request completes. Any result whose drawable
            // is not a BitmapDrawable yields null and is handled like an error.
            val res = ImageLoader(ctx).execute(req)
            (res.drawable as? BitmapDrawable)?.bitmap?.asImageBitmap()
        }.getOrNull()
        if (bitmap == null) failed = true
    }

    // Runs once as an effect, so recompositions while failed stays true do not repeat it.
    if (failed) {
        // Image could not be loaded: dismiss right away
        LaunchedEffect(cleanUrl) { onDismiss() }
        // Returning here drops the renderer from composition, so no stage state or particles are
        // created for a failed url.
        return
    }

    // While loading, bitmap is null and the pop waits for it before the stages run. Stage state
    // is keyed on the url, so a bitmap that arrives late does not restart the sequence.
    FullscreenGiftConfettiInternal(
        bitmap = bitmap,
        key = cleanUrl,
        modifier = modifier,
        size = size,
        spread = spread,
        shape = shape,
        count = count,
        popDuration = popDuration,
        burstDuration = burstDuration,
        gravity = gravity,
        showBackdrop = showBackdrop,
        onDismiss = onDismiss
    )
}

/** Overload for Drawable inputs. */
@Composable
fun FullscreenGiftConfettiBloom(
    drawable: Drawable?,
    modifier: Modifier = Modifier,
    size: Dp = 96.dp,
    spread: Dp = 10.dp,
    shape: Shape? = null,
    count: Int = 40,
    popDuration: Int = 360,
    burstDuration: Int = 1000,
    gravity: Boolean = true,
    showBackdrop: Boolean = false,
    onDismiss: () -> Unit
) {
    // Convert to ImageBitmap once and feed the same renderer
    val bitmap = remember(drawable) { (drawable as? BitmapDrawable)?.bitmap?.asImageBitmap() }
    // Any drawable that is not a BitmapDrawable is dismissed at once, from an effect.
    if (bitmap == null) {
        // Keyed on the drawable, so supplying a different drawable runs this check and its
        // dismissal again.
        LaunchedEffect(drawable) { onDismiss() }
        return
    }
    // The key is the drawable's hash code as text, and it also seeds the particle generator, so
    // the same drawable instance always gets the same particle layout.
    FullscreenGiftConfettiInternal(
        bitmap = bitmap,
        key = (drawable?.hashCode() ?: 0).toString(),
        modifier = modifier,
        size = size,
        spread = spread,
        shape = shape,
        count = count,
        popDuration = popDuration,
        burstDuration = burstDuration,
        gravity = gravity,
        showBackdrop = showBackdrop,
        onDismiss = onDismiss
    )
}

/**
 * Renders the three stages from one stage state. bitmap may be null while the url overload is
 * still loading, in which case stage 1 draws nothing and does not advance.
 */
@Composable
private fun FullscreenGiftConfettiInternal(
    bitmap: ImageBitmap?,
    key: String,
    modifier: Modifier,
    size: Dp,
    spread: Dp,
    shape: Shape?,
    count: Int,
    popDuration: Int,
    burstDuration: Int,
    gravity: Boolean,
    showBackdrop: Boolean,
    onDismiss: () -> Unit
) {
    // stages: 1=POP, 2=BURST, 3=DONE
    val stage = remember(key) { mutableStateOf(1) }
    // Stays at zero until the first layout pass reports the Box size, and stage 2 derives its
    // burst radius from it.
    val canvasSize = remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current

    // deterministic particles
    val rng = remember(key) { Random(key.hashCode()) }
    // Values come from rng, which is seeded with key.hashCode(), so a key always yields the same
    // angles in [0, 360), speed factors in [0.7, 1.6) and spin directions of +1 or -1.
    val particles = remember(key, count) {
        List(count) {
            // angle deg, speed factor, direction for spin
            Triple(
                rng.nextFloat() * 360f,
                0.7f + rng.nextFloat() * 0.9f,
                if (rng.nextBoolean()) +1 else -1
            )
        }
    }

    // Particle i takes palette[i % 5], so the colours cycle in this order; with the default 40
    // particles, each colour is used 8 times.
    val palette = listOf(
        0xFFF44336, 0xFF4CAF50, 0xFF2196F3, 0xFFFFC107, 0xFF9C27B0
    ).map { Color(it) }

    // onSizeChanged writes the measured size into canvasSize, and a change recomputes the stage-2
    // radius.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { canvasSize.value = it },
        contentAlignment = Alignment.Center
    ) {
        // As the first child, the backdrop is drawn under the image and particles, as black at 16%
        // opacity.
        if (showBackdrop) {
            Box(Modifier.matchParentSize().graphicsLayer { alpha = 0.16f }.background(Color.Black))
        }

        // stage only moves forward (1 to 2 to 3), driven by the effects below. Leaving a branch
        // disposes that branch's remembered animatables and effects.
        when (stage.value) {
            // -------- 1) POP the start image (center) --------
            1 -> {
                val pop = remember(key) { Animatable(0.7f) }
                if (bitmap != null) {
                    // This effect enters composition only once bitmap is non-null, so a late
                    // bitmap starts the pop then. Being keyed on key, later recompositions do not
                    // restart it.
                    LaunchedEffect(key) {
                        pop.snapTo(0.7f)
                        pop.animateTo(1f, tween(popDuration, easing = FastOutSlowInEasing))
                        stage.value = 2
                    }
                }

                bitmap?.let { bmp ->
                    Image(
                        bitmap = bmp,
                        contentDescription = null,
                        modifier = Modifier
                            .size(size)
                            .then(if (shape != null) Modifier.clip(shape) else Modifier)
                            .graphicsLayer {
                                // Reading pop inside the graphicsLayer block updates the layer on
                                // each frame without recomposing the Image.
                                val s = pop.value
                                scaleX = s; scaleY = s
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // -------- 2) MULTI-LINE BURST that fills the screen --------
            2 -> {
                // Progress runs from 0 to 1, and the whole stage lasts burstDuration plus the 220
                // ms pause, which is 1220 ms by default.
                val burst = remember(key) { Animatable(0f) } // 0..1
                LaunchedEffect(key) {
                    burst.snapTo(0f)
                    burst.animateTo(1f, tween(burstDuration, easing = FastOutSlowInEasing))
                    // short pause before finishing
                    delay(220)
                    stage.value = 3
                }

                // progress
                val p = burst.value

                // screen radius target (cover corners)
                val (w, h) = canvasSize.value.let { it.width to it.height }
                // Half the diagonal reaches from the centre to a corner; for example, 1080×1920 px
                // gives hypot ≈ 2202.9, so the radius is about 1101 px. Before layout reports a
                // size, 700 dp in pixels is used instead.
                val radius = remember(w, h, density) {
                    if (w == 0 || h == 0) with(density) { 700.dp.toPx() }
                    else hypot(w.toFloat(), h.toFloat()) / 2f
                }

                // fade/scale the main start image during the burst
                bitmap?.let { bmp ->
                    Image(
                        bitmap = bmp,
                        contentDescription = null,
                        modifier = Modifier
                            .size(size)
                            .then(if (shape != null) Modifier.clip(shape) else Modifier)
                            .graphicsLayer {
                                // At p = 1 the image ends at scale 0.75 and alpha 0.3, and it
                                // stays on screen until stage 3 removes it.
                                val s = 1f - 0.25f * p
                                scaleX = s; scaleY = s
                                alpha = 1f - 0.7f * p
                            },
                        contentScale = ContentScale.Crop
                    )
                }

                // draw the particles
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // burst.value is read during composition, so every animation frame recomposes
                    // this loop and its particle Boxes.
                    particles.forEachIndexed { i, (deg, speed, dir) ->
                        val rad = Math.toRadians(deg.toDouble())
                        val cosv = cos(rad).toFloat()
                        val sinv = sin(rad).toFloat()

                        // travel distance
                        val dist = radius * p * speed
                        // Distance scales with progress and the particle's speed factor; for
                        // example, radius 1101, speed 1.2 and p = 0.5 give about 660.6 px, so
                        // factors above 1 carry pieces past the corners.
                        val drop = if (gravity) {
                            // a tiny gravity curve that grows towards the end
                            (p * p) * with(density) { 80.dp.toPx() }
                        } else 0f

                        // slight spiral (rotate as we travel)
                        val spin = dir * p * 720f

                        // piece size varies by index; pieces fade out as they travel
                        val baseW = with(density) { (spread * (0.6f + 0.3f * (i % 3))).toPx() }
                        // At p = 1, alpha is 0.1, 0.08, 0.06 or 0.04 depending on i % 4. The
                        // factor never exceeds 0.96, so alpha never goes negative.
                        val alpha = 1f - (0.9f + (i % 4) * 0.02f) * p

                        val lineColor = palette[i % palette.size]

                        Box(
                            Modifier
                                .graphicsLayer {
                                    // Offsets are measured from the centre along the particle's
                                    // angle. Because screen y grows downward, 90° points down, and
                                    // the gravity drop adds up to 80 dp at p = 1 (20 dp at p =
                                    // 0.5).
                                    translationX = cosv * dist
                                    translationY = sinv * dist + drop
                                    // The base spin reaches up to two full turns at p = 1. The i %
                                    // 3 factor scales this to a maximum of 360, 540 or 720
                                    // degrees, and the same index sets piece widths of 6, 9 or 12
                                    // dp with the default 10 dp spread.
                                    rotationZ = spin * (0.5f + 0.25f * (i % 3))
                                    this.alpha = alpha
                                    transformOrigin = TransformOrigin(0.5f, 0.5f)
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Draw a small rounded square
                            Canvas(Modifier.size(with(density) { baseW.toDp() })) {
                                // The corner radius of 4 is in pixels, not dp, so its visual size
                                // changes with screen density.
                                drawRoundRect(
                                    color = lineColor,
                                    cornerRadius = CornerRadius(4f)
                                )
                            }
                        }
                    }
                }
            }

            // 3) Done -> close overlay
            3 -> {
                // Called once from an effect, so recomposition before the overlay is removed does
                // not repeat it.
                LaunchedEffect(key) { onDismiss() }
            }
        }
    }
}
