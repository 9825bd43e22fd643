/*
 * Fetches tags for a requested count as a cold Flow that emits Loading, then the repository's
 * TagsResponse Resource, with the call run on Dispatchers.IO.
 */
package app.welronex.domain.usecase.stream

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.stream.response.TagsResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SuggestedTagsUseCase(private val streamRepository: StreamRepository) {

    /**
     * The size goes to getTags exactly as given; zero or negative values are not checked here.
     */
    operator fun invoke(size: Int): Flow<Resource<TagsResponse>> =
        flow {
            emit(Resource.Loading)
            emit(streamRepository.getTags(size))
        }.flowOn(Dispatchers.IO)
}
