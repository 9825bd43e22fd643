/*
 * Sends a rate-per-minute update through the profile repository as a cold flow that emits
 * Resource.Loading first and then the repository's result, with both steps run on Dispatchers.IO.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.UpdateRatePerMinuteRequest
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateRatePerMinuteUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    /**
     * Nothing is sent until the flow is collected, and each new collector repeats the request.
     */
    operator fun invoke(request: UpdateRatePerMinuteRequest): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        emit(repository.updateRatePerMinute(request))
    }.flowOn(Dispatchers.IO)
}
