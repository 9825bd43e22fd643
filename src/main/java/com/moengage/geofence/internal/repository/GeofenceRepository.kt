/*
 * Combines the local and remote geofence repositories through Kotlin interface delegation and adds
 * the flows that need both. Before either network call is built, a gate checks the SDK, remote
 * config, sync flag and storage state. A fetch builds a request from the base query params plus
 * location and foreground state, records the sync time on success and returns the campaigns. A
 * failed fetch throws instead. A hit report logs its errors, including a disabled module, instead
 * of throwing. Fetched campaigns can be saved as geoId/campaignId pairs, and the stored geoIds are
 * read back as a plain list.
 */
package com.moengage.geofence.internal.repository

import com.moengage.core.MoEAppStateHelper
import com.moengage.core.exceptions.InvalidEncryptionKeyException
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.exception.NetworkRequestFailedException
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.NetworkResult
import com.moengage.core.internal.model.ResultFailure
import com.moengage.core.internal.model.ResultSuccess
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.network.BaseRequest
import com.moengage.core.internal.utils.JsonObjectBuilder
import com.moengage.core.internal.utils.currentMillis
import com.moengage.core.model.GeoLocation
import com.moengage.geofence.internal.model.CampaignData
import com.moengage.geofence.internal.model.GeoCampaign
import com.moengage.geofence.internal.model.GeofenceFetchPayload
import com.moengage.geofence.internal.model.GeofenceFetchRequest
import com.moengage.geofence.internal.model.GeofenceHitPayload
import com.moengage.geofence.internal.model.GeofenceHitRequest
import com.moengage.geofence.internal.model.GeofenceIdentifiers
import com.moengage.geofence.internal.repository.local.LocalRepository
import com.moengage.geofence.internal.repository.remote.RemoteRepository
import org.json.JSONException

internal class GeofenceRepository(
    private val remoteRepository: RemoteRepository,
    private val localRepository: LocalRepository,
    private val sdkInstance: SdkInstance
) : LocalRepository by localRepository, RemoteRepository by remoteRepository {

    private val tag = "Geofence_5.1.1_GeofenceRepository"

    @Throws(
        InvalidEncryptionKeyException::class,
        NetworkRequestDisabledException::class,
        NetworkRequestFailedException::class,
        JSONException::class
    )
    /**
     * Callers must handle the declared exceptions, because a disabled module or a failed API
     * result reaches them as a throw, not as a return value.
     */
    fun fetchGeofence(lastKnownLocation: GeoLocation): CampaignData {
        /*
         * If the account/sdk/storage is disabled, we cannot process the request here.
         * Throw an exception instead.
         */
        if (!isModuleEnabled()) {
            throw NetworkRequestDisabledException("Account/SDK disabled")
        }
        // Latitude and longitude are sent as strings built with Double.toString. For example, 12.5
        // becomes "12.5".
        val apiRequest = GeofenceFetchRequest(
            request = baseRequest(),
            payload = GeofenceFetchPayload(
                queryParams = getQueryParams().putString("lat", lastKnownLocation.latitude.toString())
                    .putString("lng", lastKnownLocation.longitude.toString())
                    .putBoolean(IS_FOREGROUND, GlobalState.isForeground)
                    .build()
            )
        )
        // This is the delegated remote overload, which takes a GeofenceFetchRequest, not this
        // method calling itself.
        val networkResult = fetchGeofence(apiRequest)
        return when (networkResult) {
            is ResultSuccess -> {
                // The last sync time is written only on success, so a failed fetch leaves the
                // previous value in place.
                storeLastSyncTime(currentMillis())
                networkResult.data as CampaignData
            }
            is ResultFailure -> {
                throw NetworkRequestFailedException("API Sync failed")
            }
        }
    }

    /**
     * Unlike fetchGeofence, this never throws, so callers get no signal that the hit was not sent.
     */
    fun geofenceHit(geoId: String, transitionType: String, isForeground: Boolean) {
        try {
            /*
             * If the account/sdk/storage is disabled, we cannot process the request here.
             * Throw an exception instead.
             */
            if (!isModuleEnabled()) {
                // This throw is caught by this method's own catch block and only logged, so a
                // disabled module ends the call quietly.
                throw NetworkRequestDisabledException("Account/SDK disabled")
            }

            // The final argument is read from MoEAppStateHelper at send time, separately from the
            // caller-supplied isForeground that goes into the query params.
            val apiRequest = GeofenceHitRequest(
                request = baseRequest(),
                payload = GeofenceHitPayload(
                    queryParams = getQueryParams().putString(GEO_ID, geoId)
                        .putString(PUSH_ID, getPushId())
                        .putString("transitionType", transitionType)
                        .putBoolean(IS_FOREGROUND, isForeground).build()
                ),
                MoEAppStateHelper.isAppBackground()
            )
            geofenceHit(apiRequest)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(Logger.ERROR, throwable) { "$tag geofenceHit() : " }
        }
    }

    /**
     * All five checks must pass, and && stops at the first false one. canSync reads the local
     * geofence sync flag.
     */
    private fun isModuleEnabled(): Boolean {
        return isSdkEnabled() && sdkInstance.remoteConfig.isAppEnabled
                && sdkInstance.remoteConfig.moduleStatus.isGeofenceEnabled
                && canSync() && isStorageAndAPICallEnabled()
    }

    fun storeFencesInfo(campaigns: List<GeoCampaign>) {
        // Only geoId and campaignId are kept from each campaign. An empty list is passed through
        // to storage unchanged.
        storeFenceIdentifiers(campaigns.map {
            GeofenceIdentifiers(geoId = it.geoId, campaignId = it.campaignId)
        })
    }

    fun getStoredGeoIds(): List<String> {
        // An empty stored list falls back to emptyList(). Otherwise the geoIds are returned in
        // stored order, duplicates included.
        return getFenceIdentifiers().takeIf { it.isNotEmpty() }?.map { it.geoId } ?: emptyList()
    }

    fun canSync(): Boolean {
        return isGeofenceSyncEnabled()
    }

}

/**
 * These three constants are query-param keys used in the geofence hit payload, and IS_FOREGROUND
 * is also used in the fetch payload.
 */
internal const val PUSH_ID = "push_id"

internal const val IS_FOREGROUND = "isForeground"

internal const val GEO_ID = "geoIds"
