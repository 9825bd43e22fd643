package app.welronex.data.repository.coinbundle

import app.welronex.core.network.CacheConstants
import app.welronex.core.network.CacheEntry
import app.welronex.core.network.Resource
import app.welronex.data.api.coinbundle.CoinBundleApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.coinbundle.CoinBundleRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.remote.coinbundle.response.CoinBundleResponse
import app.welronex.model.remote.coinbundle.response.CoinBundlesResponse
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class CoinBundleRepositoryImpl @Inject constructor(
    private val api: CoinBundleApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), CoinBundleRepository {

    // Thread-safe cache implementation with a single entry
    private val coinBundlesCache = ConcurrentHashMap<String, CacheEntry<CoinBundlesResponse>>()

    /**
     * The map holds at most one entry, under the fixed key "cache". Two callers that both miss
     * will each call the API, and the later write wins.
     */
    override suspend fun getCoinBundles(): Resource<CoinBundlesResponse> {
        // Check if we have a valid cache entry
        coinBundlesCache["cache"]?.let { entry ->
            val currentTime = System.currentTimeMillis()
            // Strict less-than: an entry exactly expirationTimeMillis old counts as expired and is
            // fetched again.
            if ((currentTime - entry.timestamp) < CacheConstants.expirationTimeMillis) {
                // Cache is still valid, return the cached data
                return Resource.Success(entry.data)
            }
            // Cache is expired, remove it
            coinBundlesCache.remove("cache")
        }

        // No valid cache exists, fetch from API
        return when (val response = safeApiCall(
            apiCall = { api.getCoinBundles() }, requiresAuth = true,
            preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                // Copy the bundles, bonus id and bonus percentage into a new response
                val updatedResponse = CoinBundlesResponse(
                    data = response.data.data,
                    bonusId = response.data.bonusId,
                    bonusPercentage = response.data.bonusPercentage)
                // Create new response and cache it
                val newEntry = CacheEntry(
                    data = updatedResponse,
                    timestamp = System.currentTimeMillis()
                )
                // Only successes are cached. Error and Loading leave the map empty, so the next
                // call goes to the API again.
                coinBundlesCache["cache"] = newEntry
                Resource.Success(updatedResponse)
            }

            is Resource.Error -> {
                Resource.Error(message = response.message)
            }

            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun getCoinBundleById(bundleId: Int): Resource<CoinBundleEntity> {
        // Not cached, so every call reaches the API. Unlike getCoinBundles, requiresAuth is not passed
        // here.
        return when (val response = safeApiCall(
            apiCall = { api.getCoinBundleById(bundleId) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                // response.data is the response wrapper; its own data field is the bundle mapped
                // to the entity.
                Resource.Success(response.data.data.toCoinBundleEntity())
            }

            is Resource.Error -> {
                Resource.Error(message = response.message)
            }

            is Resource.Loading -> Resource.Loading
        }
    }
}
