/*
 * Loads one user's photos page by page for the Paging library. Each page comes from an
 * authenticated call run through the base repository's safeApiCall, together with the preferences
 * repository and token refresh API. Integer page numbers are the keys: load turns a key into a
 * request and works out the neighbouring keys, and getRefreshKey chooses which page to reload
 * around the current position.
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

const val PHOTO_LIST_STARTING_PAGE_INDEX = 1

class UserPhotosPagingSource(
    private val api: UserProfileApi,
    private val userId: Long,
    private val query: UserMediaQuery,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
    private val baseRepository: BaseRepository
) : PagingSource<Int, MediaEntity>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaEntity> {
        // A null key means the initial load, so paging begins at page 1.
        val page = params.key ?: PHOTO_LIST_STARTING_PAGE_INDEX

        return try {
            // Only the page field of the query is replaced on each call, so every other query
            // setting stays the same across pages.
            val response = baseRepository.safeApiCall(
                apiCall = {
                    api.getUserPhotos(userId, query.copy(page = page).toMap())
                },
                requiresAuth = true,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )

            when (response) {
                is Resource.Success -> {
                    val data = response.data
                    // An empty page ends paging even if the server reports more pages, so no
                    // further loads follow it.
                    val nextKey = if (data.data.isEmpty() || !data.meta.hasNextPage) {
                        null
                    } else {
                        page + 1
                    }

                    // Example: page 3 with more pages yields prevKey 2 and nextKey 4, while page 1
                    // yields prevKey null.
                    LoadResult.Page(
                        data = data.data.map { it.toEntity() },
                        prevKey = if (page == PHOTO_LIST_STARTING_PAGE_INDEX) null else page - 1,
                        nextKey = nextKey
                    )
                }

                is Resource.Error -> LoadResult.Error(Throwable(response.message))
                is Resource.Loading -> LoadResult.Error(Throwable("Loading state not supported in PagingSource"))
            }
        } catch (exception: Exception) {
            // An exception thrown while fetching or mapping is returned as an error result instead
            // of propagating.
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, MediaEntity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own number from a neighbour. A prevKey of 2 gives 3; on
            // page 1, a nextKey of 2 gives 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
