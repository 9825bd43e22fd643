/*
 * Sends a TrueCallerTokenRequest's grant type, client id, code and code verifier to
 * TrueCallerAuthApi and returns the result as the app's local TrueCallerTokenEntity. The call runs
 * inside BaseRepository's safeApiCall, which also receives the preferences repository and the
 * token refresh API. The Resource it returns is then rebuilt, so callers get the mapped entity on
 * success, only the message on error, and Loading unchanged.
 */
package app.welronex.data.repository.feature.auth

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.auth.TrueCallerAuthApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.feature.auth.TrueCallerAuthRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.auth.TrueCallerTokenEntity
import app.welronex.model.remote.feature.auth.request.TrueCallerTokenRequest

import javax.inject.Inject

class TrueCallerAuthRepositoryImpl @Inject constructor(
    private val api: TrueCallerAuthApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
) : BaseRepository(), TrueCallerAuthRepository {

    /**
     * Only these four request fields reach the API. On success the response is converted with
     * toTrueCallerTokenEntity. On error a new Error is built from the message alone.
     */
    override suspend fun fetchTrueCallerUserToken(
        request: TrueCallerTokenRequest,
    ): Resource<TrueCallerTokenEntity> {
        // This exchange sets requiresAuth = false, unlike the reel calls, which leave
        // safeApiCall's default.
        return when (
            val resource = safeApiCall(
                apiCall = {
                    api.fetchTrueCallerUserToken(
                        grantType = request.grantType,
                        clientId = request.clientId,
                        code = request.code,
                        codeVerifier = request.codeVerifier,
                    )
                },
                requiresAuth = false,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi,
            )
        ) {
            is Resource.Success -> Resource.Success(resource.data.toTrueCallerTokenEntity())
            is Resource.Error -> Resource.Error(message = resource.message)
            // Loading is matched by value rather than with is, and is passed straight through. The
            // when is used as an expression, so it must cover this case too.
            Resource.Loading -> Resource.Loading
        }
    }
}
