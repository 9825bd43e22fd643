/*
 * Declares one suspending call that sends an age-verification flag and wraps the reply in a
 * Resource.
 */
package app.welronex.domain.repository.forceupdate

import app.welronex.core.network.Resource
import app.welronex.model.remote.forceupdate.response.UpdateAgeVerificationResponse

interface UpdateAgeVerificationRepository {
    suspend fun updateAgeVerificationStatus(isAgeVerified: Boolean): Resource<UpdateAgeVerificationResponse>
}
