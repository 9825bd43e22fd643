package app.welronex.domain.usecase.feature.chat

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.model.remote.common.BaseResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Use case that deletes a specific private chat message for a given user.
 */
class DeletePrivateChatMessageUseCase(
    private val repository: ChatRepository
) {
    /**
     * Executes the delete operation.
     *
     * @param messageId Message id to delete.
     * @param userId User id performing the action.
     * @return A cold flow emitting [Resource.Loading] followed by the repository result.
     */
    operator fun invoke(
        messageId: String,
        userId: Int
    ): Flow<Resource<BaseResponse>> = flow {
        // Emitted first so the UI can react before the delete finishes; collecting again sends
        // another delete.
        emit(Resource.Loading)
        // Runs on IO through flowOn; collectors keep their own dispatcher.
        emit(
            repository.deletePrivateChatMessage(
                messageId = messageId,
                userId = userId
            )
        )
    }.flowOn(Dispatchers.IO)
}
