/*
 * Sends the user's age verification flag to the API and wraps the outcome in a Resource, so that
 * every failure becomes an error code rather than a thrown exception.
 */
package app.welronex.data.repository.forceupdate

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.forceupdate.AppVersionApi
import app.welronex.domain.repository.forceupdate.UpdateAgeVerificationRepository
import app.welronex.model.remote.forceupdate.request.UpdateAgeVerificationRequest
import app.welronex.model.remote.forceupdate.response.UpdateAgeVerificationResponse
import javax.inject.Inject

class UpdateAgeVerificationRepositoryImpl @Inject constructor(private val api: AppVersionApi):
    UpdateAgeVerificationRepository {

    override suspend fun updateAgeVerificationStatus(isAgeVerified: Boolean): Resource<UpdateAgeVerificationResponse> {
        return try {
            val response = api.updateAgeVerification(
                UpdateAgeVerificationRequest(isAgeVerified)
            )
            // A successful status with no body still counts as an error carrying the HTTP code;
            // for example, a 204 with a null body becomes Resource.Error(204).
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                Resource.Error(response.code())
            }
        } catch (e: Exception) {
            // Any exception thrown by the call maps to code -1, which no HTTP status uses, so
            // callers can tell it apart from a server reply.
            Resource.Error(-1)
        }
    }

}
