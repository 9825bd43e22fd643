/*
 * Declares storage for session values: access, refresh and Firebase tokens, the Firebase UID, the
 * FCM token, and login, FCM-registration and creator-online flags. Each value is written through a
 * suspending setter and read back as a Flow. Every getter's Flow carries a nullable type, so
 * readers must handle null as well as real values.
 */
package app.welronex.domain.repository.preference

import kotlinx.coroutines.flow.Flow

interface WelroNexPreferencesRepository {

    suspend fun saveAccessToken(token: String?)

    fun getAccessToken(): Flow<String?>

    suspend fun saveRefreshToken(token: String?)

    fun getRefreshToken(): Flow<String?>

    suspend fun saveFirebaseAnonymousToken(token: String?)

    fun getFirebaseAnonymousToken(): Flow<String?>

    suspend fun saveFirebaseUid(token: String?)

    /**
     * Unlike the other getters, this one is also suspend, so callers need a coroutine just to
     * obtain the Flow.
     */
    suspend fun getFirebaseUid(): Flow<String?>

    suspend fun setIsLoggedIn(isLoggedIn: Boolean)

    fun isLoggedIn(): Flow<Boolean?>

    suspend fun saveFcmToken(token: String?)

    fun getFCmToken(): Flow<String?>

    suspend fun setIsFcmRegistered(isFcmRegistered: Boolean)

    fun isFcmRegistered(): Flow<Boolean?>

    suspend fun setIsCreatorOnline(isOnline: Boolean)

    /** Same stored flag as setIsCreatorOnline. */
    suspend fun setCreatorOnlineStatus(isOnline: Boolean)

    fun getIsCreatorOnline(): Flow<Boolean?>

    /** Wipe all preferences. */
    suspend fun clearAllPreferences()

}
