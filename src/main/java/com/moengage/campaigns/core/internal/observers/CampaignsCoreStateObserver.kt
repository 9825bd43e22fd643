/*
 * Reacts to app, SDK tracking and user state changes reported by the SDK for one instance. Each of
 * the three onStateChange overloads logs the data, then either runs the matching handler on the
 * calling thread or, when shouldHandleAsync is set, submits it to the instance's task handler. App
 * background and foreground are passed to the per-instance universal link click handler. Disabling
 * the SDK, opting out of data tracking and unregistering the user each clear this module's stored
 * data through the repository.
 */
package com.moengage.campaigns.core.internal.observers

import android.content.Context
import com.moengage.campaigns.core.internal.MODULE_TAG
import com.moengage.campaigns.core.internal.repository.CampaignsCoreRepository
import com.moengage.campaigns.core.internal.ulink.UniversalLinkClickHandler
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.state.SdkTrackingState
import com.moengage.core.internal.notifier.state.SdkTrackingStateData
import com.moengage.core.internal.notifier.state.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.state.UserState
import com.moengage.core.internal.notifier.state.UserStateData
import com.moengage.core.internal.notifier.state.UserStateObserver

/**
 * This class is responsible for observing state changes given by the SDK.
 * It handles app state, user state and SDK tracking state changes for this module.
 */
internal class CampaignsCoreStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : AppStateObserver, SdkTrackingStateObserver, UserStateObserver {

    private val tag = MODULE_TAG + "CampaignsCoreStateObserver"

    /**
     * When shouldHandleAsync is false the change is handled before this returns; otherwise it only
     * queues work, so its effect happens later on the task handler.
     */
    override fun onStateChange(data: AppStateData) {
        sdkInstance.logger.log { "$tag onStateChange() : $data" }
        if (!data.shouldHandleAsync) {
            handleAppStateChange(data)
            return
        }
        sdkInstance.taskHandler.submitRunnable { handleAppStateChange(data) }
    }

    private fun handleAppStateChange(data: AppStateData) {
        sdkInstance.logger.log { "$tag handleAppStateChange() : $data" }
        // Passes the application context rather than the stored one, so the handler never holds
        // the context given at construction; no other app state is acted on.
        when (data.state) {
            AppState.ON_BACKGROUND -> {
                UniversalLinkClickHandler.getInstance(sdkInstance)
                    .onAppBackground(context.applicationContext)
            }
            AppState.ON_FOREGROUND -> {
                UniversalLinkClickHandler.getInstance(sdkInstance)
                    .syncUniversalLinkClickData(context.applicationContext)
            }
        }
    }

    /**
     * Logs no state details here, unlike the other overloads; the handler below logs data.state.
     */
    override fun onStateChange(data: SdkTrackingStateData) {
        sdkInstance.logger.log { "$tag onStateChange() : " }
        if (!data.shouldHandleAsync) {
            handleSdkTrackingStateChange(data)
            return
        }
        sdkInstance.taskHandler.submitRunnable { handleSdkTrackingStateChange(data) }
    }

    private fun handleSdkTrackingStateChange(data: SdkTrackingStateData) {
        sdkInstance.logger.log { "$tag handleSdkTrackingStateChange() : ${data.state}" }
        // Only these two tracking states clear stored data; every other state falls into the empty
        // branch and keeps it.
        when (data.state) {
            SdkTrackingState.SDK_DISABLED,
            SdkTrackingState.DATA_TRACKING_OPTED_OUT -> {
                CampaignsCoreRepository.repository(sdkInstance, context).clearData()
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onStateChange(data: UserStateData) {
        sdkInstance.logger.log { "$tag onStateChange() : $data" }
        if (!data.shouldHandleAsync) {
            handleUserStateChange(data)
            return
        }
        sdkInstance.taskHandler.submitRunnable { handleUserStateChange(data) }
    }

    private fun handleUserStateChange(data: UserStateData) {
        sdkInstance.logger.log { "$tag handleUserStateChange() : $data" }
        // Only unregistration clears data; any other user state is ignored.
        when (data.state) {
            UserState.USER_UN_REGISTERED -> {
                CampaignsCoreRepository.repository(sdkInstance, context).clearData()
            }
            else -> {}
        }
    }
}
