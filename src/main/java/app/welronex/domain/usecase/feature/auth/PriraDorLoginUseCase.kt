/*
 * Turns one repository login call into a cold Flow that emits Loading and then whatever Resource
 * performGoogleLoginWithFirebase returns for the AuthRequest.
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

class PriraDorLoginUseCase(
    private val welroNexAuthRepository: WelroNexAuthRepository,
) {
    /**
     * Each collection of the returned Flow reruns the body, repeating the login request on the IO
     * dispatcher set by flowOn.
     */
    operator fun invoke(
        request: AuthRequest,
    ): Flow<Resource<UserConfigResponse>> = flow {
        emit(Resource.Loading)

        emit(
            welroNexAuthRepository.performGoogleLoginWithFirebase(
                request = request,
            ),
        )
    }.flowOn(Dispatchers.IO)
}
