/*
 * Shows a heart overlay at half scale and full opacity, then launches two concurrent coroutines in
 * the caller's scope: one grows it, the other fades and hides it.
 */
package com.welronex.reel.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.animateReelHeart(
    heartScale: Animatable<Float, AnimationVector1D>,
    heartAlpha: Animatable<Float, AnimationVector1D>,
    showHeart: MutableState<Boolean>,
) {
    showHeart.value = true
    heartScale.snapTo(0.5f)
    heartAlpha.snapTo(1f)
    // This function does not wait for either animation, because both run as separate coroutines in
    // the receiver scope.
    launch { heartScale.animateTo(1.4f, tween(200)) }
        .also {
            // Fade the heart out after a short pause, then hide it.
            launch {
                // The delay counts from launch, so fading starts 200 ms after growth ends and
                // finishes at 700 ms.
                delay(400)
                heartAlpha.animateTo(0f, tween(300))
                showHeart.value = false
            }
        }
}
