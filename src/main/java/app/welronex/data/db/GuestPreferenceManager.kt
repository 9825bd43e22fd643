package app.welronex.data.db

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * One DataStore per process for the file; every manager reaches it through the application
 * context, so managers built from different Activities share the same data.
 */
private val Context.guestPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "guest_preferences"
)

/**
 * Remembers whether the app is being used as a guest (anonymous sign-in) rather than by a
 * signed-in user. The flag outlives a restart and is false until set.
 */
class GuestPreferenceManager(context: Context) {

    private val dataStore: DataStore<Preferences> = context.applicationContext.guestPreferencesDataStore

    /**
     * The current flag and every later change of it. A file that cannot be read counts as not a
     * guest.
     */
    fun isGuestUser(): Flow<Boolean> =
        dataStore.data
            .catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }
            .map { preferences -> preferences[IS_GUEST_USER] ?: false }
            .distinctUntilChanged()

    suspend fun setGuestUser(isGuest: Boolean) {
        dataStore.edit { preferences -> preferences[IS_GUEST_USER] = isGuest }
    }

    private companion object {
        val IS_GUEST_USER = booleanPreferencesKey("is_guest_user")
    }
}
