// Stand-in for Cloud Firestore (not served here): writes applied together to the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = ArrayList<FirebaseFirestore.Write>()
    private var committed = false

    fun set(documentRef: DocumentReference, data: Any): WriteBatch = add(documentRef, data, merge = false)

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): WriteBatch = add(documentRef, data, options.merge)

    /** Applies every write at once (all or nothing); listeners see one change. */
    fun commit(): Task<Void> {
        check(!committed) { "This batch was already committed" }
        committed = true
        return firestore.commit(writes.toList())
    }

    private fun add(documentRef: DocumentReference, data: Any, merge: Boolean): WriteBatch {
        check(!committed) { "This batch was already committed" }
        require(documentRef.firestore === firestore) { "The document belongs to another Firestore database" }
        writes += FirebaseFirestore.Write.SetData(documentRef.path, FirebaseFirestore.encodeDocument(data), merge)
        return this
    }
}
