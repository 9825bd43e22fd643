/*
 * Maps each stored app setting (access, refresh, FCM and anonymous Firebase tokens, the Firebase
 * UID, and the login, FCM-registration and creator-online flags) to a typed DataStore preferences
 * key, and forwards reads and writes to AppPreferences. Each read returns a Flow that falls back
 * to a fixed default when the key is absent: an empty string for tokens and false for the login
 * and FCM flags. Writes are suspend calls, so callers must run them inside a coroutine.
 */
package app.welronex.data.repository.preference

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import app.welronex.core.datastore.AppPreferences
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository

import com.google.firebase.Firebase
import com.google.firebase.auth.auth

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class WelroNexPreferencesRepositoryImpl @Inject constructor(private val appPreferences: AppPreferences) :
    WelroNexPreferencesRepository {

    /**
     * DataStore persists values under these string names. Renaming one leaves the values already
     * saved under the old name unreachable.
     */
    private val ACCESS_TOKEN = stringPreferencesKey("access_token")
    private val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
    private val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
    private val IS_FCM_REGISTERED = booleanPreferencesKey("is_fcm_registered")
    private val FCM_TOKEN = stringPreferencesKey("fcm_token")
    private val ANONYMOUS_TOKEN = stringPreferencesKey("anon_token")
    private val FIREBASE_UID = stringPreferencesKey("firebase_uid")
    private val firebase = Firebase
    private val IS_CREATOR_ONLINE = booleanPreferencesKey("is_creator_online")

    /**
     * Passes the nullable token straight through. The Firebase UID and anonymous-token writers, by
     * contrast, replace null with a placeholder.
     */
    override suspend fun saveAccessToken(token: String?) {
        appPreferences.savePreference(ACCESS_TOKEN, token)
    }

    override fun getAccessToken(): Flow<String> {
        return appPreferences.getPreference(ACCESS_TOKEN, "")
    }

    override suspend fun saveRefreshToken(token: String?) {
        appPreferences.savePreference(REFRESH_TOKEN, token)
    }

    override fun getRefreshToken(): Flow<String> {
        return appPreferences.getPreference(REFRESH_TOKEN, "")
    }

    override suspend fun saveFcmToken(token: String?) {
        appPreferences.savePreference(FCM_TOKEN, token)
    }

    override fun getFCmToken(): Flow<String> {
        return appPreferences.getPreference(FCM_TOKEN, "")
    }

    override suspend fun setIsLoggedIn(isLoggedIn: Boolean) {
        appPreferences.savePreference(IS_LOGGED_IN, isLoggedIn)
    }

    override fun isLoggedIn(): Flow<Boolean> {
        return appPreferences.getPreference(IS_LOGGED_IN, false)
    }

    override suspend fun setIsFcmRegistered(isFcmRegistered: Boolean) {
        appPreferences.savePreference(IS_FCM_REGISTERED, isFcmRegistered)
    }

    override fun isFcmRegistered(): Flow<Boolean> {
        return appPreferences.getPreference(IS_FCM_REGISTERED, false)
    }

    /**
     * A null token is stored as the literal "empty". After a null write, readers see "empty"
     * rather than the "" default, so any check for a missing token must handle both values.
     */
    override suspend fun saveFirebaseAnonymousToken(token: String?) {
        appPreferences.savePreference(ANONYMOUS_TOKEN, token ?: "empty")
    }

    override suspend fun saveFirebaseUid(token: String?) {
        appPreferences.savePreference(FIREBASE_UID, token ?: "empty")
    }

    /**
     * This is declared suspend even though it only builds a Flow, so callers need a coroutine just
     * to obtain the stream.
     */
    override suspend fun getFirebaseUid(): Flow<String> {
        return appPreferences.getPreference(FIREBASE_UID, "")
    }

    override fun getFirebaseAnonymousToken(): Flow<String> {
        return appPreferences.getPreference(ANONYMOUS_TOKEN, "")
    }

    /**
     * Signs the user out of Firebase Auth first, then wipes every stored preference. If signOut
     * throws, the exception propagates and the stored values stay in place.
     */
    override suspend fun clearAllPreferences() {
        firebase.auth.signOut()
        appPreferences.clearAllPreferences()
    }

    override suspend fun setIsCreatorOnline(isOnline: Boolean) {
        appPreferences.savePreference(IS_CREATOR_ONLINE, isOnline)
    }

    /**
     * This is an alias that writes the same IS_CREATOR_ONLINE key, so the two setters are
     * interchangeable.
     */
    override suspend fun setCreatorOnlineStatus(isOnline: Boolean) = setIsCreatorOnline(isOnline)

    override fun getIsCreatorOnline(): Flow<Boolean> {
        // Defaults to online when nothing has been stored yet
        return appPreferences.getPreference(IS_CREATOR_ONLINE, true)
    }
}
