// Stand-in for MoEngage's DataAccessor: preferences and a key-value store on SharedPreferences.
package com.moengage.core.internal.model.database

import android.content.SharedPreferences

class DataAccessor(val preference: PreferenceStore, val keyValueStore: KeyValueStore)

class PreferenceStore(private val preferences: SharedPreferences) {
    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}

class KeyValueStore(private val preferences: SharedPreferences) {
    operator fun get(key: String): KeyValueEntry? =
        preferences.getString(key, null)?.let { KeyValueEntry(key, it) }

    fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun delete(key: String) = preferences.edit().remove(key).apply()
}

data class KeyValueEntry(val key: String, val value: String)
