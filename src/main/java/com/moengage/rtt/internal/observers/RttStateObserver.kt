/*
 * Forwards SDK notifications to the RTT controller for this SDK instance: app foreground, user
 * logout or deletion, and tracked events. Each handler looks up the controller through
 * RttInstanceProvider on every call. User and action notifications run inline on the caller's
 * thread unless shouldHandleAsync is set, in which case the work goes to the instance's task
 * handler. Each handler logs its input and catches any Throwable raised while dispatching, so the
 * notifier never sees an exception.
 */
package com.moengage.rtt.internal.observers

import android.content.Context
import com.moengage.core.LogLevel
import com.moengage.core.internal.executor.Job
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.action.Action
import com.moengage.core.internal.notifier.action.ActionData
import com.moengage.core.internal.notifier.action.ActionObserver
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.state.UserState
import com.moengage.core.internal.notifier.state.UserStateData
import com.moengage.core.internal.notifier.state.UserStateObserver
import com.moengage.rtt.internal.RttInstanceProvider

/**
 * @suppress
 */
internal class RttStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) :
    AppStateObserver, UserStateObserver, ActionObserver {

    /**
     * Prefix on every log line from this observer, so its messages can be told apart from other
     * modules.
     */
    private val tag = "RTT_4.2.2_RttStateObserver"

    override fun onStateChange(data: AppStateData) {
        try {
            sdkInstance.logger.log { "$tag onStateChange() : $data" }
            when (data.state) {
                // Foreground is the only app state acted on, and it is always handled inline.
                // Background and any other states fall through to the no-op branch.
                AppState.ON_FOREGROUND -> {
                    RttInstanceProvider.getControllerForInstance(sdkInstance)
                        .onAppInteraction(context, true)
                }
                else -> Unit
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, t) { "$tag onStateChange() : " }
        }
    }

    override fun onStateChange(data: UserStateData) {
        try {
            sdkInstance.logger.log { "$tag onStateChange() : $data" }
            when (data.state) {
                UserState.LOGOUT_STARTED -> {
                    // Handled inline unless the notifier asks for asynchronous handling.
                    if (!data.shouldHandleAsync) {
                        RttInstanceProvider.getControllerForInstance(sdkInstance)
                            .onLogout(context)
                        // This return stops the inline call from also being queued below, which
                        // would run onLogout twice.
                        return
                    }
                    // Work queued here runs after this method returns, so an exception inside the
                    // runnable is outside this try block.
                    sdkInstance.taskHandler.submitRunnable {
                        RttInstanceProvider.getControllerForInstance(sdkInstance)
                            .onLogout(context)
                    }
                }
                // Deletion clears stored RTT data, using the same inline-or-queued split as
                // logout.
                UserState.USER_DELETED -> {
                    if (!data.shouldHandleAsync) {
                        RttInstanceProvider.getControllerForInstance(sdkInstance)
                            .clearData(context)
                        return
                    }
                    sdkInstance.taskHandler.submitRunnable {
                        RttInstanceProvider.getControllerForInstance(sdkInstance)
                            .clearData(context)
                    }
                }
                else -> Unit
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, t) { "$tag onStateChange() : " }
        }
    }

    override fun onAction(data: ActionData) {
        try {
            sdkInstance.logger.log { "$tag onAction() : $data" }
            when (data.action) {
                Action.EVENT_TRACKED -> {
                    if (!data.shouldHandleAsync) {
                        RttInstanceProvider.getControllerForInstance(sdkInstance)
                            .onEventTracked(context, data.data)
                        return
                    }
                    // The event payload data.data is captured by the job, and the controller is
                    // looked up only when the job runs.
                    sdkInstance.taskHandler.execute(Job("RTT_SHOW_RTT", false) {
                        RttInstanceProvider.getControllerForInstance(sdkInstance)
                            .onEventTracked(context, data.data)
                    })
                }
                else -> Unit
            }
        } catch (t: Throwable) {
            // Failures are logged and swallowed, so the event that was tracked is not rolled back.
            sdkInstance.logger.log(LogLevel.ERROR, t) { "$tag onAction() : " }
        }
    }
}
