// Stand-in for MoEngage's event Properties: an in-memory attribute map, sent nowhere.
package com.moengage.core

class Properties {
    private val attributes = LinkedHashMap<String, Any>()

    fun addAttribute(attributeName: String, attributeValue: Any): Properties {
        if (attributeName.isNotBlank()) attributes[attributeName] = attributeValue
        return this
    }

    override fun toString(): String = "Properties(attributes=$attributes)"
}
