// Stand-in for MoEngage's JsonObjectBuilder.
package com.moengage.core.internal.utils

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class JsonObjectBuilder(initial: Map<String, JsonElement> = emptyMap()) {
    private val content = LinkedHashMap(initial)

    fun putString(key: String, value: String?): JsonObjectBuilder = apply { content[key] = JsonPrimitive(value) }

    fun putBoolean(key: String, value: Boolean): JsonObjectBuilder = apply { content[key] = JsonPrimitive(value) }

    fun build(): JsonObject = JsonObject(LinkedHashMap(content))
}
