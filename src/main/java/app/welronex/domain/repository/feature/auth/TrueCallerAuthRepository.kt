/*
 * Suspend contract with one call that turns a token request into a local token entity, returned
 * inside a Resource wrapper.
 */
package app.welronex.domain.repository.feature.auth

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.auth.TrueCallerTokenEntity
import app.welronex.model.remote.feature.auth.request.TrueCallerTokenRequest

interface TrueCallerAuthRepository {
    suspend fun fetchTrueCallerUserToken(request: TrueCallerTokenRequest): Resource<TrueCallerTokenEntity>

}
