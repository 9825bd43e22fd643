/*
 * Exposes the viewer list for a request as a cold Flow: Loading first, then the repository's
 * Resource of viewer entities, with the repository work shifted to Dispatchers.IO by flowOn.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.local.stream.StreamViewersEntity
import app.welronex.model.remote.stream.request.StreamViewersRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * UseCase to get the live stream viewers.
 */
class StreamViewersListUseCase(private val repository: StreamRepository) {

    operator fun invoke(request: StreamViewersRequest): Flow<Resource<List<StreamViewersEntity>>> =
        flow {
            emit(Resource.Loading)
            // The request reaches the repository unchanged; this class adds no checks of its own.
            emit(repository.getStreamViewers(request))
        }.flowOn(Dispatchers.IO)
}
