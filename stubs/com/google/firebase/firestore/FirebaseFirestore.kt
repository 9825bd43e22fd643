// Stand-in for Cloud Firestore (not served here): in-memory, process-wide, one document store per database id.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.firestore.internal.CustomMapper
import com.google.firebase.firestore.internal.MainThread
import com.google.firebase.firestore.internal.doneTask
import com.google.firebase.firestore.internal.doneVoid
import com.google.firebase.firestore.internal.failedTask
import java.util.Date

/**
 * Holds the documents of one database id and applies writes, runs queries and tracks listeners
 * under a single lock. Writes pass through commit(), which stages each write on top of the
 * previous ones, stores them together and then posts snapshots to the affected document and query
 * listeners on the main thread. Unlike Firestore, nothing goes over a network: tasks are finished
 * when returned, snapshots carry no metadata such as pending writes or cache origin, and queries
 * need no index.
 */
class FirebaseFirestore private constructor(private val databaseId: String) {

    internal val lock = Any()

    /** Document path ("col/doc/col/doc") to its data. Stored maps are never changed in place. */
    private val documents = HashMap<String, Map<String, Any?>>()
    private val documentListeners = ArrayList<DocumentRegistration>()
    private val queryListeners = ArrayList<QueryRegistration>()

    fun collection(collectionPath: String): CollectionReference {
        val path = normalizePath(collectionPath)
        require(path.count { it == '/' } % 2 == 0) { "\"$path\" is not a collection path (it needs an odd number of segments)" }
        return CollectionReference(this, path)
    }

    fun batch(): WriteBatch = WriteBatch(this)

    /**
     * Runs [updateFunction] and commits its writes under the store's lock, so no other write lands
     * between its reads and its writes. The task fails with the function's or the commit's error.
     */
    fun <TResult> runTransaction(updateFunction: Transaction.Function<TResult>): Task<TResult> = synchronized(lock) {
        // Firestore may run the function several times when its documents change concurrently;
        // here it runs exactly once while other reads and writes of the store wait, so it never
        // retries and never aborts for contention.
        val transaction = Transaction(this)
        val result = try {
            updateFunction.apply(transaction)
        } catch (e: Exception) {
            return failedTask(e)
        }
        val committed = commit(transaction.writes)
        committed.exception?.let { failedTask(it) } ?: doneTask(result)
    }

    override fun toString(): String = "FirebaseFirestore($databaseId)"

    // ---- store ----

    internal fun read(path: String): Map<String, Any?>? = synchronized(lock) { documents[path] }

    /** Applies [writes] all or nothing, then tells the affected listeners. */
    internal fun commit(writes: List<Write>): Task<Void> {
        synchronized(lock) {
            val pending = LinkedHashMap<String, Map<String, Any?>?>()
            fun current(path: String) = if (path in pending) pending[path] else documents[path]
            for (w in writes) {
                pending[w.path] = when (w) {
                    is Write.SetData -> if (w.merge) deepMerge(current(w.path) ?: emptyMap(), w.data) else w.data
                    is Write.Update -> {
                        val existing = current(w.path) ?: return failedTask(
                            FirebaseFirestoreException("Document ${w.path} does not exist, so it cannot be updated", FirebaseFirestoreException.Code.NOT_FOUND)
                        )
                        applyUpdate(existing, w.fields)
                    }
                    is Write.Delete -> null
                }
            }
            for ((path, data) in pending) if (data == null) documents.remove(path) else documents[path] = data
            notifyListeners(pending.keys)
        }
        return doneVoid()
    }

    internal fun runQuery(query: Query): List<QueryDocumentSnapshot> = synchronized(lock) {
        val inCollection = documents.entries
            .filter { parentOf(it.key) == query.collectionPath }
            .map { QueryDocumentSnapshot(this, it.key, it.value) }
        query.spec.select(inCollection)
    }

    // ---- listeners ----

    internal fun addDocumentListener(path: String, listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        val registration = DocumentRegistration(path, listener)
        synchronized(lock) {
            registration.last = documents[path]
            documentListeners += registration
            val snapshot = DocumentSnapshot(this, path, registration.last)
            MainThread.post { if (registration.active) listener.onEvent(snapshot, null) }
        }
        return registration
    }

    internal fun addQueryListener(query: Query, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val registration = QueryRegistration(query, listener)
        synchronized(lock) {
            val docs = runQuery(query)
            registration.last = docs
            queryListeners += registration
            val snapshot = QuerySnapshot(docs, docs.map { DocumentChange(DocumentChange.Type.ADDED, it) })
            MainThread.post { if (registration.active) listener.onEvent(snapshot, null) }
        }
        return registration
    }

    private fun notifyListeners(changedPaths: Set<String>) {
        for (registration in documentListeners) {
            if (registration.path !in changedPaths) continue
            val now = documents[registration.path]
            if (now == registration.last) continue
            registration.last = now
            val snapshot = DocumentSnapshot(this, registration.path, now)
            MainThread.post { if (registration.active) registration.listener.onEvent(snapshot, null) }
        }
        val changedCollections = changedPaths.mapTo(HashSet()) { parentOf(it) }
        for (registration in queryListeners) {
            if (registration.query.collectionPath !in changedCollections) continue
            val before = registration.last
            val after = runQuery(registration.query)
            if (after.map { it.path to it.stored } == before.map { it.path to it.stored }) continue
            registration.last = after
            val beforeByPath = before.associateBy { it.path }
            val afterPaths = after.mapTo(HashSet()) { it.path }
            val changes = ArrayList<DocumentChange>()
            for (old in before) if (old.path !in afterPaths) changes += DocumentChange(DocumentChange.Type.REMOVED, old)
            for (doc in after) {
                val old = beforeByPath[doc.path]
                when {
                    old == null -> changes += DocumentChange(DocumentChange.Type.ADDED, doc)
                    old.stored != doc.stored -> changes += DocumentChange(DocumentChange.Type.MODIFIED, doc)
                }
            }
            val snapshot = QuerySnapshot(after, changes)
            MainThread.post { if (registration.active) registration.listener.onEvent(snapshot, null) }
        }
    }

    private inner class DocumentRegistration(
        val path: String,
        val listener: EventListener<DocumentSnapshot>,
    ) : ListenerRegistration {
        @Volatile var active = true
        var last: Map<String, Any?>? = null
        override fun remove() {
            synchronized(lock) {
                active = false
                documentListeners.remove(this)
            }
        }
    }

    private inner class QueryRegistration(
        val query: Query,
        val listener: EventListener<QuerySnapshot>,
    ) : ListenerRegistration {
        @Volatile var active = true
        var last: List<QueryDocumentSnapshot> = emptyList()
        override fun remove() {
            synchronized(lock) {
                active = false
                queryListeners.remove(this)
            }
        }
    }

    internal sealed class Write(val path: String) {
        class SetData(path: String, val data: Map<String, Any?>, val merge: Boolean) : Write(path)
        class Update(path: String, val fields: List<Pair<List<String>, Any?>>) : Write(path)
        class Delete(path: String) : Write(path)
    }

    companion object {
        private val instances = HashMap<String, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(database: String): FirebaseFirestore =
            synchronized(instances) { instances.getOrPut(database) { FirebaseFirestore(database) } }

        /**
         * Empty segments are dropped here, so "a//b" reads as "a/b", while Firestore rejects a
         * path containing "//".
         */
        internal fun normalizePath(path: String): String {
            val segments = path.split('/').filter { it.isNotEmpty() }
            require(segments.isNotEmpty()) { "\"$path\" is not a path" }
            return segments.joinToString("/")
        }

        internal fun parentOf(path: String): String = path.substringBeforeLast('/', "")

        /** The stored form of a field value: Timestamps and references stay, numbers become Long/Double. */
        internal fun encodeValue(value: Any?): Any? = CustomMapper.serialize(value) { v ->
            when (v) {
                is Timestamp, is DocumentReference -> v
                is Date -> Timestamp(v)
                else -> CustomMapper.PASS
            }
        }

        /** The stored form of a whole document ([data] is a Map or an object with fields). */
        internal fun encodeDocument(data: Any): Map<String, Any?> {
            @Suppress("UNCHECKED_CAST")
            return encodeValue(data) as? Map<String, Any?>
                ?: throw IllegalArgumentException("A document must be a Map or an object with fields, not ${data.javaClass.name}")
        }

        internal fun fieldPath(field: String): List<String> {
            // Only empty segments are refused here; Firestore also rejects dotted field strings
            // containing any of ~ * / [ ].
            require(field.isNotEmpty() && field.split('.').none { it.isEmpty() }) { "\"$field\" is not a field path" }
            return field.split('.')
        }

        /** Nested maps of [update] are merged into [base]; other values replace what is there. */
        private fun deepMerge(base: Map<String, Any?>, update: Map<String, Any?>): Map<String, Any?> {
            val out = LinkedHashMap(base)
            for ((k, v) in update) {
                val old = out[k]
                @Suppress("UNCHECKED_CAST")
                out[k] = if (v is Map<*, *> && old is Map<*, *>) deepMerge(old as Map<String, Any?>, v as Map<String, Any?>) else v
            }
            return out
        }

        private fun applyUpdate(base: Map<String, Any?>, fields: List<Pair<List<String>, Any?>>): Map<String, Any?> {
            var out = base
            for ((path, value) in fields) out = setAt(out, path, value)
            return out
        }

        private fun setAt(map: Map<String, Any?>, path: List<String>, value: Any?): Map<String, Any?> {
            val out = LinkedHashMap(map)
            val head = path.first()
            if (path.size == 1) {
                out[head] = value
            } else {
                @Suppress("UNCHECKED_CAST")
                val child = out[head] as? Map<String, Any?> ?: emptyMap()
                out[head] = setAt(child, path.drop(1), value)
            }
            return out
        }

        /** Firestore's order of values: null, booleans, numbers, timestamps, strings, references, arrays, maps. */
        internal fun compareValues(a: Any?, b: Any?): Int {
            val ra = typeRank(a)
            val rb = typeRank(b)
            if (ra != rb) return ra.compareTo(rb)
            return when (a) {
                null -> 0
                is Boolean -> a.compareTo(b as Boolean)
                is Number -> {
                    b as Number
                    // NaN sorts after every other number here, since Double.compareTo ranks it
                    // highest, while Firestore puts NaN before all numbers.
                    if (a is Long && b is Long) a.compareTo(b) else a.toDouble().compareTo(b.toDouble())
                }
                is Timestamp -> a.compareTo(b as Timestamp)
                is String -> a.compareTo(b as String)
                is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
                is List<*> -> {
                    b as List<*>
                    for (i in 0 until minOf(a.size, b.size)) {
                        val c = compareValues(a[i], b[i])
                        if (c != 0) return c
                    }
                    a.size.compareTo(b.size)
                }
                is Map<*, *> -> {
                    val ea = a.entries.map { it.key as String to it.value }.sortedBy { it.first }
                    val eb = (b as Map<*, *>).entries.map { it.key as String to it.value }.sortedBy { it.first }
                    for (i in 0 until minOf(ea.size, eb.size)) {
                        val ck = ea[i].first.compareTo(eb[i].first)
                        if (ck != 0) return ck
                        val cv = compareValues(ea[i].second, eb[i].second)
                        if (cv != 0) return cv
                    }
                    ea.size.compareTo(eb.size)
                }
                else -> 0
            }
        }

        private fun typeRank(v: Any?): Int = when (v) {
            null -> 0
            is Boolean -> 1
            is Number -> 2
            is Timestamp -> 3
            is String -> 4
            is DocumentReference -> 6
            is List<*> -> 8
            is Map<*, *> -> 9
            else -> 10
        }
    }
}
