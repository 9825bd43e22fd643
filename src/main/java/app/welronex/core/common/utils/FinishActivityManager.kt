package app.welronex.core.common.utils

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Manages activity finishing for cleanup when conditions are met
 * For example, when a live stream ends, we want to finish the LiveStreamActivity
 */
object FinishActivityManager {
    
    // Store weak reference to LiveStreamActivity
    private var liveStreamActivityRef: WeakReference<Activity>? = null
    
    /**
     * Register the LiveStreamActivity so it can be finished remotely
     */
    fun registerLiveStream(activity: Activity) {
        // The reference is weak so this singleton does not keep a destroyed activity in memory.
        // Registering again replaces the earlier activity.
        liveStreamActivityRef = WeakReference(activity)
    }
    
    /**
     * Check if LiveStreamActivity is still running
     */
    fun isLiveStreamActivityAlive(): Boolean {
        val activity = liveStreamActivityRef?.get()
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }
    
    /**
     * Finish the LiveStreamActivity if it's running
     */
    fun finishLiveStream(reason: String = "") {
        val activity = liveStreamActivityRef?.get()
        // Calls finish() only on an activity that is neither finishing nor destroyed.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity.finish()
        }
        // The reference is dropped even when nothing was finished, so isLiveStreamActivityAlive()
        // stays false until the next register.
        liveStreamActivityRef = null
    }
    
    /**
     * Clear the reference (for cleanup)
     */
    fun clear() {
        liveStreamActivityRef = null
    }
}
