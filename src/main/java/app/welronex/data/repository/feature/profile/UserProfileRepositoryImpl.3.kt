package app.welronex.data.repository.feature.profile

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.data.datasource.FAQPagingSource
import app.welronex.data.datasource.UserPhotosPagingSource
import app.welronex.data.datasource.UserReelsPagingSource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.FAQQuery
import app.welronex.model.remote.feature.profile.request.MediaUploadRequest
import app.welronex.model.remote.feature.profile.request.UpdateProfileRequest
import app.welronex.model.remote.feature.profile.request.UpdateUserNameRequest
import app.welronex.model.remote.feature.profile.request.UserMediaQuery
import app.welronex.model.remote.feature.profile.response.FAQ
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody

class UserProfileRepositoryImpl(
    private val api: UserProfileApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), UserProfileRepository {

    override suspend fun uploadPhoto(file: MultipartBody.Part, request: MediaUploadRequest): Resource<MediaEntity?> {
        // On success the envelope is unwrapped (result.data.data) and mapped with toEntity(), so
        // callers receive a MediaEntity, not the raw response. An Error is rebuilt with only its
        // message, so any other fields it carried are dropped.
        return when (val result = safeApiCall({ api.uploadPhoto(file, request) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)) {
            is Resource.Success -> Resource.Success(result.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun uploadReel(file: MultipartBody.Part, request: MediaUploadRequest): Resource<MediaEntity?> {
        return when (val result = safeApiCall({ api.uploadReel(file, request) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)) {
            is Resource.Success -> Resource.Success(result.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override fun getUserPhotos(userId: Long, query: UserMediaQuery): Flow<PagingData<MediaEntity>> {
        // initialLoadSize is set equal to pageSize, so the first load fetches query.limit items
        // like every later page instead of Paging's larger default. prefetchDistance = 1 requests
        // the next page only once the list is one item from its end.
        val config = PagingConfig(pageSize = query.limit, enablePlaceholders = false, prefetchDistance = 1, initialLoadSize = query.limit)
        // Pager calls this factory again on every refresh or invalidation, because a PagingSource
        // cannot be reused. Each call builds a fresh source from the same userId and query.
        return Pager(config = config, pagingSourceFactory = {
            UserPhotosPagingSource(api, userId, query, preferenceRepository, tokenRefreshApi, this)
        }).flow
    }

    override fun getUserReels(userId: Long, query: UserMediaQuery): Flow<PagingData<MediaEntity>> {
        val config = PagingConfig(pageSize = query.limit, enablePlaceholders = false, prefetchDistance = 1, initialLoadSize = query.limit)
        return Pager(config = config, pagingSourceFactory = {
            UserReelsPagingSource(api, userId, query, preferenceRepository, tokenRefreshApi, this)
        }).flow
    }

    override suspend fun updateProfile(request: UpdateProfileRequest): Resource<out BaseResponse> {
        // Unlike the upload methods, success returns the whole BaseResponse without unwrapping.
        // Only the error message is carried over.
        return safeApiCall({ api.updateProfile(request) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi).let { result ->
            when (result) {
                is Resource.Success -> Resource.Success(result.data)
                is Resource.Error -> Resource.Error(message = result.message)
                is Resource.Loading -> Resource.Loading
            }
        }
    }

    override suspend fun updateUserName(request: UpdateUserNameRequest): Resource<out BaseResponse> {
        return safeApiCall({ api.updateUserName(request) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi).let { result ->
            when (result) {
                is Resource.Success -> Resource.Success(result.data)
                is Resource.Error -> Resource.Error(message = result.message)
                is Resource.Loading -> Resource.Loading
            }
        }
    }

    override fun getFAQs(query: FAQQuery): Flow<PagingData<FAQ>> {
        // The first load and later pages all request query.limit items, as in getUserPhotos.
        val config = PagingConfig(pageSize = query.limit, enablePlaceholders = false, prefetchDistance = 1, initialLoadSize = query.limit)
        return Pager(config = config, pagingSourceFactory = {
            FAQPagingSource(api, query, preferenceRepository, tokenRefreshApi, this)
        }).flow
    }
}
