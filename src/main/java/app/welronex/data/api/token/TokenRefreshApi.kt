/*
 * Declares the one Retrofit call that sends a TokenRequest by PUT to refresh auth and gets back
 * the user config response.
 */
package app.welronex.data.api.token

import app.welronex.model.remote.feature.auth.response.UserConfigResponse
import app.welronex.model.remote.token.request.TokenRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

interface TokenRefreshApi {

    @PUT("auth/refresh-token")
    suspend fun refreshToken(
        @Body tokenRequest: TokenRequest
    ): Response<UserConfigResponse>
}
