/*
 * Loads the private chat list page by page from the chat API into the local database, so the paged
 * list reads from Room while this mediator fills it. Each successful page is stored together with
 * one remote-key row per chat, recording which page comes before and after it. A refresh wipes
 * both tables and starts again from the first page. Later appends find their page number through
 * the key of the last item already loaded.
 */
package app.welronex.data.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.welronex.core.network.Resource
import app.welronex.data.api.feature.chat.ChatApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.data.db.WelroNexDatabase
import app.welronex.data.db.chat.PrivateChatListRemoteKeys
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.chat.PrivateChatListItemEntity
import app.welronex.model.remote.feature.chat.request.PrivateChatListRequest

/**
 * A refresh always requests this page, and keys for items on it get a null prevKey.
 */
const val PRIVATE_CHAT_LIST_STARTING_PAGE_INDEX = 1

@OptIn(ExperimentalPagingApi::class)
class PrivateChatListRemoteMediator(
    private val database: WelroNexDatabase,
    private val api: ChatApi,
    private val request: PrivateChatListRequest,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository
) : RemoteMediator<Int, PrivateChatListItemEntity>() {

    private val chatDao = database.privateChatListDao()
    private val remoteKeysDao = database.privateChatListRemoteKeysDao()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PrivateChatListItemEntity>
    ): MediatorResult {
        val currentPage = when (loadType) {
            LoadType.REFRESH -> PRIVATE_CHAT_LIST_STARTING_PAGE_INDEX
            // Pages only ever grow forward from the first page, so there is nothing to load before
            // it.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> {
                val lastItem = state.lastItemOrNull() ?: return MediatorResult.Success(endOfPaginationReached = true)
                // A null nextKey means the page holding the last item was the final one, so paging
                // stops without a network call.
                remoteKeysDao.getRemoteKey(lastItem.id)?.nextKey ?: return MediatorResult.Success(endOfPaginationReached = true)
            }
        }

        return try {
            val pagingRequest = request.copy(page = currentPage)
            val resource = baseRepository.safeApiCall(
                apiCall = { api.getPrivateChatList(pagingRequest.toMap()) },
                requiresAuth = true,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )

            when (resource) {
                is Resource.Success -> {
                    val items = resource.data.data.map { it.toEntity() }
                    // With a limit of 20, a page of 15 items ends paging. A full page of 20 does
                    // not, so the next append may come back empty.
                    val endOfPaginationReached = items.isEmpty() || items.size < pagingRequest.limit

                    // Clearing and inserting in one transaction keeps readers from seeing an empty
                    // list between the two steps.
                    database.withTransaction {
                        if (loadType == LoadType.REFRESH) {
                            chatDao.clearChats()
                            remoteKeysDao.clearRemoteKeys()
                        }

                        // Every chat on the page gets the same prev and next keys, so any item,
                        // including the last one, leads to the next page.
                        val keys = items.map { item ->
                            PrivateChatListRemoteKeys(
                                chatId = item.id,
                                prevKey = if (currentPage == PRIVATE_CHAT_LIST_STARTING_PAGE_INDEX) null else currentPage - 1,
                                nextKey = if (endOfPaginationReached) null else currentPage + 1
                            )
                        }
                        remoteKeysDao.insertAll(keys)
                        chatDao.insertAll(items)
                    }
                    MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
                }
                is Resource.Error -> MediatorResult.Error(Throwable(resource.message))
                is Resource.Loading -> MediatorResult.Error(Throwable("Loading state not supported in RemoteMediator"))
            }
        } catch (e: Exception) {
            // Network or database exceptions become an error result, so nothing is written and
            // Paging can retry.
            MediatorResult.Error(e)
        }
    }
}
