/*
 * Sends a like for one reel through the repository and suspends until the repository returns a
 * Resource-wrapped LikeData result.
 */
package app.welronex.domain.usecase.feature.reel

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.reel.ReelRepository
import app.welronex.model.remote.reel.LikeData
import javax.inject.Inject

class LikeReelUseCase @Inject constructor(
    private val repository: ReelRepository
) {
    /**
     * The mediaId is forwarded unchanged to the repository.
     */
    suspend operator fun invoke(mediaId: String): Resource<LikeData> {
        // The Resource comes back unchanged, with no retry or caching added here, so callers
        // handle every state it carries.
        return repository.likeReel(mediaId)
    }
}
