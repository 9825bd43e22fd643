/*
 * Returned from a Compose DisposableEffect, it removes the given observer from the owner's
 * lifecycle when the effect leaves composition or its keys change.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class FirstObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
