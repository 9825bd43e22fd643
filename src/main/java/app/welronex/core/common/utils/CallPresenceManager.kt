package app.welronex.core.common.utils

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.example.logger.SalsaLogger

/**
 * Ties the presence tracking of PresenceManager to the lifecycle of the activity that registers
 * this observer: tracking starts when the activity starts and stops when it is destroyed.
 */
class CallPresenceManager(private val context: Context) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        SalsaLogger.d("CallPresenceManager", "start presence tracking for ${context.javaClass.simpleName}")
        PresenceManager.start()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        PresenceManager.stop()
        SalsaLogger.d("CallPresenceManager", "stopped presence tracking")
    }
}
