/*
 * Serves the blocked-user list to Paging 3 one numbered page at a time. Each load sends the stored
 * query with only its page changed. The call goes through BaseRepository.safeApiCall with
 * authentication and token-refresh inputs, and the returned Resource becomes a LoadResult.
 * getRefreshKey turns the scroll anchor back into a page number.
 */
package app.welronex.data.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.remote.feature.profile.request.BlockedUserListQuery
import app.welronex.model.remote.feature.profile.response.BlockedUserListItem
import app.welronex.model.remote.feature.profile.response.BlockedUserListResponse

class BlockedUserListPagingSource(
    private val api: UserProfileApi,
    private val request: BlockedUserListQuery,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository
) : PagingSource<Int, BlockedUserListItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BlockedUserListItem> {

        // Initial loads and refreshes have no key, so they start at page 1, which also gives a
        // null prevKey.
        val currentPage = params.key ?: BLOCKED_USER_LIST_STARTING_PAGE_INDEX

        return try {
            val response = baseRepository.safeApiCall(
                apiCall = { api.getBlockedUserList(request.copy(page = currentPage).toMap()) },
                requiresAuth = true,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )

            // Loading is not a final result, so it is reported as a load error, the same as Error.
            when (response) {
                is Resource.Success -> {
                    val data = (response.data as BlockedUserListResponse)
                    // An empty page stops paging even if the server reports more. For example,
                    // page 3 with items and hasNextPage true gives nextKey 4.
                    val nextKey = if (data.data.isNotEmpty() && data.meta.hasNextPage)
                        currentPage + 1 else null

                    LoadResult.Page(
                        data = data.data,
                        prevKey = if (currentPage == BLOCKED_USER_LIST_STARTING_PAGE_INDEX) null else currentPage - 1,
                        nextKey = nextKey
                    )
                }
                is Resource.Error -> LoadResult.Error(Throwable(response.message))
                is Resource.Loading -> LoadResult.Error(Throwable("Loading state not supported in PagingSource"))
            }
        } catch (e: Exception) {
            // Thrown exceptions, including a failed cast of the response data, become load errors
            // instead of escaping to the pager.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, BlockedUserListItem>): Int? {
        // Recovers the anchor page's own number: prevKey 2 plus 1 and nextKey 4 minus 1 both give
        // 3. With no anchor the result is null, so the refresh starts again at page 1.
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }
}
