/*
 * Loads the gift catalogue through a time-limited in-memory cache and sends gifts, with both calls
 * going through the base class's safeApiCall along with the preferences and token refresh API.
 * getGifts checks the cache first and drops an expired entry. On a successful call it converts the
 * response to entities and stores them with the current time. sendGift never touches the cache and
 * maps its single result to an entity, logging the request and outcome. The cache is filled only
 * from a successful call.
 */
package app.welronex.data.repository.gift

import app.welronex.core.network.CacheConstants
import app.welronex.core.network.CacheEntry
import app.welronex.core.network.Resource
import app.welronex.data.api.feature.gift.GiftApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.gift.GiftRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.remote.gift.request.SendGiftRequest
import app.welronex.model.remote.gift.response.GiftResponse
import app.welronex.model.remote.gift.response.GiftSendingResponse
import com.example.logger.SalsaLogger
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class GiftRepositoryImpl @Inject constructor(
    private val api: GiftApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
):BaseRepository(),GiftRepository {

    // ✅ Concurrent cache
    private val giftListCache = ConcurrentHashMap<String, CacheEntry<List<GiftEntity>>>()
    /**
     * The map only ever uses this one key, so it holds at most a single gift list.
     */
    private val cacheKey = "cache"

    override suspend fun getGifts(): Resource<List<GiftEntity>> {

        // 1️⃣ CACHE CHECK
        val cached = giftListCache[cacheKey]
        if (cached != null) {
            // An entry goes stale once its age reaches the expiry; with a 60,000 ms expiry, an
            // entry stored at t=1,000 is still served at t=60,999 and is removed at t=61,000.
            val expired =
                System.currentTimeMillis() - cached.timestamp >=
                        CacheConstants.expirationTimeMillis
            if (!expired) {
                return Resource.Success(cached.data)
            } else {
                // Once the stale entry is removed, a failed refetch returns an error instead of
                // old data.
                giftListCache.remove(cacheKey)
            }
        }

        // 2️⃣ API CALL
        return when (
            val result = safeApiCall(
                apiCall = { api.getGifts() },
                requiresAuth = true,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )
        ) {
            is Resource.Success -> {
                val entities = result.data.data.map { it.toEntity() }

                // The timestamp is taken after the call returns, so the expiry period starts from
                // when the data arrived.
                giftListCache[cacheKey] =
                    CacheEntry(entities, System.currentTimeMillis())

                Resource.Success(entities)
            }

            is Resource.Error -> {
                // Only the message is carried over here, whereas sendGift also forwards the error
                // code.
                Resource.Error(message = result.message)
            }

            Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun sendGift(request: SendGiftRequest):Resource<GiftEntity>{

        // Logs every request field before the call, so each attempt can be traced under the
        // GiftFlow tag.
        SalsaLogger.d("GiftFlow", "📤 Repository sendGift called: senderId=${request.senderId}, receiverId=${request.receiverId}, giftId=${request.giftId}, chatId=${request.chatId}, streamId=${request.streamId}, isChat=${request.isChat}")

        return when (
            val result = safeApiCall(
                apiCall = { api.sendGift(request) },
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )
        ) {
            is Resource.Success -> {
                SalsaLogger.d("GiftFlow", "✅ Repository API success: ${result.data}")
                // The response holds one gift under data; it is converted to an entity, and the
                // gift list cache is left unchanged.
                Resource.Success(result.data.data.toEntity())
            }
            is Resource.Error -> {
                SalsaLogger.e("GiftFlow", "❌ Repository API error: code=${result.code}, message=${result.message}")
                Resource.Error(
                    code = result.code,
                    message = result.message
                )
            }
            Resource.Loading -> Resource.Loading
        }
    }

}
