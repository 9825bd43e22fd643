/*
 * Implements the local repository on top of a DataAccessor and core SDK helpers bound to one
 * SdkInstance. The last sync time and the sync-enabled flag live in the preference store, while
 * fence identifiers are packed into one JSON string under a single key-value entry. The status and
 * request helpers only forward to core utilities with the stored context and instance.
 */
package com.moengage.geofence.internal.repository.local

import android.content.Context
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.network.BaseRequest
import com.moengage.core.internal.utils.JsonObjectBuilder
import com.moengage.core.internal.utils.getBaseRequest
import com.moengage.core.internal.utils.getQueryParams
import com.moengage.geofence.internal.model.GeofenceIdentifiers
import org.json.JSONObject

internal class LocalRepositoryImpl(
    private val context: Context,
    private val dataAccessor: DataAccessor,
    private val sdkInstance: SdkInstance
) : LocalRepository {
    /**
     * Returns 0 when no sync has been stored, which is the same value clearData writes, so a
     * cleared repository reads the same as a fresh one.
     */
    override fun getLastSyncTime(): Long {
        return dataAccessor.preference.getLong("last_geo_sync_time", 0)
    }

    override fun storeLastSyncTime(lastSyncTime: Long) {
        dataAccessor.preference.putLong("last_geo_sync_time", lastSyncTime)
    }

    override fun getFenceIdentifiers(): List<GeofenceIdentifiers> {
        // A missing entry yields an empty list; a stored value that is not a JSON object makes the
        // JSONObject constructor throw to the caller.
        val storedGeoList = dataAccessor.keyValueStore["geo_list"] ?: return emptyList()
        val payloadMap = JSONObject(storedGeoList.value)

        return buildList {
            payloadMap.keys().forEach { key ->
                val geoId = key
                val campaignId = payloadMap.getString(key)
                add(GeofenceIdentifiers(geoId, campaignId))
            }
        }
    }

    /**
     * Each geoId becomes a JSON key, so duplicate geoIds keep only the last campaignId: [(a, c1),
     * (a, c2)] is stored as {"a":"c2"}. The whole entry is replaced, not merged with earlier
     * identifiers.
     */
    override fun storeFenceIdentifiers(identifiers: List<GeofenceIdentifiers>) {
        val payload = JSONObject()

        identifiers.forEach {
            payload.put(it.geoId, it.campaignId)
        }

        dataAccessor.keyValueStore.put("geo_list", payload.toString())
    }

    override fun clearStoredFenceIdentifiers() {
        dataAccessor.keyValueStore.delete("geo_list")
    }

    override fun getPushId(): String {
        return CoreInternalHelper.getPushTokens(context, sdkInstance).fcmToken
    }

    override fun baseRequest(): BaseRequest {
        return getBaseRequest(context, sdkInstance)
    }

    override fun isSdkEnabled(): Boolean {
        return CoreInternalHelper.getSdkStatus(context, sdkInstance).isEnabled
    }

    override fun storeIsGeofenceSyncEnabled(isGeofenceSyncEnabled: Boolean) {
        dataAccessor.preference.putBoolean(
            "is_geo_sync_enabled",
            isGeofenceSyncEnabled
        )
    }

    /**
     * Defaults to false, so sync stays off until storeIsGeofenceSyncEnabled(true) has run.
     */
    override fun isGeofenceSyncEnabled(): Boolean {
        return dataAccessor.preference.getBoolean(
            "is_geo_sync_enabled",
            false
        )
    }

    override fun clearData() {
        clearStoredFenceIdentifiers()
        storeLastSyncTime(0)
    }

    override fun isStorageAndAPICallEnabled(): Boolean {
        return CoreInternalHelper.isStorageAndAPICallEnabled(context, sdkInstance)
    }

    override fun getQueryParams(): JsonObjectBuilder {
        return getQueryParams(context, sdkInstance)
    }
}
