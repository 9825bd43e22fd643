/*
 * Pages stream search results for the Paging library. It copies the query with the page number,
 * calls the stream API through safeApiCall with authentication required, and maps each stream to
 * ForYouStreamListItemEntity. Unlike the reel feed, it stops paging when the server's meta data
 * reports no further page. Errors, Loading and exceptions each become LoadResult.Error.
 */
package app.welronex.data.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.welronex.core.network.Resource
import app.welronex.data.api.stream.StreamApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.remote.stream.request.StreamListQuery

class SearchStreamPagingSource(
    private val api: StreamApi,
    private val query: StreamListQuery,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository
) : PagingSource<Int, ForYouStreamListItemEntity>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ForYouStreamListItemEntity> {
        // A null key means the first load, so it starts at page 1.
        val page = params.key ?: SEARCH_LIST_STARTING_PAGE_INDEX

        return try {
            val result = baseRepository.safeApiCall(
                apiCall = { api.getStreamsWithPaging(query.copy(page = page).toMap()) },
                requiresAuth = true,
                preferenceRepository =  preferenceRepository,
                tokenRefreshApi =  tokenRefreshApi
            )

            when (result) {
                is Resource.Success -> {
                    // The body is expected on success. If it is null, the throw is caught below
                    // and returned as LoadResult.Error.
                    val response = result.data!!
                    val data = response.data.streams.data.map { it.toForYouStreamListItemEntity() }
                    val meta = response.data.streams.meta
                    // All three conditions must hold, and a null hasNextPage counts as false. With
                    // lastPage 5, page 4 gets nextKey 5, while page 5 stops because 5 < 5 fails.
                    val hasMoreData = data.isNotEmpty() &&
                            (meta.hasNextPage == true && page < meta.lastPage)

                    LoadResult.Page(
                        data = data,
                        prevKey = if (page == SEARCH_LIST_STARTING_PAGE_INDEX) null else page - 1,
                        nextKey = if (hasMoreData) page + 1 else null
                    )
                }
                is Resource.Error -> LoadResult.Error(Throwable(result.message))
                is Resource.Loading -> LoadResult.Error(Throwable("Loading state not supported in PagingSource"))
            }
        } catch (e: Exception) {
            // Exceptions from the call or the mapping reach the pager as an error result.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ForYouStreamListItemEntity>): Int? {
        // The refresh key rebuilds the anchor's page as prevKey + 1, or else nextKey - 1.
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            page?.prevKey?.plus(1)
                ?: page?.nextKey?.minus(1)
        }
    }
}
