/*
 * Asks the repository to unlock a premium story and streams Loading, then the returned Resource,
 * to collectors.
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

class UnlockPremiumStoryUseCase @Inject constructor(private val repository: StoryRepository) {
    /**
     * The flow is cold, so collecting it twice sends two unlock requests to the repository.
     */
    operator fun invoke(storyId: String): Flow<Resource<StoryMainResponse>> = flow {
        emit(Resource.Loading)
        emit(repository.unlockPremiumStory(storyId))
    }.flowOn(Dispatchers.IO)
}
