/*
 * Listens for app state changes and reacts only to the foreground state by running
 * GeofenceModuleManager's app-open handling. The AppStateData flag decides the path: the work runs
 * at once on the calling thread, or it is wrapped in a Job and submitted to the SDK task handler.
 * Every other state is ignored, and any throwable is caught and logged, so the notifier never sees
 * an exception.
 */
package com.moengage.geofence.internal.observers

import android.content.Context
import com.moengage.core.internal.executor.Job
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.model.TaskData
import com.moengage.geofence.internal.GeofenceModuleManager

/**
 * Triggers the app open task when the app comes to foreground.
 */
internal class GeofenceAppStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : AppStateObserver {

    private val tag = "Geofence_5.1.1_GeofenceAppStateObserver"

    override fun onStateChange(data: AppStateData) {
        try {
            sdkInstance.logger.log { "$tag onStateChange() : $data" }
            when (data.state) {
                AppState.ON_FOREGROUND -> {
                    // The tag and the single-instance flag (true) are read back below as the Job's
                    // identity; they matter only on the asynchronous path.
                    val taskData = TaskData.JobTaskData(
                        "GEOFENCE_APP_FOREGROUND_TASK",
                        true
                    )
                    // Synchronous handling runs the task on the calling thread.
                    if (!data.shouldHandleAsync) {
                        GeofenceModuleManager.getInstance().onAppOpen(context, sdkInstance)
                        // Returning here stops the same onAppOpen call from also being queued
                        // below, so each foreground event runs it exactly once.
                        return
                    }
                    // Queued work runs later, so an exception thrown inside the lambda is not
                    // caught by this method's catch block.
                    sdkInstance.taskHandler.submit(
                        Job(taskData.jobTag, taskData.isSingleInstanceJob) {
                            GeofenceModuleManager.getInstance().onAppOpen(context, sdkInstance)
                        }
                    )
                }
                else -> {
                    // Not required.
                }
            }
        } catch (e: Throwable) {
            // Catches Throwable, not just Exception, so errors from the synchronous onAppOpen call
            // are logged here too.
            sdkInstance.logger.log(Logger.ERROR, e) { "$tag onStateChange() : " }
        }
    }
}
