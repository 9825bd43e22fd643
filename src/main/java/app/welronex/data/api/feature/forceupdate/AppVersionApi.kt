/*
 * Retrofit endpoints that fetch the app version record and patch user metadata; both return the
 * raw Response, so callers must check its status.
 */
package app.welronex.data.api.feature.forceupdate

import app.welronex.model.remote.forceupdate.request.UpdateAgeVerificationRequest
import app.welronex.model.remote.forceupdate.response.AppVersionResponse
import app.welronex.model.remote.forceupdate.response.UpdateAgeVerificationResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface AppVersionApi {

    @GET("users/app-version/fetch")
    suspend fun getAppVersion(): Response<AppVersionResponse>


    /**
     * Same path and method as UserProfileApi.saveUserFcmToken; only the body type differs.
     */
    @PATCH("users/update/meta")
    suspend fun updateAgeVerification(
        @Body request: UpdateAgeVerificationRequest
    ): Response<UpdateAgeVerificationResponse>
}
