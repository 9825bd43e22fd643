/*
 * Runs the TrueCaller login through the shared auth repository as a cold Flow that emits Loading,
 * then the repository's Resource, on the IO dispatcher.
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

class TrueCallerLoginUseCase(
    private val welroNexAuthRepository: WelroNexAuthRepository,
) {
    operator fun invoke(
        request: AuthRequest
    ): Flow<Resource<UserConfigResponse>> = flow {
        // Loading is emitted before the suspending call, so when the call returns the collector
        // sees exactly two values: Loading, then the result.
        emit(Resource.Loading)

        emit(
            welroNexAuthRepository.performTrueCallerLogin(request = request),
        )
    }.flowOn(Dispatchers.IO)
}
