package com.example.logger

import android.util.Log
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's logger. Callers name the tag either `tag` or `source` and the text either `message` or
 * `msg`; positional calls pass (tag, message[, throwable]). Everything goes to android.util.Log.
 */
object SalsaLogger {

    private const val DEFAULT_TAG = "SalsaLogger"

    /** Context keys (last request host, url, …) written into every network error report. */
    private val customKeys = ConcurrentHashMap<String, String>()

    fun d(tag: String? = null, message: String? = null, source: String? = null, msg: String? = null) {
        Log.d(tagOf(tag, source), textOf(message, msg))
    }

    fun v(tag: String? = null, message: String? = null, source: String? = null, msg: String? = null) {
        Log.v(tagOf(tag, source), textOf(message, msg))
    }

    fun w(tag: String? = null, message: String? = null, source: String? = null, msg: String? = null) {
        Log.w(tagOf(tag, source), textOf(message, msg))
    }

    fun e(
        tag: String? = null,
        message: String? = null,
        throwable: Throwable? = null,
        source: String? = null,
        msg: String? = null,
    ) {
        Log.e(tagOf(tag, source), textOf(message, msg), throwable)
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordNetworkError(tag: String, url: String, host: String, exception: IOException) {
        Log.e(tagOf(tag, null), "Network error on $host: $url keys=${customKeys.toSortedMap()}", exception)
    }

    private fun tagOf(tag: String?, source: String?) = tag ?: source ?: DEFAULT_TAG

    private fun textOf(message: String?, msg: String?) = message ?: msg ?: ""
}
