/*
 * Contract for private chat data that mixes paged reads with one-shot suspend calls. Chat lists
 * and message lists come as Flow<PagingData>, so items load in pages while the flow is collected.
 * Create, delete, mute, upload, gift and chat-id calls return a Resource. The insert and clear
 * calls take local entities or nothing and return no result, so a caller has no outcome to check
 * from them.
 */
package app.welronex.domain.repository.feature.chat

import androidx.paging.PagingData
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.chat.PrivateChatListItemEntity
import app.welronex.model.local.feature.chat.PrivateChatMessageListEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.chat.request.CreatePremiumGiftMessageRequest
import app.welronex.model.remote.feature.chat.request.CreatePrivateChatRequest
import app.welronex.model.remote.feature.chat.request.MutePrivateChatRequest
import app.welronex.model.remote.feature.chat.request.PrivateChatListRequest
import app.welronex.model.remote.feature.chat.request.PrivateChatMessageListRequest
import app.welronex.model.remote.feature.chat.response.GetOrCreateChatIdResponse
import app.welronex.model.remote.feature.chat.response.PremiumGiftResponse
import app.welronex.model.remote.feature.chat.response.PrivateChatMessage
import app.welronex.model.remote.feature.chat.response.UnlockPremiumGiftResponse
import app.welronex.model.remote.feature.chat.response.UploadMessageMediaResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody

interface ChatRepository {
    /**
     * Flow
     * Represents the flow of data emitted by the paging source
     */
    fun getPrivateChatList(
        request: PrivateChatListRequest
    ): Flow<PagingData<PrivateChatListItemEntity>>

    /**
     * Returns the same local entity type that the chat list paging flow emits and that
     * insertOrUpdateChatList accepts.
     */
    suspend fun createPrivateChat(request: CreatePrivateChatRequest): Resource<PrivateChatListItemEntity>

    fun getPrivateChatMessageList(request: PrivateChatMessageListRequest):Flow<PagingData<PrivateChatMessageListEntity>>

    suspend fun insertOrUpdateChatList(chat: PrivateChatListItemEntity)

    /**
     * Takes the local message entity, which is the same type that getPrivateChatMessageList emits.
     */
    suspend fun insertMessageInChat(message: PrivateChatMessageListEntity)

    suspend fun clearAppDb()
    suspend fun clearPrivateChatMessages()
    /**
     * Takes both a message id and a user id, with the user id as an Int. The result is a
     * BaseResponse, not the changed message.
     */
    suspend fun deletePrivateChatMessage(messageId: String, userId: Int):Resource<BaseResponse>

    suspend fun mutePrivateChat(request: MutePrivateChatRequest):Resource<BaseResponse>

    /**
     * This upload is tied to a chat id and yields a PrivateChatMessage. uploadMessageMedia at the
     * end takes only the file part and has its own response type.
     */
    suspend fun uploadFile(chatId: String, file: MultipartBody.Part):Resource<PrivateChatMessage>

    /**
     * Sends the file part and the gift request together in one call.
     */
    suspend fun createPremiumGift(file: MultipartBody.Part, request: CreatePremiumGiftMessageRequest):Resource<PremiumGiftResponse>

    /**
     * Takes the receiver's id as a Long, while deletePrivateChatMessage takes its user id as an
     * Int, so callers may need to convert between the two.
     */
    suspend fun getOrCreateChatId(receiverUserId: Long): Resource<GetOrCreateChatIdResponse>

    suspend fun unlockPremiumGift(messageId: String): Resource<UnlockPremiumGiftResponse>

    suspend fun uploadMessageMedia(file: MultipartBody.Part): Resource<UploadMessageMediaResponse>

}
