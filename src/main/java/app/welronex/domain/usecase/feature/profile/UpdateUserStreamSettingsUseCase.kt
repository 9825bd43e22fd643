/*
 * Pushes one user's stream settings through the profile repository as a two-step flow:
 * Resource.Loading, then the repository's response.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.UserStreamSettingsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateUserStreamSettingsUseCase(
    private val repository: UserProfileRepository
) {
    /**
     * flowOn moves only this upstream block onto Dispatchers.IO, so collectors still receive both
     * values in their own context.
     */
    operator fun invoke(userId: String, request: UserStreamSettingsRequest): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        emit(repository.updateUserStreamSettings(userId, request))
    }.flowOn(Dispatchers.IO)
}
