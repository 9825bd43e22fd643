/*
 * Wraps a repository fetch of one user's stories in a two-step Flow: Loading, then the
 * repository's Resource.
 */
package app.welronex.domain.usecase.story

import app.welronex.core.network.Resource
import app.welronex.domain.repository.story.StoryRepository
import app.welronex.model.remote.story.StoryMainResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetUserStoriesUseCase @Inject constructor(private val repository: StoryRepository) {
    operator fun invoke(userId: Long): Flow<Resource<StoryMainResponse>> = flow {
        emit(Resource.Loading)
        // Exceptions from this call are not caught here, so they reach the collector instead of
        // being emitted.
        emit(repository.getUserStories(userId))
    }.flowOn(Dispatchers.IO)
}
