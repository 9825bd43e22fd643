package app.welronex.data.repository.feature.profile

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.data.datasource.BlockedUserListPagingSource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.BlockUserRequest
import app.welronex.model.remote.feature.profile.request.BlockedUserListQuery
import app.welronex.model.remote.feature.profile.request.CreateWithdrawalMethodRequest
import app.welronex.model.remote.feature.profile.request.ReportUserRequest
import app.welronex.model.remote.feature.profile.request.UserFcmTokenData
import app.welronex.model.remote.feature.profile.response.BlockedUserListItem

import kotlinx.coroutines.flow.Flow

// Network calls are wrapped in safeApiCall and the result is mapped to a fresh Resource.
class UserProfileRepositoryImpl(
    private val api: UserProfileApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
) : BaseRepository(), UserProfileRepository {

    override suspend fun blockUser(request: BlockUserRequest): Resource<out BaseResponse> {
        val result = safeApiCall(
            apiCall = { api.blockUser(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        // Only the message of an error is carried into the returned Resource. Loading is passed on
        // unchanged.
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun reportUser(request: ReportUserRequest): Resource<out BaseResponse> {
        val result = safeApiCall(
            apiCall = { api.reportUser(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override fun getBlockedUserList(
        request: BlockedUserListQuery
    ): Flow<PagingData<BlockedUserListItem>> {
        // pageSize and initialLoadSize both take request.limit, so the first load is the same size
        // as later pages rather than Paging's default of three pages. With a limit of 20, every
        // load asks for 20 items. With placeholders disabled, prefetchDistance must stay above
        // zero or PagingConfig throws. A value of 1 asks for the next page once the list is within
        // one item of its end.
        val pagingConfig = PagingConfig(
            pageSize = request.limit,
            prefetchDistance = 1,
            enablePlaceholders = false,
            initialLoadSize = request.limit
        )
        // Pager calls this factory after every invalidation and needs a new source each time, so a
        // new BlockedUserListPagingSource is built on each call.
        return Pager(config = pagingConfig, pagingSourceFactory = {
            BlockedUserListPagingSource(
                api = api,
                query = request,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi,
                this@UserProfileRepositoryImpl
            )
        }).flow
    }

    override suspend fun saveUserFcmToken(request: UserFcmTokenData): Resource<out BaseResponse> {
        // This call passes isRetry = true, while blockUser and reportUser keep safeApiCall's
        // default.
        val result = safeApiCall(
            apiCall = { api.saveUserFcmToken(request) },
            isRetry = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun createWithdrawalMethod(request: CreateWithdrawalMethodRequest): Resource<out BaseResponse> {
        // Like saveUserFcmToken, this call passes isRetry = true.
        val result = safeApiCall(
            apiCall = { api.createWithdrawalMethod(request) },
            isRetry = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

}
