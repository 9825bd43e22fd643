// Stand-in for MoEngage's LifecycleManager: keeps the registered app-background listeners.
package com.moengage.core.internal.lifecycle

import com.moengage.core.internal.listeners.AppBackgroundListenerInternal
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Only stores listeners; nothing here calls them, unlike MoEngage, which notifies them when the
 * app goes to the background.
 */
object LifecycleManager {
    private val backgroundListeners = CopyOnWriteArraySet<AppBackgroundListenerInternal>()

    fun addBackgroundListener(listener: AppBackgroundListenerInternal) {
        backgroundListeners.add(listener)
    }
}
