/*
 * Wraps the block-user repository call in a cold flow that emits loading, then the repository's
 * result, with the call run on the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.BlockUserRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BlockUserUseCase(
    private val repository: UserProfileRepository
) {
    /**
     * Every collection reruns this block and sends the block request again.
     */
    operator fun invoke(request: BlockUserRequest): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        emit(repository.blockUser(request))
    }.flowOn(Dispatchers.IO)
}
