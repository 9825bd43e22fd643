// Stand-in for MoEngage's kmm condition evaluator: the attributes match when they hold every key of the condition with an equal value (nested objects matched the same way).
package com.moengage.condition.evaluator

import kotlinx.serialization.json.JsonObject

class ConditionEvaluator {
    fun evaluate(condition: JsonObject, attributes: JsonObject): Boolean =
        condition.all { (key, expected) ->
            val actual = attributes[key] ?: return@all false
            if (expected is JsonObject) actual is JsonObject && evaluate(expected, actual) else expected == actual
        }
}
