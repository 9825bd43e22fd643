/*
 * Passes an agency code straight to the repository; unlike the upload use cases, it suspends once
 * on the caller's dispatcher and returns one resource with no loading state.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.VerifyAgencyCodeResponse
import javax.inject.Inject

class VerifyAgencyCodeUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    suspend operator fun invoke(code: String): Resource<VerifyAgencyCodeResponse> {
        return repository.verifyAgencyCode(code)
    }
}
