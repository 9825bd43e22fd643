/*
 * Loads FAQ entries page by page for the Paging library, starting at page 1. Each load sends the
 * stored query with only its page number replaced, through the base repository's authenticated
 * call, which is also given the preferences and token refresh API. A success becomes a page whose
 * keys step by one from the current page. Errors, the unsupported loading state and any thrown
 * exception all become load errors.
 */
package app.welronex.data.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.remote.feature.profile.request.FAQQuery
import app.welronex.model.remote.feature.profile.response.FAQ

const val FAQ_LIST_STARTING_PAGE_INDEX = 1

class FAQPagingSource(
    private val api: UserProfileApi,
    private val query: FAQQuery,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository
) : PagingSource<Int, FAQ>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FAQ> {
        val page = params.key ?: FAQ_LIST_STARTING_PAGE_INDEX

        return try {
            val response = baseRepository.safeApiCall(
                apiCall = {
                    api.getFAQs(query.copy(page = page).toMap())
                },
                requiresAuth = true,
                preferenceRepository, tokenRefreshApi
            )

            when (response) {
                is Resource.Success -> {
                    val result = response.data
                    // Paging stops when a page comes back empty or meta reports no next page; for
                    // example, page 3 with items and hasNextPage gives nextKey 4.
                    val endOfPagination =
                        if (result.data.isEmpty() || !result.meta.hasNextPage) null else page + 1

                    LoadResult.Page(
                        data = result.data.map { it },
                        prevKey = if (page == FAQ_LIST_STARTING_PAGE_INDEX) null else page - 1,
                        nextKey = endOfPagination
                    )
                }

                is Resource.Error -> {
                    // Only the message text is kept, wrapped in a plain Throwable.
                    LoadResult.Error(Throwable(response.message))
                }

                is Resource.Loading -> LoadResult.Error(Throwable("Loading state not supported in PagingSource"))
            }
        } catch (e: Exception) {
            // Exceptions that escape safeApiCall become an error result, so the pager can retry
            // instead of failing.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, FAQ>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)

        // Works out the anchor page's own key from its neighbours: prevKey 2 gives 3, and on the
        // first page nextKey 2 gives 1. The result is null when no loaded page is near the anchor.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }
}
