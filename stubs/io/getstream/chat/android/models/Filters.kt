// Stand-in for the Stream Chat SDK's query filters (Filters and FilterObject).
package io.getstream.chat.android.models

/** A condition on a queried object's fields. */
sealed class FilterObject {
    abstract fun matches(fields: Map<String, Any?>): Boolean
}

/** [fieldName] equals [value]. */
data class EqualsFilterObject(val fieldName: String, val value: Any) : FilterObject() {
    override fun matches(fields: Map<String, Any?>): Boolean = fields[fieldName] == value
}

object Filters {
    fun eq(fieldName: String, value: Any): FilterObject = EqualsFilterObject(fieldName, value)
}
