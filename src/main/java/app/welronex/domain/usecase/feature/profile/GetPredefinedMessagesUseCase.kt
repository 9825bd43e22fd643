/*
 * Gets the predefined messages for one user id in a single suspend call.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.PredefinedMessage
import javax.inject.Inject

class GetPredefinedMessagesUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    /**
     * Returns no flow and no loading marker, and does not switch dispatchers itself. The caller
     * gets the repository's Resource directly.
     */
    suspend operator fun invoke(userId: Long): Resource<List<PredefinedMessage>> {
        return repository.getPredefinedMessages(userId)
    }
}
