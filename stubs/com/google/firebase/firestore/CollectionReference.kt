// Stand-in for Cloud Firestore (not served here): a collection of the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.internal.doneTask
import com.google.firebase.firestore.internal.failedTask
import java.security.SecureRandom

/**
 * Builds references into the shared store; add() writes at once and returns a finished task,
 * unlike Firestore, where the write completes asynchronously.
 */
class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path, Query.QuerySpec()) {

    /** A reference to a new document with an automatically generated id. */
    fun document(): DocumentReference = DocumentReference(firestore, "$collectionPath/${autoId()}")

    fun document(documentPath: String): DocumentReference {
        val path = "$collectionPath/${FirebaseFirestore.normalizePath(documentPath)}"
        require(path.count { it == '/' } % 2 == 1) { "\"$path\" is not a document path (it needs an even number of segments)" }
        return DocumentReference(firestore, path)
    }

    fun add(data: Any): Task<DocumentReference> {
        val ref = document()
        val write = ref.set(data)
        return if (write.isSuccessful) doneTask(ref) else failedTask(write.exception!!)
    }

    private companion object {
        private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val random = SecureRandom()

        fun autoId(): String = buildString { repeat(20) { append(ALPHABET[random.nextInt(ALPHABET.length)]) } }
    }
}
