/*
 * Shows a one-shot full-screen gift animation: it loads the image at url as a bitmap, pops it in
 * at the centre, then draws fading, drifting copies of it rising above a fixed base copy. A single
 * stage value drives the flow from loading (0) to pop (1) to rain (2) to done (3). Each stage's
 * LaunchedEffect sets the next stage when its animation ends, and reaching stage 3 calls
 * onDismiss. A failed or non-bitmap load jumps straight to stage 3.
 */
package app.welronex.composeui.components

import android.graphics.drawable.BitmapDrawable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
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
import androidx.compose.ui.geometry.Offset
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
import kotlin.random.Random
import kotlinx.coroutines.delay

// Gift Make It Rain
// 1) Pop en el centro (misma imagen/forma)
// 2) Lluvia de burbujas sobre el mismo bloque que el pop
// 3) Se dispara onDismiss() al terminar o si falla la carga.
@Composable
fun FullscreenGiftFloatBubbleOverlay(
    url: String?,
    modifier: Modifier = Modifier,
    size: Dp = 92.dp,
    bubbleSize: Dp = 18.dp,
    shape: Shape? = null,

    count: Int = 16,
    popDuration: Int = 380,
    floatDuration: Int = 2200,

    showScrim: Boolean = false,
    onDismiss: () -> Unit
) {
    // A null or blank url composes nothing and starts no load or animation.
    if (url.isNullOrBlank()) return

    val context = LocalContext.current
    // Both states are keyed on url, so a new url clears the bitmap and the failure flag before its
    // own load runs.
    var bmp: ImageBitmap? by remember(url) { mutableStateOf(null) }
    var failed by remember(url) { mutableStateOf(false) }

    // Carga async y maneja error
    LaunchedEffect(url) {
        failed = false
        // runCatching turns any exception from the request into a null bitmap. A drawable that is
        // not a BitmapDrawable also gives null, and both cases set failed below.
        bmp = runCatching {
            // allowHardware(false) asks Coil for a software bitmap, and Size.ORIGINAL decodes at
            // full resolution rather than the view size.
            val req = ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false)
                .size(Size.ORIGINAL)
                .build()
            val result = ImageLoader(context).execute(req)
            (result.drawable as? BitmapDrawable)?.bitmap?.asImageBitmap()
        }.getOrNull()
        if (bmp == null) failed = true
    }

    // Estados de la animación
    var stage by remember(url) { mutableStateOf(0) } // 0 load, 1 pop, 2 rain, 3 done

    // Avanza fases y dispara onDismiss al final
    LaunchedEffect(bmp, failed) {
        // A failure goes straight to stage 3, which leads to onDismiss. A loaded bitmap starts the
        // pop.
        stage = when {
            failed -> 3
            bmp == null -> 0
            else -> 1
        }
    }
    // Keyed on stage, so onDismiss runs once each time stage becomes 3.
    LaunchedEffect(stage) { if (stage == 3) onDismiss() }
    // Returning here removes the whole overlay from composition once it is done.
    if (stage == 3) return

    // Tamaño del contenedor del overlay
    val density = LocalDensity.current
    // Not keyed on url, so the last measured size carries over to a new url.
    var parentSize by remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier
            .fillMaxSize()
            .onSizeChanged { parentSize = it },
        contentAlignment = Alignment.Center
    ) {
        if (showScrim) {
            Box(Modifier.matchParentSize().graphicsLayer { alpha = 0.18f })
        }

        when (stage) {
            // --------------------- POP CENTRAL ---------------------
            1 -> {
                // The pop grows from 70% to full size using popDuration and FastOutSlowInEasing.
                val scale = remember(url) { Animatable(0.70f) }
                LaunchedEffect(url) {
                    scale.animateTo(
                        1f,
                        animationSpec = tween(popDuration, easing = FastOutSlowInEasing)
                    )
                    // The short pause holds the full-size image before the rain stage replaces
                    // this branch.
                    delay(120)
                    stage = 2
                }

                bmp?.let { img ->
                    Image(
                        bitmap = img,
                        contentDescription = null,
                        modifier = Modifier
                            .size(size)
                            .let { if (shape != null) it.clip(shape) else it }
                            .graphicsLayer {
                                scaleX = scale.value
                                scaleY = scale.value
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // --------------------- LLUVIA DE BURBUJAS ---------------------
            2 -> {
                // Progress goes linearly from 0 to 1 over floatDuration and is reused for every
                // bubble's phase. After a 160 ms pause, stage 3 triggers dismissal.
                val prog = remember(url) { Animatable(0f) }
                LaunchedEffect(url) {
                    prog.snapTo(0f)
                    prog.animateTo(
                        1f,
                        animationSpec = tween(floatDuration, easing = LinearEasing)
                    )
                    delay(160)
                    stage = 3
                }

                // Seeding with the url hash gives the same bubble layout every time for the same
                // url.
                val rnd = remember(url) { Random(url.hashCode()) }

                // corremos menos a los lados
                val sideSpreadPx = with(density) { 48.dp.toPx() }
                val wobblePx = with(density) { 10.dp.toPx() }

                val offsets = remember(url, count) {
                    // x ends up in [-0.4, 0.4) and y in [-0.3, 0.3). These are later scaled by
                    // sideSpreadPx (48dp), giving up to about ±19dp sideways, and by wobblePx
                    // (10dp), giving about ±3dp vertically.
                    List(count) { Offset((rnd.nextFloat() * 1.6f - 0.8f) * 0.5f, rnd.nextFloat() * 0.6f - 0.3f) }
                }
                // Wind is in raw pixels in [-45, 45), not dp.
                val wind = remember(url, count) { List(count) { rnd.nextFloat() * 90f - 45f } }

                // === Fase 2: lluvia sobre el mismo bloque ===
                // La imagen base ocupa el mismo tamaño que el pop
                bmp?.let { img ->
                    Image(
                        bitmap = img,
                        contentDescription = null,
                        modifier = Modifier
                            .size(size)
                            .let { if (shape != null) it.clip(shape) else it }
                            .graphicsLayer {
                                // la base queda fija
                                scaleX = 0.98f
                                scaleY = 0.98f
                            },
                        contentScale = ContentScale.Crop
                    )
                }

                // Alto del contenedor (o 400dp si aún no se midió)
                val containerH = remember(parentSize, density) {
                    // Until the container has been measured, a 400dp height is used so the rise
                    // distance is never zero.
                    if (parentSize.height > 0) parentSize.height.toFloat()
                    else with(density) { 400.dp.toPx() }
                }

                // reutilizamos la animación de progreso 'prog'
                val progress = prog.value

                // Copias con desvanecimiento (alfa) sobre el mismo centro
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    repeat(count) { i ->
                        val o = offsets[i]
                        // Each bubble is phase-shifted by i·0.06, and % 1 wraps it back to the
                        // start. For example, progress 0.5 with i = 10 gives (0.5 + 0.6) % 1 =
                        // 0.1.
                        val fall = FastOutSlowInEasing.transform((progress + i * 0.06f) % 1f)

                        // The wind term sweeps from -wind/2 to +wind/2 as fall goes from 0 to 1.
                        val dx = o.x * sideSpreadPx + wind[i] * (fall - 0.5f)
                        // A negative translation moves the bubble upward, by up to 45% of the
                        // container height at fall = 1.
                        val dy = -(0.45f * containerH * fall) + (o.y * wobblePx)
                        // Alpha goes from 1 down to 0.08 at the top.
                        val alpha = 1f - 0.92f * fall                 // se disuelven al subir
                        // (i % 2) * 2 - 1 is -1 for even i and +1 for odd i, so neighbouring
                        // bubbles tilt in opposite directions, up to 12°.
                        val rot   = (i % 2 * 2 - 1) * fall * 12f
                        // Bubbles shrink to 65% of bubbleSize at the top of their rise.
                        val sc    = 1f - 0.35f * fall

                        bmp?.let { copy ->
                            Image(
                                bitmap = copy,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(bubbleSize)
                                    .let { if (shape != null) it.clip(shape) else it }
                                    .graphicsLayer {
                                        translationX = dx
                                        translationY = dy
                                        scaleX = sc; scaleY = sc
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
