/*
 * Updates the primary withdrawal method as a cold flow: every collection emits Resource.Loading,
 * then the repository's response for the request.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.UpdatePrimaryMethodRequest
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdatePrimaryWithdrawalMethodUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    /**
     * flowOn makes the repository call run on Dispatchers.IO while collectors receive both values
     * in their own context.
     */
    operator fun invoke(request: UpdatePrimaryMethodRequest): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        emit(repository.updatePrimaryWithdrawalMethod(request))
    }.flowOn(Dispatchers.IO)
}
