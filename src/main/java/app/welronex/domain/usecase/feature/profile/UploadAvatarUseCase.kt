/*
 * Wraps the avatar upload in a cold flow that emits a loading state, then the repository's result,
 * with the upload running on the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.UploadAvatarResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody

class UploadAvatarUseCase(private val repository: UserProfileRepository) {
    operator fun invoke(file: MultipartBody.Part): Flow<Resource<UploadAvatarResponse>> = flow {
        emit(Resource.Loading)
        // Nothing is uploaded until the flow is collected, and each new collector uploads again.
        emit(repository.uploadAvatar(file))
    }.flowOn(Dispatchers.IO)
}
