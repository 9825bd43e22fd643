// Stand-in for MoEngage's TaskHandler: runs jobs on background executors.
package com.moengage.core.internal.executor

import com.moengage.core.internal.logger.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TaskHandler(private val logger: Logger) {

    /** Jobs given to submit run one after another. */
    private val serialExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Jobs given to execute run as soon as a thread is free. */
    private val parallelExecutor: ExecutorService = Executors.newCachedThreadPool()

    private val pendingSingleInstanceTags = ConcurrentHashMap.newKeySet<String>()

    /** Returns false when a single-instance job with the same tag is still pending. */
    fun submit(job: Job): Boolean = schedule(serialExecutor, job)

    fun execute(job: Job): Boolean = schedule(parallelExecutor, job)

    fun submitRunnable(runnable: Runnable) {
        serialExecutor.submit { runSafely(runnable::run) }
    }

    private fun schedule(executor: ExecutorService, job: Job): Boolean {
        if (job.isSingleInstanceJob && !pendingSingleInstanceTags.add(job.tag)) {
            logger.log { "TaskHandler schedule() : ${job.tag} is already pending" }
            return false
        }
        executor.submit {
            try {
                runSafely(job.block)
            } finally {
                if (job.isSingleInstanceJob) pendingSingleInstanceTags.remove(job.tag)
            }
        }
        return true
    }

    private fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            logger.log(Logger.ERROR, t) { "TaskHandler runSafely() : " }
        }
    }
}
