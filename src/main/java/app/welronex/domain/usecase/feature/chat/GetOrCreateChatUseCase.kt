package app.welronex.domain.usecase.feature.chat

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.model.remote.feature.chat.response.GetOrCreateChatIdResponse

import javax.inject.Inject

/**
 * Use case responsible for obtaining an existing chat identifier with a given user
 * or creating a new one if it does not yet exist.
 */
class GetOrCreateChatUseCase @Inject constructor(
    private val chatRepository: ChatRepository
) {
    /**
     * Executes the use case.
     *
     * @param receiverUserId The identifier of the user you want to chat with.
     * @return A [Resource] containing a [GetOrCreateChatIdResponse].
     */
    suspend operator fun invoke(receiverUserId: Long): Resource<GetOrCreateChatIdResponse> {
        // There is no Loading state and no dispatcher switch here, so the caller's coroutine
        // chooses the context and waits for this single result.
        return chatRepository.getOrCreateChatId(receiverUserId)
    }
}
