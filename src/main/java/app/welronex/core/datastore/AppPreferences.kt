package app.welronex.core.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

private val Context.appPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "welronex_preferences"
)

/**
 * Key-value preferences (tokens, login flags) kept in a preferences DataStore.
 */
class AppPreferences(context: Context) {

    private val dataStore: DataStore<Preferences> = context.applicationContext.appPreferencesDataStore

    /** Stores [value] under [key]; a null value removes the key. */
    suspend fun <T> savePreference(key: Preferences.Key<T>, value: T?) {
        dataStore.edit { preferences ->
            if (value == null) preferences.remove(key) else preferences[key] = value
        }
    }

    /**
     * The value under [key] and every later change of it; [defaultValue] while the key is unset. A
     * file that cannot be read counts as empty.
     */
    fun <T> getPreference(key: Preferences.Key<T>, defaultValue: T): Flow<T> =
        dataStore.data
            .catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }
            .map { preferences -> preferences[key] ?: defaultValue }

    /** Removes every stored preference. */
    suspend fun clearAllPreferences() {
        dataStore.edit { preferences -> preferences.clear() }
    }
}
