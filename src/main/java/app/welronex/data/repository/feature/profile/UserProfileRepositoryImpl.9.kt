package app.welronex.data.repository.feature.profile

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.profile.CreatePredefinedMessageRequest
import app.welronex.model.local.feature.profile.PredefinedMessage
import app.welronex.model.local.feature.profile.WalletPurchaseEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.SendNotificationRequest

/**
 * Every call goes through safeApiCall with logging on and the same preference repository and token
 * refresh API.
 */
class UserProfileRepositoryImpl(
    private val api: UserProfileApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), UserProfileRepository {

    /**
     * Unlike the list and create calls, an error keeps only the message, not the code.
     */
    override suspend fun sendNotification(
        request: SendNotificationRequest
    ): Resource<BaseResponse> =
        when (val result = safeApiCall(
            { api.sendNotification(request) },
            enableLogging = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * A null body on success becomes an empty list. On error only the code is passed on and the
     * message is dropped.
     */
    override suspend fun getPredefinedMessages(
        userId: Long
    ): Resource<List<PredefinedMessage>> =
        when (val result = safeApiCall(
            { api.getPredefinedMessages(userId) },
            enableLogging = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(result.data ?: emptyList())
            is Resource.Error -> Resource.Error(code = result.code)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * An error keeps only the code, so callers must map it to text themselves.
     */
    override suspend fun createPredefinedMessage(
        request: CreatePredefinedMessageRequest
    ): Resource<PredefinedMessage> =
        when (val result = safeApiCall(
            { api.createPredefinedMessage(request) },
            enableLogging = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(code = result.code)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * The response body is discarded and success is always reported as Unit. On error only the
     * message is kept, not the code.
     */
    override suspend fun deleteMedia(
        mediaId: String
    ): Resource<Unit> =
        when (val result = safeApiCall(
            { api.deleteMedia(mediaId) },
            enableLogging = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                result.data
                Resource.Success(Unit)
            }
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * A null response or a null inner data field both become an empty list, so callers never get
     * null on success.
     */
    override suspend fun getWalletPurchases(
        userId: Long
    ): Resource<List<WalletPurchaseEntity>> =
        when (val result = safeApiCall(
            { api.getWalletPurchases(userId) },
            enableLogging = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(result.data?.data ?: emptyList())
            is Resource.Error -> Resource.Error(code = result.code)
            is Resource.Loading -> Resource.Loading
        }

}
