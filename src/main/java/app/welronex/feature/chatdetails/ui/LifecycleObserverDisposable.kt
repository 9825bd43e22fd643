/*
 * Lets a DisposableEffect return this so that, on disposal, the observer is removed from the
 * owner's lifecycle; the caller adds it.
 */
package app.welronex.feature.chatdetails.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Helper class that provides dispose() for lifecycle observer
 */
class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
