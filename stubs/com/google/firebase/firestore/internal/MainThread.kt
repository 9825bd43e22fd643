// Stand-in for the callback delivery of Cloud Firestore and Realtime Database (not served here): listeners run on the main looper.
package com.google.firebase.firestore.internal

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

internal object MainThread {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs [block] later on the main looper, as the SDKs deliver listener callbacks. */
    fun post(block: () -> Unit) {
        handler.post(block)
    }
}

/**
 * A finished task. The in-memory write or read is already done when it is returned; listeners added
 * to it without an executor still run on the main thread (the Tasks API does that).
 */
internal fun <T> doneTask(result: T): Task<T> = Tasks.forResult(result)

internal fun <T> failedTask(error: Exception): Task<T> = Tasks.forException(error)

internal fun doneVoid(): Task<Void> = Tasks.forResult<Void>(null)
