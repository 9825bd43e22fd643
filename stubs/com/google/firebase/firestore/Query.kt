// Stand-in for Cloud Firestore (not served here): queries over the in-memory documents of one collection.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.internal.doneTask

/**
 * Builds immutable query specs, each call returning a new Query, and evaluates them in
 * QuerySpec.select over the documents directly in one collection. Unlike Firestore, get() returns
 * a finished task that never fails, and no composite index is needed to combine an array-contains
 * filter with ordering on another field.
 */
open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    internal val spec: QuerySpec,
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereArrayContains(field: String, value: Any): Query =
        with(spec.copy(filters = spec.filters + ArrayContains(FirebaseFirestore.fieldPath(field), FirebaseFirestore.encodeValue(value))))

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        with(spec.copy(orderBy = spec.orderBy + OrderBy(FieldPath.of(field), direction)))

    fun orderBy(fieldPath: FieldPath): Query =
        with(spec.copy(orderBy = spec.orderBy + OrderBy(fieldPath, Direction.ASCENDING)))

    fun limit(limit: Long): Query {
        require(limit > 0) { "The query limit must be positive, not $limit" }
        return with(spec.copy(limit = limit))
    }

    fun startAfter(snapshot: DocumentSnapshot): Query {
        require(snapshot.exists()) { "startAfter() needs a document that exists" }
        return with(spec.copy(startAfter = snapshot))
    }

    fun get(): Task<QuerySnapshot> {
        val docs = firestore.runQuery(this)
        return doneTask(QuerySnapshot(docs, docs.map { DocumentChange(DocumentChange.Type.ADDED, it) }))
    }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.addQueryListener(this, listener)

    private fun with(newSpec: QuerySpec) = Query(firestore, collectionPath, newSpec)

    internal class ArrayContains(val field: List<String>, val value: Any?)

    internal class OrderBy(val field: FieldPath, val direction: Direction)

    internal data class QuerySpec(
        val filters: List<ArrayContains> = emptyList(),
        val orderBy: List<OrderBy> = emptyList(),
        val limit: Long? = null,
        val startAfter: DocumentSnapshot? = null,
    ) {
        /** Filters, orders (then by document id), skips to the cursor and limits [docs]. */
        fun <D : DocumentSnapshot> select(docs: List<D>): List<D> {
            var out = docs.filter { doc ->
                filters.all { f ->
                    val list = doc.valueAt(f.field) as? List<*>
                    list != null && list.any { FirebaseFirestore.compareValues(it, f.value) == 0 && sameKind(it, f.value) }
                } && orderBy.all { it.field.isDocumentId || doc.hasValueAt(it.field.segments) }
            }
            val comparator = Comparator<D> { a, b -> compare(a, b) }
            out = out.sortedWith(comparator)
            startAfter?.let { cursor -> out = out.filter { compare(it, cursor) > 0 } }
            limit?.let { out = out.take(it.toInt()) }
            return out
        }

        private fun compare(a: DocumentSnapshot, b: DocumentSnapshot): Int {
            for (o in orderBy) {
                val c = if (o.field.isDocumentId) a.path.compareTo(b.path)
                else FirebaseFirestore.compareValues(a.valueAt(o.field.segments), b.valueAt(o.field.segments))
                if (c != 0) return if (o.direction == Direction.DESCENDING) -c else c
            }
            val byKey = a.path.compareTo(b.path)
            return if (orderBy.lastOrNull()?.direction == Direction.DESCENDING) -byKey else byKey
        }

        private fun sameKind(a: Any?, b: Any?) = (a is Number) == (b is Number)
    }
}
