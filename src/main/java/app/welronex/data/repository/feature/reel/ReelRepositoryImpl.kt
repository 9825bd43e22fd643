/*
 * Serves the reel feed as a paged Flow and sends like and unlike requests for a single reel.
 * getReelFeed builds a Pager whose factory creates a new ReelFeedPagingSource on every call. The
 * factory passes in the API, the query, the preferences, the token refresh API and this repository
 * as baseRepository. likeReel and unlikeReel each run their API call through safeApiCall and
 * unwrap the response's inner data on success.
 */
package app.welronex.data.repository.feature.reel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.reel.ReelApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.data.datasource.ReelFeedPagingSource
import app.welronex.domain.repository.feature.reel.ReelRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.reel.ReelEntity
import app.welronex.model.remote.feature.profile.request.UserMediaQuery
import app.welronex.model.remote.reel.LikeCountData
import app.welronex.model.remote.reel.LikeData

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class ReelRepositoryImpl @Inject constructor(
    private val api: ReelApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), ReelRepository {

    override fun getReelFeed(query: UserMediaQuery): Flow<PagingData<ReelEntity>> {
        // Page size follows query.limit, and initialLoadSize keeps its default of three pages, so
        // a limit of 10 loads 30 items first. The next page is fetched when the user is within one
        // item of the loaded edge. With placeholders off, the list holds only loaded items.
        val pagingConfig = PagingConfig(
            pageSize = query.limit,
            prefetchDistance = 1,
            enablePlaceholders = false
        )
        // This is a lambda rather than one instance because Pager calls it again after each
        // invalidation, and an invalidated PagingSource cannot be reused.
        val pagingSourceFactory = {
            ReelFeedPagingSource(
                api = api,
                query = query,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi,
                baseRepository = this
            )
        }
        // The Flow is cold, so nothing loads until it is collected.
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = pagingSourceFactory
        ).flow
    }

    /**
     * On success this returns the inner LikeData (resource.data.data) rather than the response
     * wrapper.
     */
    override suspend fun likeReel(mediaId: String): Resource<LikeData> {
        return when (val resource = safeApiCall(
            apiCall = { api.likeReel(mediaId) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(resource.data.data)
            is Resource.Error -> Resource.Error(message = resource.message)
            Resource.Loading -> Resource.Loading
        }
    }

    /**
     * This follows the same pattern as likeReel, returning the inner LikeCountData.
     */
    override suspend fun unlikeReel(mediaId: String): Resource<LikeCountData> {
        return when (val resource = safeApiCall(
            apiCall = { api.unlikeReel(mediaId) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(resource.data.data)
            is Resource.Error -> Resource.Error(message = resource.message)
            Resource.Loading -> Resource.Loading
        }
    }
}
