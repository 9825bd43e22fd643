/*
 * Pops a heart by scaling it up to 1.2 and then back to 1.
 */
package com.welronex.reel.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun animateHeartScale(heartScale: Animatable<Float, AnimationVector1D>) {
    heartScale.animateTo(
        targetValue = 1.2f,
        animationSpec = tween(300, 0, FastOutSlowInEasing)
    )
    // Runs only after the 300 ms rise ends, because animateTo suspends until it finishes; the
    // settle takes 100 ms.
    heartScale.animateTo(
        targetValue = 1f,
        animationSpec = tween(100, 0, FastOutSlowInEasing)
    )
}
