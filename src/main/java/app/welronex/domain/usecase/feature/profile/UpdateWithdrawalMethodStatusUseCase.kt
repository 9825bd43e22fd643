/*
 * Changes a withdrawal method's status through the profile repository and reports progress as a
 * cold flow: Resource.Loading first, then the repository's result, computed on Dispatchers.IO.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.UpdateWithdrawalMethodStatusRequest
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateWithdrawalMethodStatusUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    operator fun invoke(request: UpdateWithdrawalMethodStatusRequest): Flow<Resource<BaseResponse>> = flow {
        // Loading is emitted before this call, so a collector can show a busy state while the
        // request runs.
        emit(Resource.Loading)
        emit(repository.updateWithdrawalMethodStatus(request))
    }.flowOn(Dispatchers.IO)
}
