/*
 * Sends the age-verified flag to the repository and returns its Resource-wrapped response
 * unchanged, so success and error handling rest with the repository and the caller.
 */
package app.welronex.domain.usecase.forceupdate

import app.welronex.core.network.Resource
import app.welronex.domain.repository.forceupdate.UpdateAgeVerificationRepository
import app.welronex.model.remote.forceupdate.response.UpdateAgeVerificationResponse
import javax.inject.Inject

class UpdateAgeVerificationUseCase @Inject constructor(
    private val repository: UpdateAgeVerificationRepository
) {
    suspend operator fun invoke(isAgeVerified: Boolean): Resource<UpdateAgeVerificationResponse> =
        repository.updateAgeVerificationStatus(isAgeVerified)
}
