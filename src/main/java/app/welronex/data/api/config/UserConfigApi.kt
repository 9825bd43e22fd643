/*
 * Declares one Retrofit suspend call that fetches the user configuration, wrapped in a raw
 * Response.
 */
package app.welronex.data.api.config

import app.welronex.model.remote.feature.auth.response.UserConfigResponse
import retrofit2.Response
import retrofit2.http.GET

interface UserConfigApi {

    @GET("user-config")
    suspend fun getUserConfig(): Response<UserConfigResponse>
}
