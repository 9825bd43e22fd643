/*
 * Wraps the raw agency code in UpdateAgencyCodeRequest and returns the repository's Resource
 * directly.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.request.UpdateAgencyCodeRequest
import app.welronex.model.remote.feature.profile.request.UpdateAgencyCodeResponse
import javax.inject.Inject

class UpdateAgencyCodeUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    /**
     * No Loading emission or dispatcher switch here; the repository call runs in the caller's
     * coroutine context.
     */
    suspend operator fun invoke(code: String): Resource<UpdateAgencyCodeResponse> {
        return repository.updateAgencyCode(UpdateAgencyCodeRequest(code))
    }
}
