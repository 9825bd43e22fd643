// Stand-in for MoEngage's RTT background sync worker.
package com.moengage.rtt.internal.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.moengage.rtt.internal.BackgroundSyncManager

class RTTSyncWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result =
        try {
            BackgroundSyncManager.onBackgroundSync(applicationContext)
            Result.success()
        } catch (e: InterruptedException) {
            Result.retry()
        }
}
