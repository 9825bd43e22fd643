// Stand-in for Firebase Realtime Database (not served here): reads and listeners on a location of the in-memory tree.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.internal.doneTask

open class Query internal constructor(
    internal val db: FirebaseDatabase,
    internal val path: List<String>,
    internal val spec: QuerySpec,
) {
    /** [listener] gets the current data now (on the main looper) and again after every change. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.addListener(this, listener, once = false)
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        db.addListener(this, listener, once = true)
    }

    fun removeEventListener(listener: ValueEventListener) {
        db.removeListener(this, listener)
    }

    /** Children ordered by the value at [path] under each child (missing values first), then by key. */
    fun orderByChild(path: String): Query = Query(db, this.path, spec.copy(orderByChild = Tree.parsePath(path)))

    /** Only the children whose ordered-by value equals [value]. */
    fun equalTo(value: String?): Query = Query(db, path, spec.copy(hasEqualTo = true, equalTo = value))

    fun get(): Task<DataSnapshot> = doneTask(DataSnapshot(path.lastOrNull(), db.evaluate(this)))

    internal data class QuerySpec(
        val orderByChild: List<String>? = null,
        val hasEqualTo: Boolean = false,
        val equalTo: Any? = null,
    )
}
