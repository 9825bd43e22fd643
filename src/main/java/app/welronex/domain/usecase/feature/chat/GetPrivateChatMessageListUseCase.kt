package app.welronex.domain.usecase.feature.chat

import androidx.paging.PagingData

import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.model.local.feature.chat.PrivateChatMessageListEntity
import app.welronex.model.remote.feature.chat.request.PrivateChatMessageListRequest

import kotlinx.coroutines.flow.Flow

/**
 * Use case responsible for retrieving a paginated list of private chat messages.
 */
class GetPrivateChatMessageListUseCase(
    val repository: ChatRepository
) {
    /**
     * Invokes the use case to get a flow of paged private chat messages.
     *
     * @param request The request parameters for fetching private chat messages.
     * @return A [Flow] emitting [PagingData] of [PrivateChatMessageListEntity].
     */
    operator fun invoke(
        request: PrivateChatMessageListRequest
    ): Flow<PagingData<PrivateChatMessageListEntity>> {
        // Like the chat list, this passes the repository's paging flow straight through; threading
        // and load states stay with the repository and Paging.
        return repository.getPrivateChatMessageList(request = request)
    }
}
