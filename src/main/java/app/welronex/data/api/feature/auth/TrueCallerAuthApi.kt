package app.welronex.data.api.feature.auth

import app.welronex.model.remote.feature.auth.response.TrueCallerTokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Truecaller's OAuth backend, reached through the "TrueCallerRetrofit" whose base URL already ends
 * in v1/.
 */
interface TrueCallerAuthApi {

    /**
     * Exchanges the authorization code and the PKCE code verifier for the user's token. The body is
     * form-url-encoded, as the token endpoint expects.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun fetchTrueCallerUserToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
    ): Response<TrueCallerTokenResponse>
}
