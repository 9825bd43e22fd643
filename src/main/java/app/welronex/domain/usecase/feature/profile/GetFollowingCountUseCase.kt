/*
 * Mirrors the follower-count use case for the following count: a cold flow that emits a loading
 * marker and then the repository's result. Every collection issues a fresh call.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.FollowersFollowingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetFollowingCountUseCase(
    private val repository : UserProfileRepository
) {
    operator fun invoke(): Flow<Resource<FollowersFollowingResponse>> = flow {
        // Comes first so the UI can show progress before the count arrives.
        emit(Resource.Loading)
        // Runs on the IO dispatcher because of the flowOn below it.
        emit(repository.getFollowingCount())
    }.flowOn(Dispatchers.IO)
}
