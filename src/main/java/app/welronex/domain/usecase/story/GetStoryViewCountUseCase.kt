/*
 * Exposes a story's view count as a cold Flow that emits Loading first, then whatever Resource the
 * repository returns.
 */
package app.welronex.domain.usecase.story

import app.welronex.core.network.Resource
import app.welronex.domain.repository.story.StoryRepository
import app.welronex.model.remote.story.StoryViewCountResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetStoryViewCountUseCase @Inject constructor(private val repository: StoryRepository) {
    /**
     * Nothing runs until the flow is collected, and each new collector repeats the repository call
     * on the IO dispatcher.
     */
    operator fun invoke(storyId: String): Flow<Resource<StoryViewCountResponse>> = flow {
        emit(Resource.Loading)
        emit(repository.getStoryViewCount(storyId))
    }.flowOn(Dispatchers.IO)
}
