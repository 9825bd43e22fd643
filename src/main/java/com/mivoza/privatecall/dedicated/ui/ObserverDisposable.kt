/*
 * Serves as the disposal result of a DisposableEffect, removing a lifecycle observer from its
 * owner when the effect leaves composition or restarts.
 */
package com.mivoza.privatecall.dedicated.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
