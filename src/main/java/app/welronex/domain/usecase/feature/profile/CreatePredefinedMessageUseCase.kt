/*
 * Forwards a predefined-message creation request to the repository and returns its Resource
 * directly, without a flow or loading state.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.CreatePredefinedMessageRequest
import app.welronex.model.local.feature.profile.PredefinedMessage

import javax.inject.Inject

class CreatePredefinedMessageUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    /**
     * Suspends in the caller's context; no dispatcher switch happens here.
     */
    suspend operator fun invoke(
        request: CreatePredefinedMessageRequest
    ): Resource<PredefinedMessage> = repository.createPredefinedMessage(request)
}
