/*
 * Singleton that sends named app events to both Firebase Analytics and a Facebook AppEventsLogger.
 * init must run first, because until then both loggers are null and every track call does nothing.
 * Each track method sends the same event name to both loggers, either through logEvent or directly
 * to Firebase with an empty Bundle.
 */
package com.example.analytics

import android.content.Context
import android.os.Bundle
import com.example.logger.SalsaLogger
import com.facebook.appevents.AppEventsLogger

object FireBaseAnalyticsTracker {

    private var firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics? = null
    private var faceBook: AppEventsLogger? = null


    fun init(
        context: Context,
        faceBookAnalytics: AppEventsLogger,
    ) {
        firebaseAnalytics =
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(context.applicationContext)
        firebaseAnalytics?.setAnalyticsCollectionEnabled(true)
        faceBook = faceBookAnalytics

    }

    /**
     * Only the Firebase reference is dropped. faceBook stays set, so track calls keep reaching
     * Facebook until init replaces it.
     */
    fun clear() {
        firebaseAnalytics = null
    }


    /**
     * Builds a Bundle from the string parameters, skipping null values, and logs it. Does nothing
     * if init has not been called or clear has run.
     */
    private fun logEvent(
        eventName: String,
        parameters: Map<String, String?> = emptyMap()
    ) {


        firebaseAnalytics?.let { analytics ->
            val bundle = Bundle().apply {
                for ((key, value) in parameters) {
                    if (value != null) {
                        putString(key, value)
                    }
                }
            }
            analytics.logEvent(eventName, bundle)
        }
    }


    //Initiate signup
    fun trackSignupInitiated() {
        SalsaLogger.d("signup_initiated_tap_a", "trackSignupInitiated")
        logEvent("signup_initiated_tap_a")
        faceBook?.logEvent("signup_initiated_tap_a")
    }

    //Signup completed
    fun trackSignupCompleted() {
        logEvent("signup_completd_a")
        faceBook?.logEvent("signup_completd_a")
    }

    fun trackViewLiveStream() {
        firebaseAnalytics?.logEvent("view_live_stream", Bundle())
        faceBook?.logEvent("view_live_stream")
    }

    fun trackCoinBundlePurchased() {
        firebaseAnalytics?.logEvent("coin_bundle_purchased", Bundle())
        faceBook?.logEvent("coin_bundle_purchased")
    }

    fun trackPrivateCallConnected() {
        firebaseAnalytics?.logEvent("private_call_connected", Bundle())
        faceBook?.logEvent("private_call_connected")
    }


}
