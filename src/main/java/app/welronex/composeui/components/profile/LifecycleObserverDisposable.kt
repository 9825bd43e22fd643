/*
 * Acts as the cleanup result of a DisposableEffect, detaching the given observer from the owner's
 * lifecycle when the effect leaves composition or restarts.
 */
package app.welronex.composeui.components.profile

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
): DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
