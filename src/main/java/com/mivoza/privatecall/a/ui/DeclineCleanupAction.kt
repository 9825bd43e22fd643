/*
 * Logs the call cid as a finished decline cleanup, then runs the onAfter callback. It only reads
 * the call's cid.
 */
package com.mivoza.privatecall.a.ui

import com.example.logger.SalsaLogger
import io.getstream.video.android.core.Call

class DeclineCleanupAction(
    private val call: Call,
    private val onAfter: () -> Unit
) {
    fun run() {
        val TAG = "SKR"
        SalsaLogger.d(
            TAG,
            "📞 declineOnDestroy → call cleanup done ✅ cid=${call.cid}"
        )
        onAfter()
    }
}
