/*
 * Schedules and runs the background sync of real-time trigger campaigns through WorkManager.
 * scheduleBackgroundSync enqueues a delayed, network-constrained RTTSyncWorker request when
 * isFeatureEnabledForAnyInstance and isBackgroundDataSyncEnabled both pass. onBackgroundSync syncs
 * the instances and then schedules again, so each run chains the next one. A shared lock
 * serialises scheduling.
 */
package com.moengage.rtt.internal

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.executor.Job
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.logger.Logger
import com.moengage.rtt.internal.work.RTTSyncWorker
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal object BackgroundSyncManager {

    private val lock = Any()
    private const val tag = "RTT_4.2.2_BackgroundSyncManager"
    private const val WORKER_TAG = "RTT_BACKGROUND_DATA_SYNC_WORKER"

    fun scheduleBackgroundSync(context: Context) {
        synchronized(lock) {
            try {
                val instances = SdkInstanceManager.getAllInstances()
                // Both checks receive every registered instance, and the delay passed on is
                // whatever getBackgroundSyncInterval derives from them, in milliseconds.
                if (!isFeatureEnabledForAnyInstance(context, instances) ||
                    !isBackgroundDataSyncEnabled(instances)
                ) {
                    Logger.print { "$tag scheduleBackgroundSync() : Not scheduling background sync." }
                    return
                }
                scheduleFetchWork(context, getBackgroundSyncInterval(instances))
            } catch (e: Throwable) {
                Logger.print(1, e) { "$tag scheduleBackgroundSync() : " }
            }
        }
    }

    private fun scheduleFetchWork(context: Context, minimumDelayDuration: Long) {
        Logger.print { "$tag scheduleFetchWork() :" }

        val workConstraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val workRequestBuilder =
            OneTimeWorkRequest.Builder(RTTSyncWorker::class.java).addTag(WORKER_TAG)
                .setConstraints(workConstraints)
                .setInitialDelay(minimumDelayDuration, TimeUnit.MILLISECONDS)

        // Unique work with REPLACE keeps at most one pending sync under this name: a new schedule
        // cancels the earlier request and restarts the delay.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(WORKER_TAG, ExistingWorkPolicy.REPLACE, workRequestBuilder.build())
        Logger.print { "$tag scheduleFetchWork() : complete" }
    }

    @Throws(InterruptedException::class)
    fun onBackgroundSync(context: Context) {
        syncCampaigns(context)
        scheduleBackgroundSync(context)
    }

    @Throws(InterruptedException::class)
    private fun syncCampaigns(context: Context) {
        Logger.print { "$tag syncCampaigns() : " }

        // The whole run is skipped while the app is in the foreground, but onBackgroundSync still
        // schedules the next run afterwards.
        if (GlobalState.isForeground) {
            Logger.print { "$tag syncCampaigns() : cannot trigger background sync, app is in foreground." }
            return
        }

        val instances = SdkInstanceManager.getAllInstances()
        // One count per instance, and each job counts down whether or not it synced, so await
        // returns once every job has run; with no instances the count is zero and await returns at
        // once.
        val latch = CountDownLatch(instances.size)
        for (instance in instances.values) {
            instance.taskHandler.submit(
                Job("RTT_DATA_SYNC_JOB", true) {
                    // If app goes to foreground when syncing campaigns then it should be stopped
                    if (!GlobalState.isForeground) {
                        RttInstanceProvider.getControllerForInstance(instance).onBackgroundSync(context)
                    }
                    latch.countDown()
                },
            )
        }
        // Blocks the calling thread until all per-instance jobs finish, which is why this method
        // can throw InterruptedException.
        latch.await()
    }
}
