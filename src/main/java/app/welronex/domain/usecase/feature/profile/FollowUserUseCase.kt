/*
 * Turns a follow request for one user into a cold flow: Loading first, then the repository's
 * Resource result.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FollowUserUseCase(private val repository: UserProfileRepository) {

    operator fun invoke(userId: Long): Flow<Resource<BaseResponse>> {
        return flow {
            emit(Resource.Loading)
            // Repeats the follow call on each new collection, since the flow is cold.
            emit(repository.followUser(userId))
        }.flowOn(Dispatchers.IO)
    }
}
