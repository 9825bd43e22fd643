/*
 * Sends a multipart file for a chat through the repository as a cold flow that emits Loading first
 * and then the message result. Each new collection runs the upload again.
 */
package app.welronex.domain.usecase.feature.chat

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.model.remote.feature.chat.response.PrivateChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody

class PrivateChatUploadFileUseCase(
    private val repository: ChatRepository
) {

    operator fun invoke(
        chatId: String,
        file: MultipartBody.Part
    ): Flow<Resource<PrivateChatMessage>> =
        flow {

            emit(Resource.Loading)

            // The flowOn below moves this block, including the upload call, onto Dispatchers.IO,
            // while collectors still receive values in their own context.
            emit(
                repository.uploadFile(
                    chatId = chatId,
                    file = file
                )
            )

        }.flowOn(
            Dispatchers.IO
        )
}
