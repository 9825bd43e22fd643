/*
 * Turns a story deactivation into a two-step flow: Loading is emitted first, then the Resource
 * that the repository's deactivateStory call returns for the given story id.
 */
package app.welronex.domain.usecase.story

import app.welronex.core.network.Resource
import app.welronex.domain.repository.story.StoryRepository
import app.welronex.model.remote.story.DeactivateStoryResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeactivateStoryUseCase @Inject constructor(
    private val repository: StoryRepository
) {
    operator fun invoke(
        storyId: String
    ): Flow<Resource<DeactivateStoryResponse>> = flow {
        emit(Resource.Loading)
        // storyId is passed on unchanged, with no checks here; the call runs on Dispatchers.IO
        // once a collector subscribes.
        emit(repository.deactivateStory(storyId))
    }.flowOn(Dispatchers.IO)
}
