package app.welronex.data.api.feature.chat

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.chat.request.CreatePrivateChatRequest
import app.welronex.model.remote.feature.chat.request.MutePrivateChatRequest
import app.welronex.model.remote.feature.chat.response.ApiResult
import app.welronex.model.remote.feature.chat.response.CreatePrivateChatResponse
import app.welronex.model.remote.feature.chat.response.GetOrCreateChatIdResponse
import app.welronex.model.remote.feature.chat.response.PremiumGiftResponse
import app.welronex.model.remote.feature.chat.response.PrivateChatListResponse
import app.welronex.model.remote.feature.chat.response.PrivateChatMessage
import app.welronex.model.remote.feature.chat.response.PrivateChatMessageListResponse
import app.welronex.model.remote.feature.chat.response.UnlockPremiumGiftResponse
import app.welronex.model.remote.feature.chat.response.UploadMessageMediaResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * API interface for private chat and media functionality.
 *
 * Defines the Retrofit service methods for chat list, message history, and file uploads,
 * utilizing both `@QueryMap` for flexible filtering and `@Multipart` for media transfer.
 */
interface ChatApi {

    // --- Chat & Message Retrieval ---

    /**
     * Retrieves a list of private chats.
     * @param query Map of query parameters.
     */
    @GET("chats/search")
    suspend fun getPrivateChatList(
        @QueryMap query: Map<String, String>
    ): Response<PrivateChatListResponse>

    /**
     * Retrieves messages of a private chat.
     * @param query Map of query parameters.
     */
    @GET("chats/messages")
    suspend fun getPrivateChatMessageList(
        @QueryMap query: Map<String, String>
    ): Response<PrivateChatMessageListResponse>

    // --- Chat Management ---

    /**
     * Initializes a private chat session.
     * @param request The request body for the new chat.
     */
    @POST("chats/initialize")
    suspend fun createPrivateChat(@Body request: CreatePrivateChatRequest): Response<CreatePrivateChatResponse>

    /**
     * Toggles the mute status of a private chat.
     * @param request The request body specifying the chat to mute or unmute.
     */
    @POST("chats/toggle-mute")
    suspend fun mutePrivateChat(@Body request: MutePrivateChatRequest): Response<BaseResponse>

    /**
     * Deletes a private chat message.
     * @param messageId The ID of the message.
     * @param userId The ID of the user.
     */
    @HTTP(method = "DELETE", path = "chats/messages/{messageId}/{userId}", hasBody = true)
    suspend fun deletePrivateChatMessage(
        @Path("messageId") messageId: String,
        @Path("userId") userId: Int
    ): Response<BaseResponse>

    /**
     * Checks for or creates a chat ID associated with a given recipient ID.
     * @param recipientId The target user's ID.
     */
    @GET("chats/checkChat/{recipientId}")
    suspend fun getOrCreateChatId(
        @Path("recipientId") recipientId: Long
    ): Response<ApiResult<GetOrCreateChatIdResponse>>

    // --- Premium Gifts & Uploads ---

    /**
     * Uploads a file to a chat.
     * @param chatId The ID of the chat the file belongs to.
     * @param file The file part to be uploaded.
     */
    @Multipart
    @POST("chats/{chatId}/upload")
    suspend fun uploadFile(
        @Path("chatId") chatId: String,
        @Part file: MultipartBody.Part,
    ): Response<PrivateChatMessage>

    /**
     * Uploads message media.
     * @param image The media part.
     */
    @Multipart
    @POST("users/upload-message-media")
    suspend fun uploadMessageMedia(
        @Part image: MultipartBody.Part
    ): Response<UploadMessageMediaResponse>

    /**
     * Unlocks a premium gift message.
     * @param messageId The ID of the premium gift message.
     */
    @POST("gifts/premium/unlock/{messageId}")
    suspend fun unlockPremiumGift(
        @Path("messageId") messageId: String,
    ): Response<UnlockPremiumGiftResponse>

    /**
     * Creates a premium gift message.
     * @param file The media file part.
     * @param createPremiumMessage Body part containing the gift parameters.
     */
    @Multipart
    @POST("gifts/premium/create")
    suspend fun createPremiumGift(
        @Part file: MultipartBody.Part,
        @Part("createPremiumMessage") createPremiumMessage: RequestBody
    ): PremiumGiftResponse
}
