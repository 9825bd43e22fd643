package app.welronex.domain.usecase.feature.chat

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.model.remote.feature.chat.request.CreatePremiumGiftMessageRequest
import app.welronex.model.remote.feature.chat.response.PremiumGiftResponse

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Use case to create a premium-gift chat **message**.
 *
 * Responsibilities:
 * - Prepare the multipart file part from an image [File].
 * - Build the request body ([CreatePremiumGiftMessageRequest]).
 * - Delegate the creation to [ChatRepository], which returns a [Resource].
 */
class CreatePremiumGiftUseCase @Inject constructor(
    private val repository: ChatRepository
) {
    /**
     * Parameters required to create a premium gift message.
     *
     * @property imageFile Image file to attach as the "file" multipart part.
     * @property senderId Sender user identifier.
     * @property receiverId Receiver user identifier.
     * @property giftId Gift identifier.
     * @property messageId Message identifier.
     */
    data class Params(
        val imageFile: File,
        val senderId: Int,
        val receiverId: Int,
        val giftId: Int,
        val messageId: String
    )

    /**
     * Executes the premium-gift creation.
     *
     * @param params The creation parameters.
     * @return A [Resource] describing success or failure.
     */
    suspend operator fun invoke(params: Params): Resource<PremiumGiftResponse> {
        /**
         * Passed explicitly even though "file" is also the default, so the part name stays visible
         * next to the request body it travels with.
         */
        val filePart = params.imageFile.asImagePart("file")
        val body = CreatePremiumGiftMessageRequest(
            senderId = params.senderId,
            receiverId = params.receiverId,
            giftId = params.giftId,
            messageId = params.messageId
        )
        /**
         * The repository's Resource is returned as is; this use case adds no mapping or retry.
         */
        return repository.createPremiumGift(filePart, body)
    }
}

/**
 * Build an image [MultipartBody.Part] from a [File] using a MIME type inferred from its extension.
 *
 * @param formFieldName The multipart field name ("file" by default).
 * @return A configured [MultipartBody.Part] containing the file body.
 */
private fun File.asImagePart(formFieldName: String = "file"): MultipartBody.Part {
    // Lowercased so "PHOTO.JPG" still maps to image/jpeg; a file with no extension or an unlisted
    // one is sent as application/octet-stream.
    val mediaType = when (extension.lowercase()) {
        "jpg", "jpeg" -> "image/jpeg".toMediaTypeOrNull()
        "png" -> "image/png".toMediaTypeOrNull()
        "webp" -> "image/webp".toMediaTypeOrNull()
        else -> "application/octet-stream".toMediaTypeOrNull()
    }
    // OkHttp reads the file only when the request is written, so it must still exist and be
    // readable at upload time, not just here.
    val body = this.asRequestBody(mediaType)
    // The file's own name becomes the multipart filename; only the field name is fixed.
    return MultipartBody.Part.createFormData(formFieldName, this.name, body)
}
