/*
 * Sends a settings update through the repository inside a cold Flow, emitting Loading before the
 * call and the resulting BaseResponse Resource after it, with the call on Dispatchers.IO.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.stream.request.StreamSettingsRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * UseCase to update streaming settings.
 */
class UpdateStreamSettingsUseCase(private val repository: StreamRepository) {

    operator fun invoke(request: StreamSettingsRequest): Flow<Resource<BaseResponse>> = flow {
        // Emitted before the call, so collectors see progress while the update runs.
        emit(Resource.Loading)
        emit(repository.updateStreamSettings(request))
    }.flowOn(Dispatchers.IO)
}
