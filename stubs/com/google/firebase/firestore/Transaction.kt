// Stand-in for Cloud Firestore (not served here): reads and writes of one transaction on the in-memory store.
package com.google.firebase.firestore

class Transaction internal constructor(private val firestore: FirebaseFirestore) {
    internal val writes = ArrayList<FirebaseFirestore.Write>()

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }

    /** Reads the document as the store holds it now; FirebaseFirestore.runTransaction holds the store's lock. */
    fun get(documentRef: DocumentReference): DocumentSnapshot =
        DocumentSnapshot(firestore, documentRef.path, firestore.read(documentRef.path))

    /** Changes the given fields when the transaction commits (keys are dotted field paths). */
    fun update(documentRef: DocumentReference, data: Map<String, Any?>): Transaction = apply {
        writes += FirebaseFirestore.Write.Update(documentRef.path, data.map { (k, v) -> FirebaseFirestore.fieldPath(k) to FirebaseFirestore.encodeValue(v) })
    }
}
