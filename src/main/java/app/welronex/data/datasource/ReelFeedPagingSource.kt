/*
 * Loads reels page by page for the Paging library. Each load copies the query with the requested
 * page number and sends it through safeApiCall with authentication required. It then maps the
 * returned items to ReelEntity. Success, error or any thrown exception each become a LoadResult.
 * Keys are page numbers starting at REEL_LIST_STARTING_PAGE_INDEXS.
 */
package app.welronex.data.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.reel.ReelApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.reel.ReelEntity
import app.welronex.model.remote.feature.profile.request.UserMediaQuery

import com.example.logger.SalsaLogger

class ReelFeedPagingSource(
    private val api: ReelApi,
    private val query: UserMediaQuery,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository
) : PagingSource<Int, ReelEntity>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReelEntity> {
        // A null key comes on the first load or a refresh with no anchor, so loading starts at
        // page 1.
        val page = params.key ?: REEL_LIST_STARTING_PAGE_INDEXS

        try {
            val result = baseRepository.safeApiCall(
                apiCall = { api.getReelFeed(query.copy(page = page).toMap()) },
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi,
                requiresAuth = true,
            )

            return when (result) {
                is Resource.Success -> {
                    // A missing body or item list gives an empty page, not an error.
                    val data: List<ReelEntity> = result.data?.data?.map { it.toEntity() } ?: emptyList()
                    // For example, page 3 with items gives prevKey 2 and nextKey 4. Page 1 has no
                    // previous key, and an empty page ends forward paging.
                    LoadResult.Page(
                        data = (data),
                        prevKey = if (page == REEL_LIST_STARTING_PAGE_INDEXS) null else page - 1,
                        nextKey = if (data.isEmpty()) null else page + 1
                    )
                }
                is Resource.Error -> {
                    SalsaLogger.d("YR","check log ${result.message}")
                    LoadResult.Error(Throwable(result.message))
                }
                else -> LoadResult.Error(Throwable("Unexpected Paging state"))
            }
        } catch (e: Exception) {
            SalsaLogger.d("YR","check logs ${e.message}")
           return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ReelEntity>): Int? {
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            // Rebuilds the page that holds the anchor from its neighbours' keys: prevKey 2 gives
            // 3, otherwise nextKey 4 gives 3. With no anchor or page it yields null.
            page?.prevKey?.plus(1)
                ?: page?.nextKey?.minus(1)
        }
    }
}
