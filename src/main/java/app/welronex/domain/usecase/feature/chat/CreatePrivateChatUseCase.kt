package app.welronex.domain.usecase.feature.chat

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.model.local.feature.chat.PrivateChatListItemEntity
import app.welronex.model.remote.feature.chat.request.CreatePrivateChatRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Use case responsible for creating a one-to-one chat between two users.
 *
 * Emits [Resource.Loading] first, then the [Resource] returned by the repository.
 *
 * The underlying operation is executed on an IO dispatcher.
 */
class CreatePrivateChatUseCase(
    private val repository: ChatRepository
) {
    /**
     * Executes the chat creation.
     *
     * @param request The chat creation payload.
     * @return A cold [Flow] that emits the [Resource] states and completes after the repository result.
     */
    operator fun invoke(
        request: CreatePrivateChatRequest
    ): Flow<Resource<PrivateChatListItemEntity>> = flow {
        // Loading goes out before the repository call so collectors can show progress; the flow is
        // cold, so each new collection repeats the create request.
        emit(Resource.Loading)
        // flowOn moves this suspend call to IO, while collectors still receive both emissions on
        // their own context.
        emit(repository.createPrivateChat(request))
    }.flowOn(Dispatchers.IO)
}
