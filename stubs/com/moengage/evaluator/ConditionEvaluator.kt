// Stand-in for MoEngage's java condition evaluator: the attributes match when they hold every key of the condition with an equal value (nested objects matched the same way).
package com.moengage.evaluator

import org.json.JSONArray
import org.json.JSONObject

class InvalidFilterException(message: String? = null) : Exception(message)

class ConditionEvaluator(private val condition: JSONObject, private val attributes: JSONObject) {

    @Throws(InvalidFilterException::class)
    fun evaluate(): Boolean = matches(condition, attributes)

    private fun matches(expected: JSONObject, actual: JSONObject): Boolean =
        expected.keys().asSequence().all { key ->
            val expectedValue = expected.get(key)
            if (expectedValue is JSONArray) throw InvalidFilterException("Unsupported filter value for $key")
            if (!actual.has(key)) return@all false
            val actualValue = actual.get(key)
            if (expectedValue is JSONObject) {
                actualValue is JSONObject && matches(expectedValue, actualValue)
            } else {
                expectedValue.toString() == actualValue.toString()
            }
        }
}
