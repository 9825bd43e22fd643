// Stand-in for Firebase Realtime Database (not served here): writes kept for when this client disconnects.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.internal.doneVoid

/** The writes are checked and kept; nothing in this in-process database disconnects, so they never run. */
class OnDisconnect internal constructor(
    private val db: FirebaseDatabase,
    private val path: List<String>,
) {
    fun setValue(value: Any?): Task<Void> {
        Tree.normalize(value, 0L)
        db.addOnDisconnect(listOf(path to value))
        return doneVoid()
    }

    fun updateChildren(update: Map<String, Any?>): Task<Void> {
        val writes = update.map { (key, value) ->
            Tree.normalize(value, 0L)
            path + Tree.parsePath(key) to value
        }
        db.addOnDisconnect(writes)
        return doneVoid()
    }

    /** Drops the kept writes at this location and below. */
    fun cancel(): Task<Void> {
        db.cancelOnDisconnect(path)
        return doneVoid()
    }
}
