// Stand-in for MoEngage's JSON conversion helpers.
package com.moengage.core.internal.serializers

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.json.JSONObject

fun JSONObject.toJsonObject(): JsonObject = Json.parseToJsonElement(toString()).jsonObject
