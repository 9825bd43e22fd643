package app.welronex.data.repository.feature.profile

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.feature.profile.response.StreamIoTokenResponse
import app.welronex.model.remote.feature.profile.response.GuestStreamIoTokenResponse
import app.welronex.model.remote.feature.profile.response.User

import com.example.logger.SalsaLogger

import javax.inject.Inject

// Fetches user profiles, user lists and stream.io tokens (including the guest token) from the API
// and maps the results to resources.
class UserProfileRepositoryImpl @Inject constructor(
    private val api: UserProfileApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val tokenRefreshApi: TokenRefreshApi,
) : BaseRepository(), UserProfileRepository {

    override suspend fun getUserProfileByUserId(userId: Long): Resource<UserEntity> {
        // Only the message is carried into the returned Error; Loading is passed through
        // unchanged.
        return when (val response = safeApiCall({ api.getUserProfileByUserId(userId) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)) {
            is Resource.Success -> Resource.Success(response.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = response.message)
            Resource.Loading -> Resource.Loading
        }
    }

    /**
     * A null userName is forwarded unchanged as the filter.
     */
    override suspend fun getUserProfileListByUserName(userName: String?): Resource<List<UserEntity>> {
        return when (val response = safeApiCall({
            api.getUserProfileListByUserName(userNameFilter = userName)
        }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)) {
            is Resource.Success -> {
                val list: List<User> = response.data.data
                // An empty list from the API yields Success with an empty list, not an Error.
                val entityList = list.map { item ->
                    item.toEntity()
                }
                Resource.Success(entityList)
            }

            is Resource.Error -> Resource.Error(message = response.message)
            Resource.Loading -> Resource.Loading
        }
    }

    /**
     * The response is returned as-is, unlike the profile calls, which convert to UserEntity.
     */
    override suspend fun getStreamIoToken(): Resource<StreamIoTokenResponse> {
        return when (val response = safeApiCall({
            api.getStreamIOToken()
        }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)) {
            is Resource.Success -> Resource.Success(response.data)
            is Resource.Error -> Resource.Error(message = response.message)
            Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun getGuestStreamIoToken(token: String): Resource<GuestStreamIoTokenResponse> {

        // Only the token length is logged, never the token itself.
        SalsaLogger.d("GuestStreamIoToken", "➡️ getGuestStreamIoToken() called with token(length)=${token.length}")

        // The Authorization header is built here from the argument, so a token "abc" is sent as
        // "Bearer abc".
        val result = safeApiCall(
            call = {
                SalsaLogger.d("GuestStreamIoToken", "📡 Calling → api.getGuestStreamIOToken()")
                api.getGuestStreamIOToken("Bearer $token")
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )

        // Logs the concrete Resource subclass so the branch taken can be traced.
        SalsaLogger.d(
            "GuestStreamIoToken",
            "📩 safeApiCall completed → type=${result::class.java.simpleName}"
        )

        return when (result) {
            is Resource.Success -> {
                SalsaLogger.d(
                    "GuestStreamIoToken",
                    "✅ SUCCESS → token received=${result.data?.data?.token != null}"
                )
                Resource.Success(result.data)
            }

            is Resource.Error -> {
                // The "Unknown error" fallback applies only to the log line; the returned Error
                // keeps the original, possibly null, message.
                val message: String? = result.message
                SalsaLogger.e(
                    "GuestStreamIoToken",
                    "❌ ERROR → message=${message ?: "Unknown error"}"
                )
                Resource.Error(message = result.message)
            }

            Resource.Loading -> {
                SalsaLogger.d("GuestStreamIoToken", "⏳ LOADING…")
                Resource.Loading
            }
        }
    }

}
