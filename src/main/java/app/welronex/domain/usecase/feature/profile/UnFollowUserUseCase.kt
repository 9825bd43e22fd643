/*
 * Exposes unfollowing a user as a cold flow: each collection emits Resource.Loading, then the
 * repository's result for the given id, with that call run on Dispatchers.IO.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UnFollowUserUseCase (
    private val repository: UserProfileRepository
){
    operator fun invoke(userId: Long): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        emit(repository.unFollowUser(userId))
    }.flowOn(Dispatchers.IO)
}
