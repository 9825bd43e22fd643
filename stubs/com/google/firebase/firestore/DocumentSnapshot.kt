// Stand-in for Cloud Firestore (not served here): a read of one in-memory document.
package com.google.firebase.firestore

import com.google.firebase.firestore.internal.CustomMapper

open class DocumentSnapshot internal constructor(
    private val firestore: FirebaseFirestore,
    internal val path: String,
    /** The stored data at read time (shared with the store, never changed), null if the document did not exist. */
    internal val stored: Map<String, Any?>?,
) {
    val id: String get() = path.substringAfterLast('/')

    val reference: DocumentReference get() = DocumentReference(firestore, path)

    /** A copy of the document's fields, null if it does not exist. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>? get() = stored?.let { CustomMapper.plainCopy(it) as Map<String, Any> }

    fun exists(): Boolean = stored != null

    /** The value of a (dotted) field, null if absent. */
    fun get(field: String): Any? = CustomMapper.plainCopy(valueAt(FirebaseFirestore.fieldPath(field)))

    fun getBoolean(field: String): Boolean? {
        val value = valueAt(FirebaseFirestore.fieldPath(field)) ?: return null
        return value as? Boolean
            ?: throw RuntimeException("Field \"$field\" holds a ${value.javaClass.name}, not a Boolean")
    }

    /** The document mapped onto [valueType] (fields set by name), null if it does not exist. */
    open fun <T> toObject(valueType: Class<T>): T? {
        val data = stored ?: return null
        @Suppress("UNCHECKED_CAST")
        return CustomMapper.deserialize(data, valueType) as T?
    }

    internal fun valueAt(field: List<String>): Any? {
        var node: Any? = stored
        for (segment in field) node = (node as? Map<*, *>)?.get(segment) ?: return null
        return node
    }

    internal fun hasValueAt(field: List<String>): Boolean {
        var node: Any? = stored
        for (segment in field) {
            val map = node as? Map<*, *> ?: return false
            if (!map.containsKey(segment)) return false
            node = map[segment]
        }
        return true
    }

    override fun toString(): String = "DocumentSnapshot{key=$path, data=$stored}"
}
