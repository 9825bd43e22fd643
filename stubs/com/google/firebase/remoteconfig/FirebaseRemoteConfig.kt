// Stand-in for Firebase Remote Config (not served here): in-process defaults only, as there is no server to fetch from.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val lock = Any()
    private var defaults: Map<String, String> = emptyMap()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        val values = defaults.mapValues { (_, v) -> if (v is ByteArray) String(v) else v.toString() }
        synchronized(lock) { this.defaults = values }
        return Tasks.forResult<Void>(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        synchronized(lock) { this.settings = settings }
        return Tasks.forResult<Void>(null)
    }

    /** Nothing is fetched, so nothing new is activated: the result is false and values stay the defaults. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** The value of [key]: its default, or the static value when there is none. */
    internal fun getValue(key: String): FirebaseRemoteConfigValue =
        synchronized(lock) { defaults[key] }?.let { ConfigValue(it, VALUE_SOURCE_DEFAULT) } ?: ConfigValue("", VALUE_SOURCE_STATIC)

    private class ConfigValue(private val value: String, private val source: Int) : FirebaseRemoteConfigValue {
        override fun asString(): String = value

        override fun asLong(): Long {
            if (source == VALUE_SOURCE_STATIC) return 0L
            return value.trim().toLongOrNull() ?: throw IllegalArgumentException("\"$value\" is not a whole number")
        }

        override fun asBoolean(): Boolean {
            if (source == VALUE_SOURCE_STATIC) return false
            return when (value.trim().lowercase()) {
                "1", "true", "t", "yes", "y", "on" -> true
                "0", "false", "f", "no", "n", "off", "" -> false
                else -> throw IllegalArgumentException("\"$value\" is not a boolean")
            }
        }
    }

    companion object {
        private const val VALUE_SOURCE_STATIC = 0
        private const val VALUE_SOURCE_DEFAULT = 1
        private val shared by lazy { FirebaseRemoteConfig() }

        internal fun getInstance(): FirebaseRemoteConfig = shared
    }
}
