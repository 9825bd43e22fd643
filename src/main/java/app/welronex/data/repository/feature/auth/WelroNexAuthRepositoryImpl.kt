/*
 * Loads the auth-method and country lists and runs three login calls against the auth API, each
 * through the inherited safeApiCall with requiresAuth set to false. Each result is then mapped by
 * Resource state. For the lists, the response's inner data list is mapped to local entities. For
 * the logins, the returned firebaseToken is passed to signInToFirebaseWithToken, and the login
 * counts as a success only when that Firebase sign-in also succeeds. In every method, Error keeps
 * only its message and Loading passes through unchanged.
 */
package app.welronex.data.repository.feature.auth

import android.util.Log
import app.welronex.core.network.Resource
import app.welronex.data.api.feature.auth.WelroNexAuthApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.feature.auth.WelroNexAuthRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.local.feature.auth.AuthMethodEntity
import app.welronex.model.local.feature.auth.CountryEntity
import app.welronex.model.remote.feature.auth.request.AuthRequest
import app.welronex.model.remote.feature.auth.response.AuthMethodResponse
import app.welronex.model.remote.feature.auth.response.CountryResponse
import app.welronex.model.remote.feature.auth.response.UserConfigResponse
import com.example.logger.SalsaLogger
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * [WelroNexAuthRepositoryImpl] runs the auth API calls and maps their results.
 * Logins also sign in to Firebase with the returned custom token.
 */
class WelroNexAuthRepositoryImpl @Inject constructor(
    private val api: WelroNexAuthApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), WelroNexAuthRepository {

    /**
     * Turns Firebase's listener-based sign-in into a suspend call. It resumes with true from the
     * success listener and false from the failure listener, so a failed sign-in comes back as
     * false rather than as a thrown exception. No cancellation handler is registered, so
     * cancelling the caller does not stop the Firebase task.
     */
    suspend fun signInToFirebaseWithToken(firebaseToken: String): Boolean =
        suspendCancellableCoroutine { cont ->
            Firebase.auth.signInWithCustomToken(firebaseToken)
                .addOnSuccessListener { authResult ->
                    SalsaLogger.d(
                        tag = "FirebaseAuth",
                        msg = "Signed in with custom token: ${authResult.user?.uid}"
                    )
                    // The onCancellation lambda ignores its arguments, so if the coroutine was
                    // already cancelled, the true value is simply dropped.
                    cont.resume(true) { cause, _, _ -> }
                }
                .addOnFailureListener { e ->
                    SalsaLogger.e("FirebaseAuth", "Sign in failed", e)
                    cont.resume(false) {}
                }
        }

    /**
     * Fetches the auth methods without needing a session and turns the network model into local
     * entities.
     */
    override suspend fun getAuthMethodsList(): Resource<List<AuthMethodEntity>> {
        val response = safeApiCall(
            apiCall = { api.getAuthMethods() },
            requiresAuth = false,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        SalsaLogger.d("getAuthMethodsList", "Baat Data ki nhi ${response}")
        return when (response) {
            is Resource.Success -> {
                // response.data is cast to AuthMethodResponse, so any other payload type throws
                // here instead of becoming an Error. A null inner list gives Success(emptyList()),
                // so "no methods" and "missing field" look the same to callers.
                val entities =
                    (response.data as AuthMethodResponse).data?.map { it.toAuthMethodEntity() }
                        .orEmpty()
                Resource.Success(entities)
            }

            is Resource.Error -> Resource.Error(message = response.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun getCountriesList(): Resource<List<CountryEntity>> {
        val response = safeApiCall(
            { api.getCountries() }, false,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )

        return when (response) {
            is Resource.Success -> {
                // Same unwrapping as the auth methods: a response whose data is null maps to
                // Success with an empty country list.
                val entities = (response.data as CountryResponse).data
                    ?.map { it.toCountryEntity() }
                    .orEmpty()
                Resource.Success(entities)
            }

            is Resource.Error -> Resource.Error(message = response.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Google login: a successful API result must be followed by a Firebase sign-in before Success
     * is returned.
     */
    override suspend fun performGoogleLoginWithFirebase(request: AuthRequest): Resource<UserConfigResponse> {
        val response = safeApiCall(
            apiCall = { api.performGoogleLoginWithFirebase(request) },
            requiresAuth = false,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )

        return when (response) {
            is Resource.Success -> {
                // The token is read without null checks, through two levels of data, from the
                // successful response body.
                val firebaseToken = response.data.data.firebaseToken
                // Suspends until one of the Firebase listeners fires, so this method does not
                // return until that sign-in is settled.
                val isFirebaseAuthSuccess = signInToFirebaseWithToken(firebaseToken)
                if (isFirebaseAuthSuccess) {
                    SalsaLogger.d("FirebaseAuth", "Firebase sign-in successful")
                    Resource.Success(response.data)
                } else {
                    Log.e("FirebaseAuth", "Firebase sign-in failed")
                    // Even though the backend login succeeded, its UserConfigResponse is discarded
                    // and the caller sees only this fixed message.
                    Resource.Error(message = "Firebase sign-in failed")
                }
            }

            is Resource.Error -> Resource.Error(message = response.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Mobile login follows the same two-step flow: API call first, then Firebase sign-in with the
     * returned token.
     */
    override suspend fun performPriraDorLoginWithMobile(request: AuthRequest): Resource<UserConfigResponse> {

        val response = safeApiCall(
            apiCall = { api.performPriraDorLoginWithMobile(request) },
            requiresAuth = false,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )

        return when (response) {
            is Resource.Success -> {
                val firebaseToken = response.data.data.firebaseToken
                val isFirebaseAuthSuccess = signInToFirebaseWithToken(firebaseToken)
                if (isFirebaseAuthSuccess) {
                    SalsaLogger.d("FirebaseAuth", "Firebase sign-in successful")
                    Resource.Success(response.data)
                } else {
                    Log.e("FirebaseAuth", "Firebase sign-in failed")
                    Resource.Error(message = "Firebase sign-in failed")
                }
            }

            is Resource.Error -> Resource.Error(message = response.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Truecaller login uses the same two-step flow as the other logins.
     */
    override suspend fun performTrueCallerLogin(request: AuthRequest): Resource<UserConfigResponse> {
        val response =
            safeApiCall(
                apiCall = { api.performTrueCallerLogin(request) },
                requiresAuth = false,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )

        return when (response) {
            is Resource.Success -> {
                val firebaseToken = response.data.data.firebaseToken
                val isFirebaseAuthSuccess = signInToFirebaseWithToken(firebaseToken)
                if (isFirebaseAuthSuccess) {
                    SalsaLogger.d("FirebaseAuth", "Firebase sign-in successful")
                    Resource.Success(response.data)
                } else {
                    // Unlike the other two logins, this failure is logged through SalsaLogger
                    // rather than android.util.Log.
                    SalsaLogger.e("FirebaseAuth", "Firebase sign-in failed")
                    Resource.Error(message = "Firebase sign-in failed")
                }
            }

            is Resource.Error -> Resource.Error(message = response.message)
            is Resource.Loading -> Resource.Loading
        }

    }
}
