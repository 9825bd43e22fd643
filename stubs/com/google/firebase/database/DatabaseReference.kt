// Stand-in for Firebase Realtime Database (not served here): a location of the in-memory tree.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.internal.doneVoid

class DatabaseReference internal constructor(db: FirebaseDatabase, path: List<String>) :
    Query(db, path, Query.QuerySpec()) {

    fun child(pathString: String): DatabaseReference {
        val segments = Tree.parsePath(pathString)
        if (segments.isEmpty()) throw DatabaseException("child() needs a non-empty path")
        return DatabaseReference(db, path + segments)
    }

    /** Replaces the data here (null removes it); ServerValue.TIMESTAMP becomes the current time. */
    fun setValue(value: Any?): Task<Void> {
        val node = Tree.normalize(value, System.currentTimeMillis())
        db.write(listOf(path to node))
        return doneVoid()
    }

    /** Sets each child path of [update] (keys may contain '/'), all at once; null values remove. */
    fun updateChildren(update: Map<String, Any?>): Task<Void> {
        val now = System.currentTimeMillis()
        val changes = update.map { (key, value) ->
            val segments = Tree.parsePath(key)
            if (segments.isEmpty()) throw DatabaseException("Invalid update key \"$key\"")
            path + segments to Tree.normalize(value, now)
        }
        db.write(changes)
        return doneVoid()
    }

    fun onDisconnect(): OnDisconnect = OnDisconnect(db, path)

    fun runTransaction(handler: Transaction.Handler) {
        db.runTransaction(path, handler)
    }

    override fun toString(): String = db.urlOf(path)
}
