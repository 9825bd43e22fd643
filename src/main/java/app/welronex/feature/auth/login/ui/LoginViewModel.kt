/*
 * Drives the login screen: on creation it wipes any earlier session (preferences, guest flag,
 * proto store, anonymous Firebase user, Stream video client), then fetches remote config and
 * copies the guest and phone login flags into state. Screen events arrive through onEvent, which
 * updates state, forwards loader and snackbar events, or launches login flows in viewModelScope
 * that call helper functions, most of which receive this view model as an argument. Where to go
 * after login depends on the loginMethod held in state. Sessions are stored by saveSession or
 * saveSessionBlocking, and both set the logged-in flag last because that flag rebuilds the
 * navigation graph and clears this view model.
 */
package app.welronex.feature.auth.login.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.welronex.core.common.utils.StreamVideoManager
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.data.db.GuestPreferenceManager
import app.welronex.domain.repository.firebase.RemoteConfigRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.auth.GetAuthMethodsListUseCase
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCase
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCaseWithMobile
import app.welronex.domain.usecase.feature.auth.TrueCallerLoginUseCase
import app.welronex.domain.usecase.feature.auth.TrueCallerTokenFetchingUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.firebase.remoteconfig.FetchRemoteConfigUseCase
import app.welronex.feature.auth.login.state.LoginEvent
import app.welronex.feature.auth.login.state.LoginMethod
import app.welronex.feature.auth.login.state.LoginState
import app.welronex.feature.auth.navigation.AuthNav
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.getstream.video.android.core.StreamVideo
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Hilt builds this with the application context and the use cases and repositories below; most are
 * public vals, so code holding this view model can reach them directly.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    val protoBuff: WelroNexProtoDataStoreRepository,
    val preferenceRepository: WelroNexPreferencesRepository,
    val getAuthMethodsListUseCase: GetAuthMethodsListUseCase,
    val trueCallerTokenFetchingUseCase: TrueCallerTokenFetchingUseCase,
    val trueCallerLoginUseCase: TrueCallerLoginUseCase,
    val performGoogleLoginWithFirebase: PriraDorLoginUseCase,
     val performPriraDorLoginWithMobile: PriraDorLoginUseCaseWithMobile,
    val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    private val fetchRemoteConfigUseCase: FetchRemoteConfigUseCase,
    private val remoteRepo: RemoteConfigRepository

) : BaseViewModel<LoginState, LoginEvent>() {

    /**
     * Assigned at the start of the init coroutine; reading it before that throws
     * UninitializedPropertyAccessException, and clearAnonymousFirebaseUser reads it only after the
     * assignment.
     */
    lateinit var guestManager: GuestPreferenceManager
    /**
     * Both availability flags stay false until a TrackLoginStarted event sets them.
     */
    var isTrueCallerAvailable: Boolean = false
    var isWhatsAppAvailable: Boolean = false
    var userIdFinal: Long = 0L


    /**
     * State starts as a fresh LoginState; the remote config flags are merged in later by init.
     */
    override fun defaultState(): LoginState = LoginState()

    /**
     * Each login flow is launched as its own coroutine, so two events sent close together run
     * concurrently with no ordering between them.
     */
    override fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.GetAuthMethodsList -> fetchAuthMethods()
            is LoginEvent.SetLoginMethod -> commit { copy(loginMethod = event.loginMethod) }
            is LoginEvent.FetchTrueCallerUserToken -> fetchTrueCallerUserToken(
                event.clientId,
                event.code,
                event.codeVerifier
            )

            is LoginEvent.PerformGoogleFirebaseLogin -> performGoogleLoginWithFirebase(
                event.token,
                event.context
            )

            is LoginEvent.PerformPriraDorLoginWithMobile -> performPriraDorLoginWithMobile(event.token)
            is LoginEvent.ShowLoader -> sendEvent(UiEvent.ShowLoading())
            is LoginEvent.HideLoader -> sendEvent(UiEvent.Success)
            is LoginEvent.ShowError -> sendEvent(UiEvent.ShowSnackBar(event.message))
            is LoginEvent.NavigateToNextScreen -> handleNavigation()
            is LoginEvent.NavigateToHomeScreen -> navigateToHomeScreen()
            is LoginEvent.SignOutFirst -> {
            }


            is LoginEvent.PerformGuestFirebaseLogin -> {
                // Runs the anonymous guest sign-in with the context carried by the event.
                performGoogleGuestWithFirebase(event.context)
            }

            is LoginEvent.TrackLoginStarted -> {

                // The flags are stored before tracking so later reads see the latest values; a
                // GOOGLE method is reported as "google" after lowercasing.
                isTrueCallerAvailable = event.isTruecallerEnabled
                isWhatsAppAvailable = event.isWhatsAppEnabled

                AnalyticsTracker.trackLoginInitiated(
                    loginMethod = event.loginMethod.name.lowercase(),
                    isTrueCallerInstalled = isTrueCallerAvailable,
                    isWhatsAppInstalled = isWhatsAppAvailable,
                    sourceScreen = "Login Screen"
                )
            }
        }
    }


    /**
     * Order matters: the old session is wiped first, then remote config is fetched, and only then
     * are the flags read, so state gets fetched values rather than whatever the repository held
     * before.
     */
    init {
        viewModelScope.launch {

            // Built from the application context, so it does not hold on to an activity, and
            // created before clearAnonymousFirebaseUser, which needs it.
            guestManager = GuestPreferenceManager(appContext)
            // Force clear anonymous tokens on every app start
            clearAnonymousFirebaseUser()

            // 1) First fetch Remote Config
            fetchRemoteConfigUseCase.invoke()

            // 2) Read flags and update UI state
            commit {
                // A missing key yields the repository's default boolean for that key, hiding or
                // showing the option accordingly.
                copy(
                    showGuestLogin = remoteRepo.getBoolean("show_guest_login"),
                    showPhoneLogin = remoteRepo.getBoolean("show_phone_login")
                )
            }
        }

    }


    /**
     * Returns the launched Job; the work is cancelled with viewModelScope when the view model is
     * cleared.
     */
    private fun fetchAuthMethods() =
        viewModelScope.launch { fetchAuthMethodsAsyncWithState(this@LoginViewModel, this@LoginViewModel) }

    /**
     * clientId, code and codeVerifier are passed through unchanged to the token exchange.
     */
    private fun fetchTrueCallerUserToken(clientId: String, code: String, codeVerifier: String) =
        viewModelScope.launch {
            fetchTrueCallerTokenAsyncWithState(this@LoginViewModel, this@LoginViewModel, clientId, code, codeVerifier)
        }

    /**
     * Public and not routed through onEvent, so callers invoke it directly with the access token.
     */
    fun performTrueCallerLogin(accessToken: String) =
        viewModelScope.launch {
            performTrueCallerLoginWithState(accessToken)
        }

    private fun performGoogleLoginWithFirebase(token: String, context: Context) =
        viewModelScope.launch {
            googleLoginWithFirebase(this@LoginViewModel, token, context)
        }


    private fun performGoogleGuestWithFirebase(context: Context) =
        viewModelScope.launch {
            guestLoginWithFirebase(this@LoginViewModel, context)
        }

    private fun performPriraDorLoginWithMobile(token: String) =
        viewModelScope.launch {
            performPriraDorLoginWithMobileWithState(token)
        }

    /**
     * The Boolean result reaches the caller only through onSuccess, invoked by the helper.
     */
    fun getUserProfile(userId: Long, onSuccess: (Boolean) -> Unit) =
        viewModelScope.launch {
            getUserProfileAsyncWithState(this@LoginViewModel, this@LoginViewModel, userId, onSuccess)
        }

    private fun handleNavigation() {
        // With a null loginMethod neither branch below matches and no navigation event is sent.
        val method = state.value.loginMethod
        when (method?.name) {
        }
        // PHONE clears the back stack up to the phone-login route itself. The social methods clear
        // up to "home", and so does GUEST.
        when (method) {

            LoginMethod.PHONE -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = AuthNav.PhoneLogin.route,
                        key = AuthNav.PhoneLogin.route // Clear auth stack
                    )
                )
            }

            LoginMethod.TRUE_CALLER ,
            LoginMethod.WHATSAPP ,
            LoginMethod.GOOGLE,
            LoginMethod.FACEBOOK,
            LoginMethod.GUEST -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = "home",
                        key = "home" // remove auth stack
                    )
                )
            }

        }

    }

    /**
     * Unlike handleNavigation, this always goes to "home" whatever loginMethod is set.
     */
    private fun navigateToHomeScreen() {
        val method = state.value.loginMethod
        when (method?.name) {
        }

        sendEvent(
            UiEvent.Navigate(
                route = "home",
                key = "home"
            )
        )
    }

    /**
     * Fire-and-forget: the three writes run in order inside one coroutine, so the logged-in flag
     * is set only after both tokens are written, but the caller cannot wait for them;
     * saveSessionBlocking suspends instead.
     */
    fun saveSession(token: String, refreshToken: String) {
        viewModelScope.launch {
            preferenceRepository.saveAccessToken(token)
            preferenceRepository.saveRefreshToken(refreshToken)
            // Last: the logged-in flag rebuilds the navigation graph, which clears this view model.
            preferenceRepository.setIsLoggedIn(true)
        }
    }

    /**
     * Each cleanup step has its own try/catch, so one failure is logged and the rest still run;
     * only a failing FirebaseAuth.getInstance returns early, which skips sign-out and Stream
     * cleanup.
     */
    private suspend fun clearAnonymousFirebaseUser() {

        SalsaLogger.d("LogoutFlow", "\ud83d\udea8 Clearing all previous session data...")

        // Clear preference tokens
        try {
            preferenceRepository.setIsLoggedIn(false)
            // Tokens are overwritten with empty strings rather than removed.
            preferenceRepository.saveAccessToken("")
            preferenceRepository.saveRefreshToken("")
            preferenceRepository.saveFirebaseAnonymousToken("")
            SalsaLogger.d("LogoutFlow", "\ud83e\uddf9 Preferences cleared safely")
        } catch (e: Exception) {
            SalsaLogger.e("LogoutFlow", "\u274c Failed clearing preferences: ${e.localizedMessage}")
        }

        // Clear guest mode safely
        try {
            guestManager.setGuestUser(false)
            SalsaLogger.d("LogoutFlow", "\ud83e\uddf9 Guest mode cleared")
        } catch (e: Exception) {
            SalsaLogger.e("LogoutFlow", "\u274c Failed clearing guest flag: ${e.localizedMessage}")
        }

        // Clear proto data
        try {
            protoBuff.clearAllData()
            SalsaLogger.d("LogoutFlow", "\ud83d\uddd1\ufe0f ProtoDataStore userState cleared")
        } catch (e: Exception) {
            SalsaLogger.e("LogoutFlow", "\u274c Failed to clear ProtoDataStore: ${e.localizedMessage}")
        }

        // -------------------------------------------------------
        // FIREBASE CLEANING: delete only anonymous users
        // -------------------------------------------------------

        val currentFirebaseUser = try {
            FirebaseAuth.getInstance()
        } catch (e: Exception) {
            SalsaLogger.e("LogoutFlow", "\u274c FirebaseAuth.getInstance FAILED: ${e.localizedMessage}")
            return
        }

        // A null user means nobody is signed in, so deletion is skipped and only sign-out follows.
        val user = currentFirebaseUser.currentUser

        if (user != null) {
            // Non-anonymous accounts are kept on the server and only signed out below; only
            // anonymous accounts are deleted.
            if (!user.isAnonymous) {
                SalsaLogger.d("LogoutFlow", "\u2139 Normal Firebase user detected \u2192 only signOut()")
            } else {
                // ANONYMOUS: Delete
                try {
                    SalsaLogger.d("LogoutFlow", "\ud83d\udd25 Deleting anonymous Firebase user...")
                    // await suspends until the delete task finishes and rethrows its failure,
                    // which the catch logs.
                    user.delete().await()
                    SalsaLogger.d("LogoutFlow", "\u2714 Anonymous Firebase user deleted")
                } catch (e: Exception) {
                    SalsaLogger.e("LogoutFlow", "\u274c Failed to delete anonymous user: ${e.localizedMessage}")
                }
            }
        }

        // ALWAYS SIGN OUT
        try {
            // Reached for anonymous users, normal users and no user alike.
            currentFirebaseUser.signOut()
            SalsaLogger.d("LogoutFlow", "\u2714 Firebase signed out")
        } catch (e: Exception) {
            SalsaLogger.e("LogoutFlow", "\u274c Firebase signOut failed: ${e.localizedMessage}")
        }

        // Clear Stream SDK and remove client
        try {
            // The manager is cleared before the client is removed, in one try block, so a failure
            // in the first skips the second.
            StreamVideoManager.clear()
            StreamVideo.removeClient()
            SalsaLogger.d("LogoutFlow", "\ud83d\udcfa Stream SDK cleared safely")
        } catch (e: Exception) {
            SalsaLogger.e("StreamInit", "\u274c Failed clearing StreamVideoManager: ${e.localizedMessage}")
        }

        SalsaLogger.d("LogoutFlow", "\u2705 clearAnonymousFirebaseUser() completed safely")
    }




    /**
     * Suspends until the writes finish, so a caller can act after the session is stored; every
     * exception is caught and logged, so it never throws.
     */
    suspend fun saveSessionBlocking(token: String?, refreshToken: String?) {
        try {
            // ------------------------------------------------
            // 1. VALIDATE
            // ------------------------------------------------
            if (token.isNullOrBlank()) {
                SalsaLogger.e("LoginFlow", "\u274c saveSessionBlocking(): Token is NULL or BLANK")
                // A null or blank token returns before any write, so the logged-in flag stays
                // unset.
                return
            }

            // ------------------------------------------------
            // 3. SAVE ACCESS + REFRESH TOKEN
            // ------------------------------------------------
            try {
                preferenceRepository.saveAccessToken(token)
                // refreshToken is passed through even when null.
                preferenceRepository.saveRefreshToken(refreshToken)
            } catch (e: Exception) {
                SalsaLogger.e("LoginFlow", "\u274c Failed saving token: ${e.localizedMessage}")
            }

            // ------------------------------------------------
            // 4. READ BACK TO VERIFY (OPTIONAL)
            // ------------------------------------------------
            val saved = try {
                // firstOrNull takes the first emitted value, or null if the flow completes without
                // emitting.
                preferenceRepository.getAccessToken().firstOrNull()
            } catch (e: Exception) {
                SalsaLogger.e("LoginFlow", "\u274c Failed reading token: ${e.localizedMessage}")
                null
            }

            // Only the length is logged, never the token itself
            SalsaLogger.d("LoginFlow", "\ud83d\udd0d Token AFTER saving = ${saved?.let { "${it.length} chars" }}")

            // Verification only changes the log line: a saved value of "" takes the warning
            // branch, yet setIsLoggedIn(true) still runs afterwards.
            if (!saved.isNullOrBlank()) {
                SalsaLogger.d("LoginFlow", "\u2705 Token saved & verified safely")
            } else {
                SalsaLogger.e("LoginFlow", "\u26a0\ufe0f Token verification FAILED \u2192 StreamInit will be skipped")
            }

            // ------------------------------------------------
            // 2. MARK LOGGED IN (last: the flag rebuilds the navigation graph, which clears this
            //    view model)
            // ------------------------------------------------
            preferenceRepository.setIsLoggedIn(true)

        } catch (e: Exception) {
            // CATCH ALL EXCEPTIONS → AVOID CRASHES
            SalsaLogger.e("LoginFlow", "\ud83d\udd25 saveSessionBlocking crashed internally \u2192 ${e.localizedMessage}")
        }
    }


}
