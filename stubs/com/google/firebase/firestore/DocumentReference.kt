// Stand-in for Cloud Firestore (not served here): a document of the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.internal.doneTask

/**
 * Reads, writes and listens to one document by delegating to its FirebaseFirestore store. Every
 * task here is already finished when returned, and get() never fails, unlike Firestore, whose
 * calls complete asynchronously and can fail when the server is unreachable.
 */
class DocumentReference internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference =
        firestore.collection("$path/${FirebaseFirestore.normalizePath(collectionPath)}")

    fun get(): Task<DocumentSnapshot> = doneTask(DocumentSnapshot(firestore, path, firestore.read(path)))

    /** Replaces the document with [data] (a Map or an object with fields). */
    fun set(data: Any): Task<Void> =
        firestore.commit(listOf(FirebaseFirestore.Write.SetData(path, FirebaseFirestore.encodeDocument(data), merge = false)))

    fun set(data: Any, options: SetOptions): Task<Void> =
        firestore.commit(listOf(FirebaseFirestore.Write.SetData(path, FirebaseFirestore.encodeDocument(data), options.merge)))

    /** Changes the given fields (keys are dotted field paths); fails if the document does not exist. */
    fun update(data: Map<String, Any?>): Task<Void> =
        firestore.commit(listOf(FirebaseFirestore.Write.Update(path, data.map { (k, v) -> FirebaseFirestore.fieldPath(k) to FirebaseFirestore.encodeValue(v) })))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        require(moreFieldsAndValues.size % 2 == 0) { "update() takes field names and values in pairs" }
        val fields = ArrayList<Pair<String, Any?>>()
        fields += field to value
        for (i in moreFieldsAndValues.indices step 2) {
            val name = moreFieldsAndValues[i] as? String
                ?: throw IllegalArgumentException("update() argument ${i + 2} should be a field name, not ${moreFieldsAndValues[i]}")
            fields += name to moreFieldsAndValues[i + 1]
        }
        return firestore.commit(listOf(FirebaseFirestore.Write.Update(path, fields.map { (k, v) -> FirebaseFirestore.fieldPath(k) to FirebaseFirestore.encodeValue(v) })))
    }

    fun delete(): Task<Void> = firestore.commit(listOf(FirebaseFirestore.Write.Delete(path)))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.addDocumentListener(path, listener)

    override fun equals(other: Any?): Boolean =
        other is DocumentReference && other.firestore === firestore && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "DocumentReference($path)"
}
