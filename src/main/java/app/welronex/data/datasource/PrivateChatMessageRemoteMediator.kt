/*
 * Fills the local Room cache of one private chat's messages from the chat API, page by page, for
 * Paging. A refresh loads the first page and wipes that chat's cached messages and keys. An append
 * reads the next page number from the remote key stored for the last loaded message, and prepend
 * is never fetched. Each page's messages are written in one transaction together with a key row
 * per message holding the previous and next page numbers, so a later append can resume from them.
 */
package app.welronex.data.datasource

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.chat.ChatApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.data.db.WelroNexDatabase
import app.welronex.data.db.chat.PrivateChatMessageRemoteKeys
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.chat.PrivateChatMessageListEntity
import app.welronex.model.remote.feature.chat.request.PrivateChatMessageListRequest

import com.example.logger.SalsaLogger

/**
 * Page fetched on refresh; a page with this index gets a null prevKey.
 */
const val PRIVATE_CHAT_MESSAGE_LIST_STARTING_PAGE_INDEX = 1

class PrivateChatMessageRemoteMediator(
    private val api: ChatApi,
    private val db: WelroNexDatabase,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository,
    private val request: PrivateChatMessageListRequest,
) : RemoteMediator<Int, PrivateChatMessageListEntity>() {

    private val remoteKeysDao = db.privateChatMessageRemoteKeysDao()
    private val dao = db.privateChatMessageDao()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PrivateChatMessageListEntity>,
    ): MediatorResult {
        return try {
            val page = when (loadType) {
                LoadType.REFRESH -> PRIVATE_CHAT_MESSAGE_LIST_STARTING_PAGE_INDEX

                LoadType.PREPEND -> {
                    return MediatorResult.Success(endOfPaginationReached = true)
                }

                LoadType.APPEND -> {
                    SalsaLogger.d("PrivateMessage", "APPEND")
                    // With nothing loaded yet there is no key to continue from, so appending
                    // stops.
                    val lastItem = state.lastItemOrNull()
                        ?: return MediatorResult.Success(endOfPaginationReached = true)

                    // Keys are looked up by message id and chat id together, matching how they are
                    // inserted below.
                    val remoteKey = remoteKeysDao.getRemoteKeysById(
                        lastItem.id,
                        lastItem.chatId
                    )
                        ?: return MediatorResult.Success(endOfPaginationReached = true)

                    // A null nextKey was stored when the last fetched page was short, so it marks
                    // the end.
                    remoteKey.nextKey
                        ?: return MediatorResult.Success(endOfPaginationReached = true)
                }
            }

            // Only the page number changes; chat id, limit and other fields come from the request
            // given at construction.
            val updatedRequest = request.copy(page = page)

            val response = baseRepository.safeApiCall(
                { api.getPrivateChatMessageList(updatedRequest.toMap()) },
                requiresAuth = true,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )

            when (response) {
                is Resource.Success -> {
                    val chatsEntity = response.data.data.map { it.toEntity() }
                    // A page ends pagination when it is empty or shorter than the limit; with
                    // limit 20, 20 messages means continue and 13 means stop.
                    val endOfPaginationReached =
                        !(chatsEntity.isNotEmpty() && chatsEntity.size >= updatedRequest.limit)

                    SalsaLogger.d("PrivateMessage", "Messages size: ${chatsEntity.size}")
                    SalsaLogger.d("PrivateMessage", "endOfPaginationReached: $endOfPaginationReached")

                    // Clearing and inserting share one transaction, so the cache is not left
                    // emptied without the new page and keys stay in step with messages.
                    db.withTransaction {
                        if (loadType == LoadType.REFRESH) {
                            SalsaLogger.d("PrivateMessage", "REFRESHED")
                            dao.clearAll(request.chatId)
                            remoteKeysDao.clearRemoteKeys(request.chatId)
                        }

                        // For page 3 with more to come, prevKey is 2 and nextKey is 4; every
                        // message on the page gets the same pair.
                        val prevKey = if (page == PRIVATE_CHAT_MESSAGE_LIST_STARTING_PAGE_INDEX) null else page - 1
                        val nextKey = if (endOfPaginationReached) null else page + 1

                        val keys = chatsEntity.map {
                            PrivateChatMessageRemoteKeys(
                                it.id,
                                it.chatId,
                                prevKey,
                                nextKey
                            )
                        }
                        remoteKeysDao.insertAll(keys)
                        dao.insertAll(chatsEntity)
                    }

                    MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
                }

                is Resource.Error -> {
                    MediatorResult.Error(Throwable(response.message))
                }

                is Resource.Loading -> {
                    // A Loading result is treated as the end of pagination, not as an error.
                    MediatorResult.Success(endOfPaginationReached = true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception is turned into an error result instead of propagating to Paging.
            MediatorResult.Error(e)
        }
    }
}
