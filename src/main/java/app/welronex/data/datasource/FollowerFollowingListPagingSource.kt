/*
 * Each load copies the request with the current page number and calls the following or follower
 * endpoint through the base repository's authenticated call, passing the token refresh API. A
 * successful response is mapped item by item into local entities, and the page keys step by one
 * from the current page. An error result, the loading state or a thrown exception each become a
 * LoadResult.Error. The refresh key is taken from the page closest to the scroll anchor.
 */
package app.welronex.data.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest
import app.welronex.model.remote.feature.profile.response.FollowerFollowingListResponse

const val FF_LIST_STARTING_PAGE_INDEX = 1

/**
 * Pages either the followers or the following list of the signed-in user, chosen by [listType]
 * ("followers" or "following"). Each row's isFollowing comes from the locally stored following
 * list, so the screen can show a follow or unfollow action without another request.
 */
class FollowerFollowingListPagingSource(
    private val api: UserProfileApi,
    private val listType: String,
    private val request: FollowerFollowingListRequest,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository
) : PagingSource<Int, FollowerFollowingEntity>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FollowerFollowingEntity> {
        val page = params.key ?: FF_LIST_STARTING_PAGE_INDEX
        val pagingRequest = request.copy(page = page)

        return try {
            val result = baseRepository.safeApiCall(
                apiCall = {
                    if (listType == "following") api.getFollowingList(pagingRequest)
                    else api.getFollowerList(pagingRequest)
                },
                requiresAuth = true,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )

            when (result) {
                is Resource.Success -> {
                    val data: FollowerFollowingListResponse = result.data
                    // The following flag is looked up once per item when the page is built. A
                    // follow or unfollow made later shows in these rows only after the list
                    // reloads.
                    val entities = data.data.map { item ->
                        item.toEntity(isFollowing = protoBuff.getIsFollowingUser(item.userid))
                    }
                    // As in the friends list, an empty page ends paging even when the server
                    // still reports a next page.
                    val nextKey: Int? = if (entities.isNotEmpty() && data.meta.hasNextPage) page + 1 else null
                    LoadResult.Page(
                        data = entities,
                        prevKey = if (page == FF_LIST_STARTING_PAGE_INDEX) null else page - 1,
                        nextKey = nextKey
                    )
                }
                is Resource.Error -> LoadResult.Error(Throwable(result.message))
                is Resource.Loading -> LoadResult.Error(Throwable("Loading state not supported in PagingSource"))
            }
        } catch (e: Exception) {
            // Exceptions that escape safeApiCall, including those from the per-item following
            // lookup, become an error result instead of crashing the pager.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, FollowerFollowingEntity>): Int? {
        // Gives the anchor page's own key: its prevKey plus one, or for the first page its nextKey
        // minus one. The result is null when there is no anchor or no nearby loaded page.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }
}
