/*
 * JSON helpers over one shared Gson that writes null fields; failures print a stack trace and
 * return null.
 */
package app.welronex.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.lang.reflect.Type

fun getGson(): Gson = gson

fun <T> String?.fromJson(type: Type): T? {
    return try {
        // Null or empty input gives null without calling Gson.
        if (!this.isNullOrEmpty())
            gson.fromJson(this, type)
                else
            null
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }
}

/**
 * A null receiver returns null, not the text "null".
 */
fun <T> T.toJson(): String? {
    return this?.run {
        try {
            gson.toJson(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}

private val gson: Gson = GsonBuilder().serializeNulls().create()
