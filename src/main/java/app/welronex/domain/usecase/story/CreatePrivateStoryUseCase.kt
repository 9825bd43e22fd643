/*
 * Wraps a story upload that carries a gift id in a cold flow: collectors first receive Loading,
 * then whatever Resource the repository's createPremiumStory call returns for that privacy, file
 * and gift id.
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

class CreatePrivateStoryUseCase @Inject constructor(
    private val repository: StoryRepository
) {
    operator fun invoke(
        privacy: String,
        file: File,
        giftId: Int
    ): Flow<Resource<CreateStoryResponse>> = flow {
        emit(Resource.Loading)
        // Runs on Dispatchers.IO because of the flowOn below, and only once a collector
        // subscribes; collecting the same flow twice repeats the upload.
        emit(repository.createPremiumStory(privacy, file, giftId))
    }.flowOn(Dispatchers.IO)
}
