package app.welronex.data.repository.feature.profile

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.data.datasource.FollowerFollowingListPagingSource
import app.welronex.data.datasource.FriendsListPagingSource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest
import app.welronex.model.remote.feature.profile.request.FriendsListRequest
import app.welronex.model.remote.feature.profile.response.AllFollowingListResponse
import app.welronex.model.remote.feature.profile.response.FollowersFollowingResponse
import app.welronex.model.remote.feature.profile.response.FriendsListItem

import kotlinx.coroutines.flow.Flow

/**
 * Profile repository. Single-shot calls go through safeApiCall with the preference repository and
 * token refresh API; list calls return Paging 3 flows built on the same API.
 */
class UserProfileRepositoryImpl(
    private val api: UserProfileApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), UserProfileRepository {

    /**
     * The result is rebuilt rather than returned as is. On error only the message is copied into
     * the new Resource.Error, and Loading passes through unchanged.
     */
    override suspend fun removeFollower(userId: Long): Resource<BaseResponse> =
        when (val result =
            safeApiCall(
                { api.removeMyFollower(userId) },
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    override suspend fun getFollowerCount(): Resource<FollowersFollowingResponse> =
        when (val result =
            safeApiCall(
                { api.getFollowerCount() },
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    override suspend fun getFollowingCount(): Resource<FollowersFollowingResponse> =
        when (val result =
            safeApiCall(
                { api.getFollowingCount() },
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    override fun getFollowerList(request: FollowerFollowingListRequest): Flow<PagingData<FollowerFollowingEntity>> {
        // initialLoadSize is set to the page size, so the first request asks for request.limit
        // items (e.g. 20, not the library's default of three pages, 60). With prefetchDistance 1,
        // the next page loads only once the list is within one item of its end.
        return Pager(
            config = PagingConfig(
                pageSize = request.limit,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = request.limit
            ),
            pagingSourceFactory = {
                FollowerFollowingListPagingSource(
                    api,
                    "followers",
                    request,
                    preferenceRepository,
                    protoBuff,
                    tokenRefreshApi,
                    this@UserProfileRepositoryImpl
                )
            }
        ).flow
    }

    /**
     * Same paging setup as getFollowerList; the "following" key is the only difference, so config
     * changes usually belong in both.
     */
    override fun getFollowingList(request: FollowerFollowingListRequest): Flow<PagingData<FollowerFollowingEntity>> {
        return Pager(
            config = PagingConfig(
                pageSize = request.limit,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = request.limit
            ),
            pagingSourceFactory = {
                FollowerFollowingListPagingSource(
                    api,
                    "following",
                    request,
                    preferenceRepository,
                    protoBuff,
                    tokenRefreshApi,
                    this@UserProfileRepositoryImpl
                )
            }
        ).flow
    }

    /**
     * Same page sizing as the follower lists, but this paging source takes no proto data store.
     */
    override fun getFriendsList(request: FriendsListRequest): Flow<PagingData<FriendsListItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = request.limit,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = request.limit
            ),
            pagingSourceFactory = {
                FriendsListPagingSource(
                    api,
                    request,
                    preferenceRepository,
                    tokenRefreshApi,
                    this@UserProfileRepositoryImpl
                )
            }
        ).flow
    }

    override suspend fun getAllFollowingList(): Resource<AllFollowingListResponse> =
        when (val result =
            safeApiCall(
                { api.getAllFollowingList() },
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
}
