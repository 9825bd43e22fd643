/*
 * Fetches a TrueCaller user token through a separate TrueCallerAuthRepository, yielding Loading
 * and then a Resource holding a TrueCallerTokenEntity, computed on the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.auth

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.auth.TrueCallerAuthRepository
import app.welronex.model.local.feature.auth.TrueCallerTokenEntity
import app.welronex.model.remote.feature.auth.request.TrueCallerTokenRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TrueCallerTokenFetchingUseCase(
    private val trueCallerAuthRepository: TrueCallerAuthRepository,
) {
    operator fun invoke(
        request: TrueCallerTokenRequest
    ): Flow<Resource<TrueCallerTokenEntity>> = flow {
        emit(Resource.Loading)

        // Whatever Resource the repository returns is passed on unchanged as the flow's last
        // emission, with no mapping or retry here.
        emit(trueCallerAuthRepository.fetchTrueCallerUserToken(request = request))
    }.flowOn(Dispatchers.IO)
}
