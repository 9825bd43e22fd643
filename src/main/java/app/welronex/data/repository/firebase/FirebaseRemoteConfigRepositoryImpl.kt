/*
 * Wraps the Firebase Remote Config singleton behind RemoteConfigRepository and fetches the
 * instance through a getter on each access. initDefaults supplies in-app values for keys that have
 * not been fetched yet. fetchAndActivate then overlays values from the server. The settings and
 * defaults calls are asynchronous and are not awaited.
 */
package app.welronex.data.repository.firebase

import app.welronex.domain.repository.firebase.RemoteConfigRepository

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

import javax.inject.Inject

import kotlinx.coroutines.tasks.await

class FirebaseRemoteConfigRepositoryImpl @Inject constructor() : RemoteConfigRepository {

    private val config: FirebaseRemoteConfig get() = Firebase.remoteConfig

    override suspend fun fetchAndActivate(): Boolean {
        return try {
            // Returns true only when fetched values were activated. It returns false when nothing
            // new was activated or the fetch threw.
            config.fetchAndActivate().await()
        } catch (e: Exception) {
            false
        }
    }

    override fun getBoolean(key: String) = config[key].asBoolean()
    override fun getString(key: String) = config[key].asString()
    /**
     * asLong throws when the stored value cannot be read as a number, and that case returns 0.
     */
    override fun getLong(key: String) = try { config[key].asLong() } catch (e: Exception) { 0L }

    override fun initDefaults() {
        val configSettings = remoteConfigSettings {
            // A zero interval lets each fetchAndActivate go to the server instead of returning
            // cached values.
            minimumFetchIntervalInSeconds = 0
        }

        config.setConfigSettingsAsync(configSettings)

        config.setDefaultsAsync(mapOf(
            "show_guest_login"     to true,
            "show_phone_login"     to true,
            "show_reel_tab"        to false,
            "free_call_duration_seconds"    to 30L,
        ))
    }
}
