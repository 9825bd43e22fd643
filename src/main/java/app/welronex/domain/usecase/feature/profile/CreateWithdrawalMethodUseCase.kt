/*
 * Turns withdrawal-method creation into a flow emitting loading and then the repository's
 * BaseResponse result, with the call run on the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.CreateWithdrawalMethodRequest

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CreateWithdrawalMethodUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    /**
     * Cold flow: nothing reaches the repository until collection, and each collection sends the
     * create request again.
     */
    operator fun invoke(
        request: CreateWithdrawalMethodRequest
    ): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        emit(repository.createWithdrawalMethod(request))
    }.flowOn(Dispatchers.IO)
}
