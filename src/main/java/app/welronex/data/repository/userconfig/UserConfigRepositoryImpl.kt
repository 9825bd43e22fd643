/*
 * Fetches the user config through BaseRepository's safeApiCall with authentication required,
 * handing it the preferences repository and the token refresh API. The Resource it gets back is
 * rebuilt as a new Resource of the same kind.
 */
package app.welronex.data.repository.userconfig

import app.welronex.core.network.Resource
import app.welronex.data.api.config.UserConfigApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.userconfig.UserConfigRepository
import app.welronex.model.remote.feature.auth.response.UserConfigResponse

import javax.inject.Inject

class UserConfigRepositoryImpl @Inject constructor(
    private val api: UserConfigApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), UserConfigRepository {

    override suspend fun getUserConfig(): Resource<UserConfigResponse> {
        // The when has no else branch, so adding a Resource subtype needs a new branch here before
        // this compiles.
        return when (val result = safeApiCall(
            apiCall = { api.getUserConfig() },
            requiresAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {

            is Resource.Success -> Resource.Success(result.data)

            // Only the message is carried over; the other fields keep their defaults
            is Resource.Error -> Resource.Error(
                message = result.message
            )

            is Resource.Loading -> Resource.Loading
        }
    }
}
