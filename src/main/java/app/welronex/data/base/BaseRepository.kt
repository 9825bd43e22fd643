/*
 * Turns Retrofit calls into a Resource result instead of a raw Response or a thrown exception.
 * safeApiCall runs the call on the dispatcher. When an authenticated call gets a 401, it obtains
 * new tokens through refreshAccessToken and then invokes the same lambda once more. Callers pass
 * the preferences repository and refresh API on each call.
 */
package app.welronex.data.base

import android.util.Log

import app.welronex.core.network.Resource
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.remote.token.request.TokenRequest

import java.io.IOException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import retrofit2.HttpException
import retrofit2.Response

abstract class BaseRepository(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun <T : Any> safeApiCall(
        apiCall: suspend () -> Response<T>,
        requiresAuth: Boolean = true,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): Resource<T> {
        return withContext(dispatcher) {
            try {
                var response = apiCall()

                // Only one refresh and retry happens; a second 401 falls through to the Error
                // branch with code 401. With requiresAuth false, a 401 is reported directly.
                if (response.code() == 401 && requiresAuth) {
                    val newToken = refreshAccessToken(preferenceRepository, tokenRefreshApi)
                    if (newToken != null) {
                        response = apiCall()
                    } else {
                        // A failed refresh is reported as code 400, not the 401 that triggered it.
                        return@withContext Resource.Error(
                            400,
                            "Unable to refresh token"
                        )
                    }
                }

                if (response.isSuccessful) {
                    // A successful response with a null body throws at the non-null assertion and
                    // ends in the generic unexpected-error result below.
                    Resource.Success(data = response.body()!!)
                } else {
                    Resource.Error(
                        response.code(),
                        "Code: ${response.code()} Message: ${response.message()}"
                    )
                }

            } catch (httpException: HttpException) {
                Log.e("API Error", httpException.toString())
                Resource.Error(httpException.code(), httpException.message ?: "Unexpected error")

            } catch (ioException: IOException) {
                // IOException is caught before Exception, so connection failures keep their own
                // message.
                Log.e("Network Error", ioException.toString())
                Resource.Error(message = "Network error, please check your connection")

            } catch (exception: Exception) {
                exception.printStackTrace()
                Log.e("Unknown Error", exception.toString())
                Resource.Error(message = "An unexpected error occurred")
            }
        }
    }

    private suspend fun refreshAccessToken(
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi,
    ): String? {
        val refreshToken =
            preferenceRepository.getRefreshToken().first() // Fetch refresh token from preferences

        // A missing or empty refresh token skips the network call, so safeApiCall returns its
        // refresh-failure error.
        if (refreshToken.isNullOrEmpty()) return null

        return try {
            val response =
                tokenRefreshApi.refreshToken(TokenRequest(refreshToken)) // Send refresh token

            if (response.isSuccessful) {
                val newAccessToken = response.body()?.data?.token
                val newRefreshToken = response.body()?.data?.refreshToken

                // Both tokens are saved together, and only when both are present.
                if (newAccessToken != null && newRefreshToken != null) {
                    preferenceRepository.saveAccessToken(newAccessToken)
                    preferenceRepository.saveRefreshToken(newRefreshToken)
                    return newAccessToken // Return the new access token
                }
            } else if (response.code() == 401) {
                // Refresh token rejected, force logout
                handleAutoLogout(preferenceRepository)
            }
            null
        } catch (e: Exception) {
            // Any exception here, from the network or from the preference writes, counts as a
            // failed refresh rather than propagating.
            null
        }
    }

    private suspend fun handleAutoLogout(preferenceRepository: WelroNexPreferencesRepository) {
        // Clearing every preference also removes the refresh token, so later refresh attempts stop
        // at the empty-token check.
        preferenceRepository.clearAllPreferences()
    }

}
