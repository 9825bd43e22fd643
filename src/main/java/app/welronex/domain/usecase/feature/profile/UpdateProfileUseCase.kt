/*
 * Submits a profile update as a cold flow that emits Resource.Loading before the repository's
 * response; nothing runs until the flow is collected.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.UpdateProfileRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateProfileUseCase(
    private val repository: UserProfileRepository
) {
    operator fun invoke(request: UpdateProfileRequest):Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        // Collecting twice sends the update request to the repository twice.
        emit(repository.updateProfile(request))
    }.flowOn(Dispatchers.IO)
}
