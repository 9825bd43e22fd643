/*
 * Exposes a plain story upload, without a gift id, as a cold flow that emits Loading and then the
 * Resource returned by the repository's createStory call.
 */
package app.welronex.domain.usecase.story

import app.welronex.core.network.Resource
import app.welronex.domain.repository.story.StoryRepository
import app.welronex.model.remote.story.CreateStoryResponse
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CreateStoryUseCase @Inject constructor(
    private val repository: StoryRepository
) {
    operator fun invoke(
        privacy: String,
        file: File
    ): Flow<Resource<CreateStoryResponse>> = flow {
        emit(Resource.Loading)
        // Executes only when collected, on Dispatchers.IO because of flowOn; every new collection
        // sends the file to the repository again.
        emit(repository.createStory(privacy, file))
    }.flowOn(Dispatchers.IO)
}
