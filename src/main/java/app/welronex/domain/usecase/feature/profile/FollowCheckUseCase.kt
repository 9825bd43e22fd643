/*
 * Fetches the follow-check response for a user id as a flow: loading first, then the repository
 * result, with the lookup on IO.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.FollowCheckResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FollowCheckUseCase(
    private val repository: UserProfileRepository
) {
    operator fun invoke(userId: Long): Flow<Resource<FollowCheckResponse>> = flow {
        emit(Resource.Loading)
        // The returned Resource is emitted unchanged, with no mapping or error handling here.
        val response = repository.followCheck(userId)
        emit(response)
    }.flowOn(Dispatchers.IO)
}
