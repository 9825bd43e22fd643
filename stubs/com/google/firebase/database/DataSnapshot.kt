// Stand-in for Firebase Realtime Database (not served here): an immutable read of a location.
package com.google.firebase.database

class DataSnapshot internal constructor(
    val key: String?,
    /** A private copy, never changed. */
    private val node: Any?,
) {
    val value: Any? get() = Tree.toPlain(node)

    val children: Iterable<DataSnapshot>
        get() = (node as? Map<*, *>)?.map { (k, v) -> DataSnapshot(k as String, v) } ?: emptyList()

    val childrenCount: Long get() = ((node as? Map<*, *>)?.size ?: 0).toLong()

    fun exists(): Boolean = node != null

    fun child(path: String): DataSnapshot {
        val segments = Tree.parsePath(path)
        return DataSnapshot(segments.lastOrNull() ?: key, Tree.childAt(node, segments))
    }

    /** The data as [valueType]: a boxed or primitive type, String, List, Map or a class mapped by its fields. */
    fun <T> getValue(valueType: Class<T>): T? = Tree.convert(node, valueType)

    override fun toString(): String = "DataSnapshot { key = $key, value = $value }"
}

/** The data as [T] (see [DataSnapshot.getValue]). */
inline fun <reified T> DataSnapshot.getValue(): T? = getValue(T::class.java)
