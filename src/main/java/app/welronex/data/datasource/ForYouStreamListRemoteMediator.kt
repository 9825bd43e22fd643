/*
 * Loads pages of a stream list from the network into a Room database for a Paging RemoteMediator,
 * and stores a remote key for each item. A refresh starts from the first page and clears the
 * stored streams and keys inside the same transaction as the insert. An append takes its page
 * number from the key saved for the last loaded item, and prepend never fetches. Each Resource
 * result from safeApiCall becomes a MediatorResult.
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
import app.welronex.data.db.stream.foryou.ForYouStreamListRemoteKeys
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.remote.stream.request.StreamListQuery

import com.example.logger.SalsaLogger

/**
 * Refresh loads from this index, and items on this page get a null prevKey.
 */
const val FOR_YOU_STREAM_LIST_STARTING_PAGE_INDEX = 1

@OptIn(ExperimentalPagingApi::class)
class ForYouStreamListRemoteMediator(
    private val api: StreamApi,
    private val database: WelroNexDatabase,
    private val query: StreamListQuery,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository,
) : RemoteMediator<Int, ForYouStreamListItemEntity>() {

    private val streamDao = database.forYouStreamListDao()
    private val remoteKeysDao = database.forYouStreamListRemoteKeysDao()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ForYouStreamListItemEntity>
    ): MediatorResult {
        val page: Int = when (loadType) {
            LoadType.REFRESH -> FOR_YOU_STREAM_LIST_STARTING_PAGE_INDEX
            // Prepend reports the end at once because loading only grows at the end of the list.
            LoadType.PREPEND -> return MediatorResult.Success(true)
            LoadType.APPEND -> {
                val lastItem = state.lastItemOrNull()
                    ?: return MediatorResult.Success(endOfPaginationReached = true)
                // A missing item, a missing key or a null nextKey all end pagination without a
                // request.
                val remoteKey = remoteKeysDao.getRemoteKey(lastItem.id)
                    ?: return MediatorResult.Success(endOfPaginationReached = true)
                remoteKey.nextKey ?: return MediatorResult.Success(endOfPaginationReached = true)
            }
        }

        return try {
            val paginatedQuery = query.copy(page = page)

            // Safe API call returns Resource<StreamsResponse>
            val apiResponse = baseRepository.safeApiCall(
                apiCall = { api.getStreamsWithPaging(paginatedQuery.toMap()) },
                requiresAuth = true,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )

            when (apiResponse) {
                is Resource.Success -> {
                    val streams = apiResponse.data.data.streams.data
                    val entities = streams.map { it.toForYouStreamListItemEntity() }
                    // A short page marks the end. For example, with a limit of 20, a reply of 12
                    // items gives true, and every key on that page gets a null nextKey.
                    val endOfPagination = entities.isEmpty() || entities.size < paginatedQuery.limit

                    // Insert into DB atomically
                    database.withTransaction {
                        // The clear runs in the same transaction as the inserts, so a failure
                        // rolls it back together with them.
                        if (loadType == LoadType.REFRESH) {
                            streamDao.clearStreams()
                            remoteKeysDao.clearRemoteKeys()
                        }
                        // All items on a page share the same keys. For example, page 3 that is not
                        // the last gets prevKey 2 and nextKey 4.
                        val keys = entities.map { entity ->
                            ForYouStreamListRemoteKeys(
                                streamId = entity.id,
                                prevKey = if (page == FOR_YOU_STREAM_LIST_STARTING_PAGE_INDEX) null else page - 1,
                                nextKey = if (endOfPagination) null else page + 1
                            )
                        }
                        remoteKeysDao.insertAll(keys)
                        streamDao.insertAll(entities)
                    }

                    MediatorResult.Success(endOfPaginationReached = endOfPagination)
                }

                is Resource.Error -> {
                    // The error message is wrapped in a Throwable so that Paging shows a load
                    // error.
                    MediatorResult.Error(Throwable(apiResponse.message))
                }

                is Resource.Loading -> {
                    // RemoteMediator does not handle loading
                    MediatorResult.Error(Throwable("Loading state not supported in RemoteMediator"))
                }
            }
        } catch (e: Exception) {
            // Exceptions from the request, the mapping or the transaction are logged and returned
            // as an error result instead of being thrown.
            SalsaLogger.d("RemoteMediator", "Error: ${e.message}")
            MediatorResult.Error(e)
        }
    }
}
