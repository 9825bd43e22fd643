/*
 * Loads the friends list page by page for Android Paging by reusing one fixed request with only
 * the page number changed. Each load goes through the base repository's authenticated safe-call
 * wrapper, and its Resource result becomes a LoadResult. Page keys start at
 * FRIENDS_LIST_STARTING_PAGE_INDEX and step by one in each direction.
 */
package app.welronex.data.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.remote.feature.profile.request.FriendsListRequest
import app.welronex.model.remote.feature.profile.response.FriendsListItem
import app.welronex.model.remote.feature.profile.response.FriendsListResponse

class FriendsListPagingSource(
    private val api: UserProfileApi,
    private val request: FriendsListRequest,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository
) : PagingSource<Int, FriendsListItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FriendsListItem> {
        // A null key comes on the first load, or on a refresh when getRefreshKey returns null, so
        // loading starts at page 1.
        val page = params.key ?: FRIENDS_LIST_STARTING_PAGE_INDEX
        // Only the page changes, so the other fields of the shared request stay the same on every
        // load.
        val pagingRequest = request.copy(page = page)

        return try {
            val result = baseRepository.safeApiCall(
                apiCall = { api.getFriendsList(pagingRequest) },
                requiresAuth = true,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )
            
            // Loading is not a final answer for one load, so it is reported as an error.
            when (result) {
                is Resource.Success -> {
                    val data: FriendsListResponse = result.data
                    // An empty list ends paging even when hasNextPage is true; page 3 with items
                    // and hasNextPage gives nextKey 4.
                    val nextKey: Int? = if (data.data.isNotEmpty() && data.meta.hasNextPage) {
                        page + 1
                    } else {
                        null
                    }
                    // For prevKey, page 1 gives null, so it is the top, and page 3 gives 2.
                    LoadResult.Page(
                        data = data.data.toList(),
                        prevKey = if (page == FRIENDS_LIST_STARTING_PAGE_INDEX) null else page - 1,
                        nextKey = nextKey
                    )
                }
                is Resource.Error -> LoadResult.Error(Throwable(result.message))
                is Resource.Loading -> LoadResult.Error(Throwable("Loading state not supported in PagingSource"))
            }
        } catch (e: Exception) {
            // Exceptions become an Error result instead of escaping from load.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, FriendsListItem>): Int? {
        // A page with prevKey 2 reloads as 3; page 1 with nextKey 2 reloads as 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }
}
