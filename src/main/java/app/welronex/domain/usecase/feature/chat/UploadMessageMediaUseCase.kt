/*
 * Uploads one multipart file through the repository in a suspend call and returns its Resource
 * directly. There is no Loading step, and the caller's coroutine context applies.
 */
package app.welronex.domain.usecase.feature.chat

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.model.remote.feature.chat.response.UploadMessageMediaResponse
import javax.inject.Inject
import okhttp3.MultipartBody

class UploadMessageMediaUseCase @Inject constructor(
    private val repository: ChatRepository
) {
    suspend operator fun invoke(file: MultipartBody.Part): Resource<UploadMessageMediaResponse> {
        return repository.uploadMessageMedia(file)
    }
}
