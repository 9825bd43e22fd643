/*
 * Exposes mobile login as a cold Flow: Loading first, then the Resource returned by
 * performPriraDorLoginWithMobile, with the body run on the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.auth

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.auth.WelroNexAuthRepository
import app.welronex.model.remote.feature.auth.request.AuthRequest
import app.welronex.model.remote.feature.auth.response.UserConfigResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PriraDorLoginUseCaseWithMobile(
    private val welroNexAuthRepository: WelroNexAuthRepository,
) {
    operator fun invoke(
        request: AuthRequest
    ): Flow<Resource<UserConfigResponse>> = flow {
        emit(Resource.Loading)

        // No catch surrounds this call, so an exception from the repository reaches the collector
        // after Loading rather than being emitted as a value.
        emit(
            welroNexAuthRepository.performPriraDorLoginWithMobile(request = request)
        )
    }.flowOn(Dispatchers.IO)
}
