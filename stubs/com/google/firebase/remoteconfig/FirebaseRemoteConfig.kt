// Stand-in for Firebase Remote Config (not served here): in-process defaults, and the values fetched from RemoteConfigServer.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Answers lookups from activated, then default, then static values; fetchAndActivate copies
 * RemoteConfigServer's template at once here, where Firebase fetches over the network.
 */
class FirebaseRemoteConfig private constructor() {

    private val lock = Any()
    private var defaults: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        val values = defaults.mapValues { (_, v) -> if (v is ByteArray) String(v) else v.toString() }
        synchronized(lock) { this.defaults = values }
        return Tasks.forResult<Void>(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        // Stored but never read, so no fetch throttling applies, unlike Firebase, which honours
        // minimumFetchIntervalInSeconds.
        synchronized(lock) { this.settings = settings }
        return Tasks.forResult<Void>(null)
    }

    /** Fetches the published template and activates it; true when the active values changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = RemoteConfigServer.template()
        return Tasks.forResult(synchronized(lock) { (fetched != active).also { active = fetched } })
    }

    /** The value of [key]: the activated one, else its default, else the static value. */
    internal fun getValue(key: String): FirebaseRemoteConfigValue = synchronized(lock) {
        active[key]?.let { ConfigValue(it, VALUE_SOURCE_REMOTE) }
            ?: defaults[key]?.let { ConfigValue(it, VALUE_SOURCE_DEFAULT) }
    } ?: ConfigValue("", VALUE_SOURCE_STATIC)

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
        private const val VALUE_SOURCE_REMOTE = 2
        private val shared by lazy { FirebaseRemoteConfig() }

        internal fun getInstance(): FirebaseRemoteConfig = shared
    }
}
