// Stand-in for MoEngage's Data collection: typed reads over a JSON object.
package com.moengage.core.internal.collection

import com.moengage.core.internal.serializers.toJsonObject
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

class Data(private val payload: JSONObject) {

    fun getString(key: String): String? =
        if (payload.has(key) && !payload.isNull(key)) payload.optString(key) else null

    fun getJSONObject(key: String, defaultValue: JSONObject): JSONObject =
        payload.optJSONObject(key) ?: defaultValue

    fun getJsonObject(key: String): JsonObject? = payload.optJSONObject(key)?.toJsonObject()

    override fun toString(): String = payload.toString()
}
