/*
 * Fills the local database with explore stream pages fetched over the network, for a Paging source
 * that reads from the same tables. Each load picks a page number from the load type and from the
 * remote key stored beside the last loaded item. It then calls the stream API through the
 * repository's authenticated call helper and writes the items and their keys in one transaction. A
 * refresh wipes both tables first, so the list restarts at the first page. Prepend is never
 * fetched, so the list only grows at its end.
 */
package app.welronex.data.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import app.welronex.core.network.Resource
import app.welronex.data.api.stream.StreamApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.data.db.WelroNexDatabase
import app.welronex.data.db.stream.explore.ExploreStreamListDao
import app.welronex.data.db.stream.explore.ExploreStreamListRemoteKeys
import app.welronex.data.db.stream.explore.ExploreStreamListRemoteKeysDao
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.stream.ExploreStreamListItemEntity
import app.welronex.model.remote.stream.request.StreamListQuery

@OptIn(ExperimentalPagingApi::class)
class ExploreStreamListRemoteMediator(
    private val api: StreamApi,
    private val database: WelroNexDatabase,
    private val query: StreamListQuery,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository
) : RemoteMediator<Int, ExploreStreamListItemEntity>() {

    private val streamDao: ExploreStreamListDao = database.exploreStreamListDao()
    private val remoteKeysDao: ExploreStreamListRemoteKeysDao = database.exploreStreamListRemoteKeysDao()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ExploreStreamListItemEntity>
    ): MediatorResult {
        val page = when (loadType) {
            LoadType.REFRESH -> EXPLORE_STREAM_LIST_STARTING_PAGE_INDEX
            // Pages are only fetched forward, so the start of the list is always treated as
            // reached.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> {
                val lastItem = state.lastItemOrNull()
                // Nothing loaded yet (the first refresh is still being written): not the end, so a
                // later append can still ask for the next page.
                if (lastItem == null) {
                    return MediatorResult.Success(endOfPaginationReached = false)
                }
                // A missing key or a null next key means the last stored page was the final one.
                val remoteKey = remoteKeysDao.getRemoteKey(lastItem.id)
                    ?: return MediatorResult.Success(endOfPaginationReached = true)
                remoteKey.nextKey ?: return MediatorResult.Success(endOfPaginationReached = true)
            }
        }

        return try {
            // Only the page changes, and other query fields such as the limit are kept.
            val pagingQuery = query.copy(page = page)
            val response = baseRepository.safeApiCall(
                apiCall = { api.getStreamsWithPaging(pagingQuery.toMap()) },
                requiresAuth = true,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )

            val streamDto = when (response) {
                is Resource.Success -> response.data.data.streams.data
                is Resource.Error -> return MediatorResult.Error(Throwable(response.message))
                is Resource.Loading -> return MediatorResult.Error(Throwable("Loading state not supported in RemoteMediator"))
            }

            val entities = streamDto.map { it.toExploreStreamListItemEntity() }
            // A short page ends the list: with a limit of 20, a page of 12 items sets no next key.
            val endOfPaginationReached = entities.isEmpty() || entities.size < pagingQuery.limit

            database.withTransaction {
                // Clearing inside the same transaction as the insert keeps readers from seeing an
                // empty list between the two steps.
                if (loadType == LoadType.REFRESH) {
                    streamDao.clearStreams()
                    remoteKeysDao.clearRemoteKeys()
                }

                // Every item on page 3 gets prevKey 2 and nextKey 4, unless page 3 is the last
                // page.
                val keys = entities.map { item ->
                    ExploreStreamListRemoteKeys(
                        streamId = item.id,
                        prevKey = if (page == EXPLORE_STREAM_LIST_STARTING_PAGE_INDEX) null else page - 1,
                        nextKey = if (endOfPaginationReached) null else page + 1
                    )
                }

                remoteKeysDao.insertAll(keys)
                streamDao.insertAll(entities)
            }

            MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (throwable: Exception) {
            // Failures thrown by the call or by the writes become an error result.
            MediatorResult.Error(throwable)
        }
    }
}
