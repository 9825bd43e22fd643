package app.welronex.domain.usecase.feature.chat

import androidx.paging.PagingData

import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.model.local.feature.chat.PrivateChatListItemEntity
import app.welronex.model.remote.feature.chat.request.PrivateChatListRequest

import kotlinx.coroutines.flow.Flow

/**
 * Use case responsible for retrieving the list of private chat threads.
 *
 * This encapsulates the invocation of the repository and returns a paginated stream
 * of [PrivateChatListItemEntity] data through a [Flow] of [PagingData].
 */
class GetPrivateChatListUseCase(
    val repository: ChatRepository
) {
    /**
     * Executes the use case to fetch the paginated list of private chats.
     *
     * @param request The [PrivateChatListRequest] parameters.
     * @return A [Flow] emitting [PagingData] of [PrivateChatListItemEntity].
     */
    operator fun invoke(
        request: PrivateChatListRequest
    ): Flow<PagingData<PrivateChatListItemEntity>> {
        // The paging stream is returned unchanged, without flowOn or Resource wrapping; load and
        // error states come through PagingData instead.
        return repository.getPrivateChatList(request = request)
    }
}
