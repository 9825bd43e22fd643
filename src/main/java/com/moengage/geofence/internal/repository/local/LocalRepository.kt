/*
 * Declares the local storage contract for geofencing: the last sync timestamp, the stored
 * geofence-to-campaign identifier pairs and the sync-enabled flag, plus read-only access to the
 * push token, SDK status, request basics and query parameters taken from the core SDK.
 */
package com.moengage.geofence.internal.repository.local

import com.moengage.core.internal.model.network.BaseRequest
import com.moengage.core.internal.utils.JsonObjectBuilder
import com.moengage.geofence.internal.model.GeofenceIdentifiers

internal interface LocalRepository {

    fun getLastSyncTime(): Long

    fun storeLastSyncTime(lastSyncTime: Long)

    fun getFenceIdentifiers(): List<GeofenceIdentifiers>

    fun storeFenceIdentifiers(identifiers: List<GeofenceIdentifiers>)

    fun clearStoredFenceIdentifiers()

    fun getPushId(): String

    fun baseRequest(): BaseRequest

    fun isSdkEnabled(): Boolean

    fun storeIsGeofenceSyncEnabled(isGeofenceSyncEnabled: Boolean)

    fun isGeofenceSyncEnabled(): Boolean

    fun clearData()

    fun isStorageAndAPICallEnabled(): Boolean

    fun getQueryParams(): JsonObjectBuilder
}
