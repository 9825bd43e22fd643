/*
 * Suspend contract for signing in and for the data a login screen lists. The three login calls all
 * take the same AuthRequest and return a UserConfigResponse, so a caller can switch sign-in route
 * without changing its request or result types.
 */
package app.welronex.domain.repository.feature.auth

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.auth.AuthMethodEntity
import app.welronex.model.local.feature.auth.CountryEntity
import app.welronex.model.remote.feature.auth.request.AuthRequest
import app.welronex.model.remote.feature.auth.response.UserConfigResponse

interface WelroNexAuthRepository {
    suspend fun performPriraDorLoginWithMobile(request:AuthRequest): Resource<UserConfigResponse>
    suspend fun performTrueCallerLogin(request: AuthRequest): Resource<UserConfigResponse>
    suspend fun performGoogleLoginWithFirebase(request: AuthRequest): Resource<UserConfigResponse>
    /**
     * These two calls take no input and return lists of local entities, so the caller does not map
     * remote models itself.
     */
    suspend fun getAuthMethodsList():Resource<List<AuthMethodEntity>>
    suspend fun getCountriesList():Resource<List<CountryEntity>>

}
