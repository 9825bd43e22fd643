/*
 * Registers this object once as an app background listener and, on each move to the background,
 * asks BackgroundSyncManager to schedule the background sync.
 */
package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.internal.lifecycle.LifecycleManager
import com.moengage.core.internal.listeners.AppBackgroundListenerInternal
import com.moengage.core.internal.logger.Logger

internal object RttModuleManager : AppBackgroundListenerInternal {

    private val lock = Any()
    private var hasInitialised = false
    private const val tag = "RTT_4.2.2_RttModuleManager"

    /**
     * The check outside the lock avoids locking after setup, and the repeated check inside stops
     * two concurrent first callers from registering the listener twice.
     */
    fun setupOnAppForeground() {
        if (hasInitialised) {
            return
        }

        synchronized(lock) {
            if (hasInitialised) {
                return
            }

            Logger.print { "$tag setupOnAppForeground() : Starting setup for Rtt module" }

            LifecycleManager.addBackgroundListener(this)
            hasInitialised = true
        }
    }

    override fun onAppBackground(context: Context) {
        Logger.print { "$tag onAppBackground() : " }
        BackgroundSyncManager.scheduleBackgroundSync(context)
    }
}
