/*
 * Marks a story as viewed through the repository, emitting Loading before the call and its
 * Resource result after it.
 */
package app.welronex.domain.usecase.story

import app.welronex.core.network.Resource
import app.welronex.domain.repository.story.StoryRepository
import app.welronex.model.remote.story.StoryViewResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MarkStoryViewedUseCase @Inject constructor(private val repository: StoryRepository) {
    operator fun invoke(storyId: String): Flow<Resource<StoryViewResponse>> = flow {
        emit(Resource.Loading)
        // The flowOn below runs this suspend call and both emits on Dispatchers.IO, while
        // collection stays in the caller's context.
        emit(repository.markStoryViewed(storyId))
    }.flowOn(Dispatchers.IO)
}
