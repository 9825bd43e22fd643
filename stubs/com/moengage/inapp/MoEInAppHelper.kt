// Stand-in for MoEngage's MoEInAppHelper: there are no in-app campaigns without a MoEngage server, so nothing is ever shown.
package com.moengage.inapp

import android.app.Activity
import android.util.Log
import java.util.Collections

class MoEInAppHelper private constructor() {

    private val inAppContext: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    fun showInApp(activity: Activity) {
        Log.d(TAG, "showInApp() : no in-app campaign for ${activity.localClassName}, context: $inAppContext")
    }

    fun showNudge(activity: Activity) {
        Log.d(TAG, "showNudge() : no nudge campaign for ${activity.localClassName}, context: $inAppContext")
    }

    /** Replaces the contexts (e.g. screen names) campaigns would be filtered by. */
    fun setInAppContext(contexts: Set<String>) {
        synchronized(inAppContext) {
            inAppContext.clear()
            inAppContext.addAll(contexts)
        }
    }

    internal fun resetInAppContext() {
        inAppContext.clear()
    }

    companion object {
        private const val TAG = "MoEngage_InApp"
        private val shared by lazy { MoEInAppHelper() }

        @JvmStatic
        fun getInstance(): MoEInAppHelper = shared
    }
}
