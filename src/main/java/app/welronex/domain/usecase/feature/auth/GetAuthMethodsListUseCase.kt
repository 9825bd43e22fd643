/*
 * Streams the available auth methods by emitting Loading before the repository call, so a
 * collector can show progress, then forwarding the repository's Resource as is.
 */
package app.welronex.domain.usecase.feature.auth

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.auth.WelroNexAuthRepository
import app.welronex.model.local.feature.auth.AuthMethodEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetAuthMethodsListUseCase(
    private val welroNexAuthRepository: WelroNexAuthRepository
) {
    operator fun invoke(): Flow<Resource<List<AuthMethodEntity>>> = flow {
        emit(Resource.Loading)
        // The call suspends on the IO dispatcher that flowOn selects below.
        emit(welroNexAuthRepository.getAuthMethodsList())
    }.flowOn(Dispatchers.IO)
}
