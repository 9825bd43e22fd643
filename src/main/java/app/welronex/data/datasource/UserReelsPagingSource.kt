/*
 * Loads one user's reels for the Paging library, fetching each page through the base repository's
 * safeApiCall with authentication. It uses integer page keys and starts at page 1. load maps each
 * response to MediaEntity items plus the neighbouring keys, and getRefreshKey picks the page to
 * restart from after invalidation.
 */
package app.welronex.data.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.remote.feature.profile.request.UserMediaQuery

const val REEL_LIST_STARTING_PAGE_INDEX = 1

class UserReelsPagingSource(
    private val api: UserProfileApi,
    private val userId: Long,
    private val query: UserMediaQuery,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository
) : PagingSource<Int, MediaEntity>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaEntity> {
        // The initial load arrives without a key and falls back to the starting page.
        val page = params.key ?: REEL_LIST_STARTING_PAGE_INDEX

        return try {
            // Copying the query with the current page keeps its other settings fixed while the
            // page number advances.
            val response = baseRepository.safeApiCall(
                apiCall = {
                    api.getUserReels(userId, query.copy(page = page).toMap())
                },
                requiresAuth = true,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )

            when (response) {
                is Resource.Success -> {
                    val data = response.data
                    // Both an empty result and a false hasNextPage stop paging forward.
                    val nextKey = if (data.data.isEmpty() || !data.meta.hasNextPage) {
                        null
                    } else {
                        page + 1
                    }

                    // Page 5 with more pages gives keys 4 and 6, and the starting page never gets
                    // a previous key.
                    LoadResult.Page(
                        data = data.data.map { it.toEntity() },
                        prevKey = if (page == REEL_LIST_STARTING_PAGE_INDEX) null else page - 1,
                        nextKey = nextKey
                    )
                }

                is Resource.Error -> LoadResult.Error(Throwable(response.message))
                is Resource.Loading -> LoadResult.Error(Throwable("Loading state not supported in PagingSource"))
            }
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, MediaEntity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // If the closest page has neither key, the result is null and the refresh starts again
            // from page 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
