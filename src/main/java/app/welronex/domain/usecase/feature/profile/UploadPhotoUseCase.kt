/*
 * Runs a photo upload with its request data as a cold flow: collectors first see a loading state,
 * then the repository's resource, while flowOn moves the repository call onto IO.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.remote.feature.profile.request.MediaUploadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody

class UploadPhotoUseCase(private val repository: UserProfileRepository) {
    operator fun invoke(file: MultipartBody.Part, request: MediaUploadRequest): Flow<Resource<MediaEntity>> = flow {
        emit(Resource.Loading)
        // The repository's resource is emitted unchanged, so success and failure reach the
        // collector as returned.
        emit(repository.uploadPhoto(file, request))
    }.flowOn(Dispatchers.IO)
}
