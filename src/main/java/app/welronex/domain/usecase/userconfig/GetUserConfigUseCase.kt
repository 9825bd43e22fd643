/*
 * Wraps one repository lookup of the user configuration in a cold Flow that emits Loading and then
 * the repository's Resource, with the work done on Dispatchers.IO.
 */
package app.welronex.domain.usecase.userconfig

import app.welronex.core.network.Resource
import app.welronex.domain.repository.userconfig.UserConfigRepository
import app.welronex.model.remote.feature.auth.response.UserConfigResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Domain layer - UseCase
 *
 * GetUserConfigUseCase
 *   - Single responsibility: fetch user configuration
 */
class GetUserConfigUseCase(
    private val userConfigRepository: UserConfigRepository
) {
    /**
     * Each collection runs the block again and makes a new repository call. flowOn moves only this
     * block to IO, so the collector still receives values on its own dispatcher.
     */
    operator fun invoke(): Flow<Resource<UserConfigResponse>> = flow {
        emit(Resource.Loading)
        emit(userConfigRepository.getUserConfig())
    }.flowOn(Dispatchers.IO)
}
