/*
 * Fetches one page of the story feed as a cold flow that emits Loading, then the Resource the
 * repository's getStoryFeed call returns for that page and limit.
 */
package app.welronex.domain.usecase.story

import app.welronex.core.network.Resource
import app.welronex.domain.repository.story.StoryRepository
import app.welronex.model.remote.story.StoryFeedResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetStoryFeedUseCase @Inject constructor(
    private val repository: StoryRepository
) {
    operator fun invoke(
        page: Int,
        limit: Int
    ): Flow<Resource<StoryFeedResponse>> = flow {
        emit(Resource.Loading)
        // page and limit pass through without any checks; each collection makes a fresh fetch on
        // Dispatchers.IO.
        emit(repository.getStoryFeed(page, limit))
    }.flowOn(Dispatchers.IO)
}
