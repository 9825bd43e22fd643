/*
 * Passes a media id to the repository's delete call and returns its Unit Resource unchanged.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository

import javax.inject.Inject

class DeleteMediaUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    /**
     * Runs in the caller's coroutine context.
     */
    suspend operator fun invoke(mediaId: String): Resource<Unit> {
        return repository.deleteMedia(mediaId)
    }
}
