/*
 * Serves private chat data to the domain layer by mixing the chat API with the local Room
 * database. The paged chat list and message list read only from Room, while a remote mediator
 * fetches pages from the server and writes them into the same tables. Single actions such as
 * creating or muting a chat, deleting a message, uploading media and unlocking gifts go through
 * safeApiCall from BaseRepository, which gets the preferences repository and token refresh API.
 * Each such result is then rebuilt as this repository's own Resource type. Local helpers upsert or
 * insert rows pushed from outside and clear message data or the whole database.
 */
package app.welronex.data.repository.feature.chat

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.room.withTransaction

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.chat.ChatApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.data.datasource.PrivateChatListRemoteMediator
import app.welronex.data.datasource.PrivateChatMessageRemoteMediator
import app.welronex.data.db.WelroNexDatabase
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.toJson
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

import com.example.logger.SalsaLogger

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no state of its own beyond the injected collaborators, which it hands on to the two remote
 * mediators together with itself.
 */
class ChatRepositoryImpl  @Inject constructor(
    private val api: ChatApi,
    private val db: WelroNexDatabase,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,

):BaseRepository(),ChatRepository {


    /**
     * Both the initial load and later pages use request.limit, and a prefetch distance of 1 asks
     * for the next page only when the list is one item from its end.
     */
    override fun getPrivateChatList( request: PrivateChatListRequest ): Flow<PagingData<PrivateChatListItemEntity>> {
        // Room's paging source is the single source of truth, so rows the mediator saves through
        // the DAO reach collectors of this flow.
        return Pager(
            config = PagingConfig(
                pageSize = request.limit,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = request.limit
            ),
            remoteMediator = PrivateChatListRemoteMediator(db, api, request, preferenceRepository,tokenRefreshApi,this),
            pagingSourceFactory = { db.privateChatListDao().getChats() }
        ).flow
    }


    /**
     * The DAO query is filtered by request.chatId, so each chat gets its own pager and mediator
     * built from its own request.
     */
    override fun getPrivateChatMessageList( request: PrivateChatMessageListRequest ): Flow<PagingData<PrivateChatMessageListEntity>> {
        return Pager(
            config = PagingConfig(
                pageSize = request.limit,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = request.limit
            ),
            remoteMediator =PrivateChatMessageRemoteMediator(api, db, preferenceRepository ,tokenRefreshApi, this, request),
            pagingSourceFactory = { db.privateChatMessageDao().getMessages(request.chatId) }
        ).flow
    }

    /**
     * On success the payload's inner data object is turned into a list entity. On error only the
     * message is carried over.
     */
    override suspend fun createPrivateChat( request: CreatePrivateChatRequest ): Resource<PrivateChatListItemEntity> {
        return when (val result= safeApiCall({ api.createPrivateChat(request) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
            is Resource.Success -> Resource.Success(result.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Passes the server's BaseResponse through unchanged on success.
     */
    override suspend fun mutePrivateChat( request: MutePrivateChatRequest ): Resource<BaseResponse> {
        return when (val result= safeApiCall({ api.mutePrivateChat(request) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Sends both the message id and the user id to the server. The local message table is not
     * touched here.
     */
    override suspend fun deletePrivateChatMessage( messageId: String, userId: Int ): Resource<BaseResponse> {
        return when (val result= safeApiCall({ api.deletePrivateChatMessage(messageId,userId) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Returns the message the server created for the uploaded part, without storing it locally.
     */
    override suspend fun uploadFile( chatId: String, file: MultipartBody.Part ): Resource<PrivateChatMessage> {
        return when (val result = safeApiCall({ api.uploadFile(chatId, file) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Uses upsert so a chat that is already stored is replaced rather than duplicated.
     */
    override suspend fun insertOrUpdateChatList(chat: PrivateChatListItemEntity) {
        println("-----------> "+chat.toJson())
        db.privateChatListDao().upsertChat(chat)
    }

    /**
     * Uses a plain insert, unlike the chat list, so what happens on an existing key depends on the
     * DAO's conflict strategy.
     */
    override suspend fun insertMessageInChat( message: PrivateChatMessageListEntity ) {
        println("-----------> "+message.toJson())
        db.privateChatMessageDao().insert(message)
    }

    /**
     * Empties the local message store of every chat, together with the messages' remote keys, so
     * the next load of any chat starts again from the server. The chat list is left as it is.
     */
    override suspend fun clearPrivateChatMessages() {
        withContext(Dispatchers.IO) {
            // Running both deletes in one transaction means no reader can see remote keys left
            // over for messages that are already gone.
            db.withTransaction {
                db.privateChatMessageDao().clearAllMessages()
                db.privateChatMessageRemoteKeysDao().clearAllRemoteKeys()
            }
        }
    }

    override suspend fun clearAppDb() {
        // Room's clearAllTables must not run on the main thread, so it is moved to the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            db.clearAllTables()
        }
    }

    /**
     * Calls the API directly instead of through safeApiCall, so no token refresh is tried here.
     */
    override suspend fun getOrCreateChatId(receiverUserId:Long ): Resource<GetOrCreateChatIdResponse> = withContext(Dispatchers.IO) {
        try {
            val response = api.getOrCreateChatId(receiverUserId)

            // Success needs both a 2xx status and a non-null data field. A 200 response with null
            // data still becomes an error.
            if (response.isSuccessful && response.body()?.data != null) {
                SalsaLogger.d("ChatRepository", "getOrCreateChatId: ${response.body()!!.data}")
                Resource.Success(response.body()!!.data!!)
            } else {
               Resource.Error( message = "Failed to fetch chat data")
            }
        } catch (e: Exception) {
           // Any exception becomes an error carrying its localized message, or "Error" when that
           // message is null.
           Resource.Error( message = e.localizedMessage ?: "Error")
        }
    }

    override suspend fun createPremiumGift(
        file: MultipartBody.Part,
        request: CreatePremiumGiftMessageRequest
    ): Resource<PremiumGiftResponse> {
        // Uses no safeApiCall: the gift part and JSON body go straight to the API.
        return try {
            // Numeric fields are written without quotes and only messageId is quoted. For example,
            // sender 5, receiver 9, gift 3 and message "m1" give {"senderId": 5, "receiverId": 9,
            // "giftId": 3, "messageId": "m1"}.
            val payload = """
            {
              "senderId": ${request.senderId},
              "receiverId": ${request.receiverId},
              "giftId": ${request.giftId},
              "messageId": "${request.messageId}"
            }
        """.trimIndent()

            // The JSON is sent as a typed request body next to the file part, so the server
            // receives it as its own multipart field.
            val requestBody = payload
                .toRequestBody("application/json; charset=utf-8".toMediaType())

            val response = api.createPremiumGift(file, requestBody)

            Resource.Success(response)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Every other failure becomes an error with code 0 and no message.
            Resource.Error(code = 0)
        }
    }

    override suspend fun unlockPremiumGift( messageId: String ): Resource<UnlockPremiumGiftResponse> {

        // Unlike the other wrappers, this one passes the error code through as well as the
        // message, so callers can branch on it.
        return when (val result= safeApiCall({api.unlockPremiumGift(messageId)}, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message, code = result.code)
            is Resource.Loading -> Resource.Loading
        }

    }

    /**
     * Uploads media on its own, with no chat id, and returns the server's upload response
     * unchanged.
     */
    override suspend fun uploadMessageMedia( file: MultipartBody.Part ): Resource<UploadMessageMediaResponse> {
        return when (val result= safeApiCall({api.uploadMessageMedia(file)}, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }


}
