/*
 * Removes a like from one reel through the repository and suspends until the repository returns a
 * Resource-wrapped LikeCountData result.
 */
package app.welronex.domain.usecase.feature.reel

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.reel.ReelRepository
import app.welronex.model.remote.reel.LikeCountData
import javax.inject.Inject

class UnlikeReelUseCase @Inject constructor(
    private val repository: ReelRepository
) {
    /**
     * Returns LikeCountData rather than LikeData.
     */
    suspend operator fun invoke(mediaId: String): Resource<LikeCountData> {
        // Nothing is retried or remapped here, so the caller reads success or failure straight
        // from the Resource.
        return repository.unlikeReel(mediaId)
    }
}
