// Stand-in for MoEngage's in-app controller: keeps the session and logout state; there are no campaigns to show.
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.state.UserStateData

class InAppController(private val sdkInstance: SdkInstance) {

    /** Set when a new session starts, until a session-triggered in-app has been looked for. */
    @Volatile
    var hasSessionChanged: Boolean = false

    @Volatile
    private var isLogoutInProgress = false

    fun onAppOpen(context: Context) {
        sdkInstance.logger.log { "InAppController onAppOpen() : no in-app server available, nothing to sync" }
    }

    fun onUserStateChange(context: Context, data: UserStateData) {
        sdkInstance.logger.log { "InAppController onUserStateChange() : $data" }
    }

    fun onLogout(context: Context) {
        isLogoutInProgress = true
        hasSessionChanged = false
    }

    fun onLogoutComplete(context: Context, data: UserStateData) {
        isLogoutInProgress = false
        sdkInstance.logger.log { "InAppController onLogoutComplete() : $data" }
    }

    fun showSessionTriggeredInAppIfPossible(context: Context) {
        if (isLogoutInProgress || !hasSessionChanged) return
        hasSessionChanged = false
        sdkInstance.logger.log { "InAppController showSessionTriggeredInAppIfPossible() : no session-triggered campaign" }
    }
}
