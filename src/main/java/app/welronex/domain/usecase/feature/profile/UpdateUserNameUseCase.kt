/*
 * Wraps a user-name update in a flow: collectors get Resource.Loading, then whatever Resource the
 * repository returns.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.UpdateUserNameRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateUserNameUseCase(
    private val repository: UserProfileRepository
) {
    operator fun invoke(request: UpdateUserNameRequest): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        // There is no catch operator, so an exception thrown by this call reaches the collector
        // instead of becoming a Resource value.
        emit(repository.updateUserName(request))
    }.flowOn(Dispatchers.IO)
}
