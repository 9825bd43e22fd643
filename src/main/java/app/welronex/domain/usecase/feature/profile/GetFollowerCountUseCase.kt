/*
 * Gives callers the follower count as a cold flow that emits a loading marker and then whatever
 * result the repository returns. Each new collection repeats the repository call.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.FollowersFollowingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetFollowerCountUseCase(
    private val repository : UserProfileRepository
) {
    operator fun invoke(): Flow<Resource<FollowersFollowingResponse>> = flow {
        // Emitted first, so collectors get a progress state before the request finishes.
        emit(Resource.Loading)
        // flowOn below runs this call on the IO dispatcher while collectors stay on their own
        // context.
        emit(repository.getFollowerCount())
    }.flowOn(Dispatchers.IO)
}
