/*
 * Fetches one page of user profiles through the same repository call that the For You streams use
 * case makes, keeping only the userProfiles section of the response. Each profile is mapped to a
 * UserEntity, and that section's meta is copied into a PaginationMeta so the caller can decide
 * whether to request another page.
 */
package app.welronex.domain.usecase.feature.foryou

import android.util.Log

import app.welronex.core.common.utils.CommonTypes
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.remote.stream.request.StreamListQuery

import javax.inject.Inject

class GetUserProfilesManualPagingUseCase @Inject constructor(
    private val repository: StreamRepository
) {
    suspend operator fun invoke(query: StreamListQuery): UserProfilesResult {
        val response = repository.getForYouStreamsWithManualPaging(query)
        Log.d("dsdddsdsdsdsdsds", response.data.toString())

        return UserProfilesResult(
            list = response.data.userProfiles.data.map { userProfile ->
                userProfile.toUserEntity()
            },
            paginationMeta = CommonTypes.PaginationMeta(
                page = response.data.userProfiles.meta.page,
                lastPage = response.data.userProfiles.meta.lastPage,
                total = response.data.userProfiles.meta.total,
                hasNextPage = response.data.userProfiles.meta.hasNextPage
            )
        )
    }
}
