/*
 * Declares Retrofit suspend calls for the sign-in flow: two reads fetch countries and auth
 * methods, and three login posts send an AuthRequest body and each return a UserConfigResponse.
 */
package app.welronex.data.api.feature.auth

import app.welronex.model.remote.feature.auth.request.AuthRequest
import app.welronex.model.remote.feature.auth.response.AuthMethodResponse
import app.welronex.model.remote.feature.auth.response.CountryResponse
import app.welronex.model.remote.feature.auth.response.UserConfigResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WelroNexAuthApi {

    @GET("countries")
    suspend fun getCountries(): Response<CountryResponse>

    @GET("auth-flows")
    suspend fun getAuthMethods(): Response<AuthMethodResponse>

    /**
     * The three login calls share request and response types and differ only in their paths.
     */
    @POST("auth/prirador")
    suspend fun performPriraDorLoginWithMobile(@Body requestBody: AuthRequest): Response<UserConfigResponse>

    @POST("auth/truecaller")
    suspend fun performTrueCallerLogin(@Body requestBody: AuthRequest): Response<UserConfigResponse>

    @POST("auth/firebase")
    suspend fun performGoogleLoginWithFirebase(@Body requestBody: AuthRequest): Response<UserConfigResponse>

}
