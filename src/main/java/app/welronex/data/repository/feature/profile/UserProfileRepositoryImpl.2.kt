package app.welronex.data.repository.feature.profile

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.profile.NotificationSettingsEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.NotificationSettingsRequest
import app.welronex.model.remote.feature.profile.request.UserStreamSettingsRequest
import app.welronex.model.remote.feature.profile.response.UploadAvatarResponse

import okhttp3.MultipartBody

/**
 * Every profile call goes through safeApiCall with the preferences repository and the token
 * refresh API, and each result is rebuilt as a Resource of the method's return type. On error only
 * the message is carried over; any other error detail is dropped.
 */
class UserProfileRepositoryImpl(
    private val api: UserProfileApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), UserProfileRepository {

    override suspend fun updateUserStreamSettings(
        userId: String,
        request: UserStreamSettingsRequest
    ): Resource<BaseResponse> {
        val result = safeApiCall(
            { api.updateUserStreamSettings(userId, request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        // Success passes the response body through unchanged, and Loading is forwarded as is.
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun getNotificationSettings(): Resource<NotificationSettingsEntity> {
        val result = safeApiCall(
            { api.getNotificationSettings() },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        // The response wraps the settings in its own data field, so result.data.data is the
        // payload mapped to NotificationSettingsEntity; the outer envelope is not returned.
        return when (result) {
            is Resource.Success -> Resource.Success(result.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun createNotificationSettings(request: NotificationSettingsRequest): Resource<NotificationSettingsEntity> {
        val result = safeApiCall(
            { api.createNotificationSettings(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        // Same unwrapping as getNotificationSettings: the created settings come back inside the
        // envelope's data field.
        return when (result) {
            is Resource.Success -> Resource.Success(result.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun updateNotificationSettings(request: NotificationSettingsRequest): Resource<BaseResponse> {
        val result = safeApiCall(
            { api.updateNotificationSettings(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun uploadAvatar(file: MultipartBody.Part): Resource<UploadAvatarResponse> {
        val result = safeApiCall(
            { api.uploadAvatar(file) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        // The avatar response is returned whole, not mapped to an entity.
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }
}
