/*
 * Routes user state changes for one SDK instance to the in-app controller from
 * InAppInstanceProvider. Identity changes, logout start and logout completion each map to one
 * controller call. A session change runs a fixed sequence: set the controller's hasSessionChanged
 * flag, record a test in-app event, then try to show session-triggered in-apps.
 */
package com.moengage.inapp.internal.observers

import android.content.Context
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.state.UserState
import com.moengage.core.internal.notifier.state.UserStateData
import com.moengage.core.internal.notifier.state.UserStateObserver
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.testinapp.TestInAppEventHelper

internal class InAppUserStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : UserStateObserver {
    private val tag = "InApp_9.7.0_InAppUserStateObserver"

    override fun onStateChange(data: UserStateData) {
        sdkInstance.logger.log(message = {
            "$tag onStateChange(): data: $data"
        })
        // Only the session branch is wrapped in try/catch, so an exception from the identity or
        // logout controller calls propagates to the caller. States not listed here are ignored.
        when (data.state) {
            UserState.USER_UNIQUE_ID_SET,
            UserState.USER_IDENTITY_SET,
            UserState.USER_IDENTITY_UPDATED -> {
                InAppInstanceProvider.getControllerForInstance(sdkInstance)
                    .onUserStateChange(context, data)
            }
            UserState.LOGOUT_STARTED -> {
                InAppInstanceProvider.getControllerForInstance(sdkInstance).onLogout(context)
            }
            UserState.LOGOUT_COMPLETED -> {
                InAppInstanceProvider.getControllerForInstance(sdkInstance)
                    .onLogoutComplete(context, data)
            }
            UserState.SESSION_CHANGED -> {
                showInAppOnSessionChangeIfRequired(context, data)
            }
            else -> {}
        }
    }

    private fun showInAppOnSessionChangeIfRequired(context: Context, data: UserStateData) {
        try {
            sdkInstance.logger.log(message = {
                "$tag showInAppOnSessionChangeIfRequired(): data: $data"
            })
            // Runs before the assignment below, so it logs the flag's previous value.
            sdkInstance.logger.log(message = {
                "$tag showInAppOnSessionChangeIfRequired(): data: ${
                    InAppInstanceProvider.getControllerForInstance(
                        sdkInstance
                    ).hasSessionChanged
                }"
            })
            // The flag is set before the test event and the display attempt, and nothing here
            // resets it.
            InAppInstanceProvider.getControllerForInstance(sdkInstance).hasSessionChanged = true

            TestInAppEventHelper.trackSessionChangedEvent(sdkInstance)

            // This runs even when the test event tracking just above returns normally. If that
            // tracking throws, this call is skipped and the catch below handles the error.
            InAppInstanceProvider.getControllerForInstance(sdkInstance)
                .showSessionTriggeredInAppIfPossible(context)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, throwable) {
                "$tag showInAppOnSessionChangeIfRequired(): "
            }
        }
    }
}
