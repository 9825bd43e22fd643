// Stand-in for MoEngage's MoEPushHelper: recognises MoEngage payloads; receipt is only logged, nothing is sent anywhere.
package com.moengage.pushbase

import android.content.Context
import android.util.Log

class MoEPushHelper private constructor() {

    /** A MoEngage push carries "push_from": "moengage" in its data. */
    fun isFromMoEngagePlatform(pushPayload: Map<String, String>): Boolean =
        pushPayload["push_from"].equals("moengage", ignoreCase = true)

    fun logNotificationReceived(context: Context, pushPayload: Map<String, String>) {
        Log.d("MoEngage_Push", "logNotificationReceived() : campaign ${pushPayload["gcm_campaign_id"]} in ${context.packageName}")
    }

    companion object {
        private val shared by lazy { MoEPushHelper() }

        @JvmStatic
        fun getInstance(): MoEPushHelper = shared
    }
}
