/*
 * Hosts the app's Compose UI and runs its startup. The splash screen stays up until the login
 * state and a required-version check resolve; then either a no-internet screen or the themed app
 * appears, with force-update, age-verification and guest-sheet overlays. onCreate requests
 * permissions and starts the call listener service. onResume loads the stored user, initializes
 * the Stream client and starts a wallet-driven presence loop. Intents arriving at creation or
 * through onNewIntent pass through Branch deep-link routing and a call-accept path, and onDestroy
 * records an app-end event from values that fireAppOpenEvent saved in shared preferences.
 */
package app.welronex

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.welronex.composeui.components.common.NoInternetScreen
import app.welronex.composeui.components.forceupdate.ForceAgeVerificationDialog
import app.welronex.composeui.components.forceupdate.ForceUpdateDialog
import app.welronex.core.common.utils.ActivityNavigationManager
import app.welronex.core.common.utils.NetworkConnectivityObserver
import app.welronex.core.common.utils.NetworkUtils
import app.welronex.core.common.utils.PermissionHelper
import app.welronex.core.common.utils.StreamVideoManager
import app.welronex.core.designsystem.component.HomeSections
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.WelroNexAppThemeType
import app.welronex.core.notifications.FireStoreListenerService
import app.welronex.data.db.GuestPreferenceManager
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.profile.GetGuestStreamIOTokenUseCase
import app.welronex.domain.usecase.feature.profile.GetStreamIOTokenUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.firebase.presence.ClearUserPresenceUseCase
import app.welronex.domain.usecase.firebase.presence.PushPresenceUserUseCase
import app.welronex.core.network.Resource
import app.welronex.core.common.utils.ConnectionStatus
import app.welronex.model.remote.firebase.PresenceUser
import app.welronex.domain.usecase.firebase.presence.SetUpPresenceForUserUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserOnlineUseCase
import app.welronex.domain.usecase.firebase.privatecall.ListenIncomingCallsUseCase
import app.welronex.domain.usecase.forceupdate.GetAppVersionUseCase
import app.welronex.domain.usecase.forceupdate.UpdateAgeVerificationUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.feature.auth.navigation.AuthNav
import app.welronex.feature.auth.utils.PriraDorUtils
import app.welronex.feature.auth.utils.StreamAuthModeListener
import app.welronex.feature.auth.utils.StreamInitUtil
import app.welronex.feature.chat.navigation.ChatNavigation
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.feature.foryou.navigation.ForYouEventBus
import app.welronex.feature.foryou.navigation.ForYouNavigation
import app.welronex.feature.foryou.navigation.GuestStreamNavigator
import app.welronex.feature.golive.navigation.GoLiveNavigation
import app.welronex.feature.livestream.ui.LiveStreamActivity
import app.welronex.feature.profile.navigation.ProfileNavigation
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.firebase.CallRequest
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.inapp.MoEInAppHelper
import com.welronex.guest.activity.ui.GuestLiveStreamActivity
import com.truecaller.android.sdk.oAuth.TcSdk
import dagger.hilt.android.AndroidEntryPoint
import io.branch.referral.Branch
import io.getstream.video.android.core.StreamVideo
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity(), GuestStreamNavigator, StreamAuthModeListener {

    /**
     * Used with darkScrim as the navigation-bar scrims in both edge-to-edge setups in
     * renderMainContent; SystemBarStyle.auto picks one of the two through the isDarkTheme lambda
     * passed alongside.
     */
    private val lightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)
    private val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
    /**
     * Assigned during composition, so any navigate call from handleBranchPath or guestLauncher
     * needs the online branch of renderMainContent to have composed at least once; otherwise the
     * lateinit read throws.
     */
    internal lateinit var navController: NavHostController
    /**
     * Mirrors the collected login flow and stays null until it first emits; only an explicit false
     * makes handleBranchDeepLink drop a link, while null lets it through.
     */
    private var isUserLoggedIn: Boolean? = null

    /**
     * Set to true by openGuestStream together with the pending intent; the content collects it as
     * state.
     */
    private val _showGuestSheet = MutableStateFlow(false)
    /**
     * One-shot slot: an effect in renderMainContent launches the intent through guestLauncher and
     * then resets this to null, so each queued intent starts one activity.
     */
    private val _pendingGuestIntent = MutableStateFlow<Intent?>(null)

    // Guest auth/restore sheet flag
    internal val _showGuestReturnSheet = MutableStateFlow(false)

    @Inject
    lateinit var setUserOnlineUseCase: SetUserOnlineUseCase

    @Inject
    lateinit var pushPresenceUserUseCase: PushPresenceUserUseCase

    @Inject
    lateinit var clearUserPresenceUseCase: ClearUserPresenceUseCase

    @Inject
    lateinit var getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase

    @Inject
    lateinit var getWalletInfoUseCase: GetWalletInfoUseCase

    private var isCreator = false

    // Track if the "No Internet" screen is currently showing
    private var isOnNoInternetScreen = false

    // Track if the "Force Update" dialog is currently showing
    @Volatile
    internal var isForceUpdateVisible = false

    // Network observer injected with Hilt
    @Inject
    lateinit var networkConnectivityObserver: NetworkConnectivityObserver

    @Inject
    lateinit var forceUpdateUseCase: GetAppVersionUseCase

    @Inject
    lateinit var updateAgeVerificationUseCase: UpdateAgeVerificationUseCase

    /**
     * Source of the stored user for onResume, the call path, the login effect, the app-open event
     * and forceInitGetStreamSdk; each reads only the current value with first() and does not
     * follow later changes.
     */
    @Inject
    lateinit var protoBuff: WelroNexProtoDataStoreRepository


    @Inject
    lateinit var privateChatFirebaseRepository: PrivateChatFirebaseRepository


    @Inject
    lateinit var streamInitUtil: StreamInitUtil

    @Inject
    lateinit var listenIncomingCallsUseCase: ListenIncomingCallsUseCase

    @Inject
    lateinit var setUpPresenceForUserUseCase: SetUpPresenceForUserUseCase

    private var previousRoute: String? = null

    @Inject
    lateinit var getStreamIOTokenUseCase: GetStreamIOTokenUseCase

    @Inject
    lateinit var getGuestStreamIOTokenUseCase: GetGuestStreamIOTokenUseCase

    @Inject
    lateinit var preferenceRepository: WelroNexPreferencesRepository

    /**
     * Zero means no stored user. onResume and fireAppOpenEvent overwrite it from the proto store,
     * and handleBranchPath compares link ids against it to tell the own profile and chat side from
     * the other user's.
     */
    private var userId: Long = 0
    /**
     * Holds diamondsEarned from the latest successful wallet result as text, not the coin balance;
     * it stays empty until the first such result.
     */
    internal var currentWalletBalance: String = ""

    /**
     * Last deep-link path passed to handleBranchPath; handleBranchDeepLink ignores an equal path
     * unless it is a livestream or coins_bundle path.
     */
    private var lastHandledDeepLinkPath: String? = null

    // ============================================================================

    internal var isGuestUser: Boolean = false
    /**
     * Passed as the key argument to every Stream initialization in this class, for signed-in users
     * and for guests alike.
     */
    var liveKey = if ("production".equals("production", ignoreCase = true)) {
        "STREAM_API_KEY_PRODUCTION"
    } else {
        "STREAM_API_KEY_STAGING"
    }

    /**
     * Set to true only in the receiver-balance branch of the presence loop; once set, later wallet
     * emissions for a receiver are skipped before any presence push.
     */
    internal var isPresenceInitialized = false

    /**
     * Holds the current wallet/presence collection so that a new call to
     * getWalletInfoAndInitPresence cancels the previous one instead of running two at once.
     */
    private var walletPresenceJob: Job? = null

    /**
     * Guards the CallPresenceManager registration so that repeated wallet emissions add only one
     * lifecycle observer per activity instance.
     */
    private var isCallPresenceObserved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PriraDorUtils.initPriraDor(this)
        SalsaLogger.d("JohnDoe", "Socket disConnected!")

        // Request all app permissions at startup
        requestAppPermissions()

        // Start FireStoreListenerService to keep listening for incoming calls
        try {
            // A failure to start the service, such as a start refused by the system, is caught and
            // logged, so activity creation carries on to the splash and content.
            val intent = Intent(this, FireStoreListenerService::class.java)
            startService(intent)
        } catch (e: Exception) {
            SalsaLogger.e("MainActivity", "Cannot start FireStoreListenerService: ${e.message}")
        }

        // The splash screen object has to exist before renderMainContent, which hangs its
        // keep-on-screen condition on it.
        val splashScreen = installSplashScreen()
        renderMainContent(splashScreen)
        
        // Handle ACTION_ACCEPT_CALL if app is launched with that action
        handleAcceptCallAction(intent)
    }
    
    /**
     * Handles an accepted or routed incoming call by forwarding the call extras to the private
     * video call screen, after waiting briefly for the Stream client when a user is stored. Any
     * other action, or a null intent, returns at once.
     */
    private fun handleAcceptCallAction(intent: Intent?) {
        // Handle both direct ACCEPT_CALL and routed INCOMING_CALL
        if (intent?.action != "ACTION_ACCEPT_CALL" && intent?.action != "ACTION_INCOMING_CALL") return
        
        // All extras are read before the cid check so that the log line shows them; a missing
        // boolean extra defaults auto_accept to false.
        val cid = intent.getStringExtra("cid")
        val mode = intent.getStringExtra("mode")
        val autoAccept = intent.getBooleanExtra("auto_accept", false)
        val type = intent.getStringExtra("type")
        val callerId = intent.getStringExtra("id")
        val callerImage = intent.getStringExtra("caller_image")
        
        SalsaLogger.d("MainActivity", "Handling ${intent.action}: cid=$cid, autoAccept=$autoAccept")
        
        // The cid is required: it names the call for the launched screen and also derives the
        // notification id cancelled below.
        if (cid == null) return
        
        // Wait for user data to be loaded before launching PrivateVideoCallActivity
        lifecycleScope.launch {
            try {
                SalsaLogger.d("MainActivity", "Waiting for user data to load...")
                // A stored id of 0 skips both the polling and the extra delay, so the call screen
                // is launched immediately without waiting for Stream.
                val userState = protoBuff.getUserState().first()
                if (userState.id != 0L) {
                    SalsaLogger.d("MainActivity", "User loaded: ${userState.id}, waiting for Stream initialization...")

                    // Poll until the Stream SDK is initialized
                    var attempts = 0
                    val maxAttempts = 30 // Max 3 seconds (30 * 100ms)
                    // The loop leaves as soon as instanceOrNull returns a client; if none appears,
                    // it still falls through after 30 rounds of 100 ms, and with the 500 ms delay
                    // the worst wait is about 3.5 s before launching anyway.
                    while (attempts < maxAttempts) {
                        try {
                            val streamVideo = StreamVideo.instanceOrNull()
                            if (streamVideo != null) {
                                SalsaLogger.d("MainActivity", "Stream initialized, launching call activity")
                                break
                            }
                        } catch (e: Exception) {
                            SalsaLogger.d("MainActivity", "Stream not ready yet, attempt $attempts")
                        }
                        delay(100)
                        attempts++
                    }

                    // Additional safety delay
                    delay(500)
                }
                
                // The target is named by a class-name string, so it resolves only at launch time;
                // a missing class raises an exception that the catch below logs.
                val callIntent = Intent().apply {
                    setClassName(
                        this@MainActivity,
                        "com.mivoza.privatecall.a.ui.PrivateVideoCallActivity"
                    )
                    // NEW_TASK lets the start run from this coroutine context, and CLEAR_TOP drops
                    // activities above an existing instance of the call screen in its task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("cid", cid)
                    putExtra("mode", mode)
                    putExtra("auto_accept", autoAccept)
                    putExtra("type", type)
                    putExtra("id", callerId)
                    putExtra("caller_image", callerImage)
                }
                // If startActivity throws, the notification is not cancelled and the action is not
                // cleared, so a later pass over the same intent tries again.
                startActivity(callIntent)
                
                // Cancel notification
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                // Matches only a notification posted under the same cid.hashCode() id; a null
                // manager skips the cancel.
                notificationManager?.cancel(cid.hashCode())
                
                // Clear the action so the call isn't handled again
                intent.action = null
                
                SalsaLogger.d("MainActivity", "Call activity launched successfully")
            } catch (e: Exception) {
                SalsaLogger.e("MainActivity", "Failed to launch PrivateVideoCallActivity: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * In-app messages and nudges are requested on every start, not only on the first launch.
     */
    override fun onStart() {
        super.onStart()

        // Show MoEngage in-app messages and nudges
        MoEInAppHelper.getInstance().showInApp(this)
        MoEInAppHelper.getInstance().showNudge(this)
        // The guest flag is read again on every start; onResume, the live-stream deep-link route
        // and guestLauncher all use whatever value was last stored here.
        val guestPrefManager = GuestPreferenceManager(this)

        lifecycleScope.launchWhenStarted {
            isGuestUser = guestPrefManager.isGuestUser().first()
        }
    }

    override fun onResume() {
        super.onResume()
        SalsaLogger.d("StreamInit", "--------------------------------------------")
        SalsaLogger.d("StreamInit", "🔄 MainActivity.onResume() CALLED")
        SalsaLogger.d("StreamInit", "--------------------------------------------")

        lifecycleScope.launch {
            SalsaLogger.d("StreamInit", "⏳ Loading userState from ProtoDataStore…")

            // The user state is read afresh on every resume, so a login or logout between pauses
            // is picked up here.
            val userState = protoBuff.getUserState().first()
            SalsaLogger.d("StreamInit", "📦 userState loaded = $userState")
            SalsaLogger.d("StreamInit", "🆔 userId = ${userState.id}")

            userId = userState.id
            // A stored id of 0 ends this coroutine, so Stream, the ringing router start and
            // presence are all skipped; the synchronous attachActivity below still runs.
            if (userId == 0L) {
                SalsaLogger.e("StreamInit", "❌ Invalid userId=0 → Skipping Stream initialization")
                SalsaLogger.e("Presence", "⛔ Presence not updated because userId=0")
                SalsaLogger.d("StreamInit", "--------------------------------------------")
                SalsaLogger.d("StreamInit", "✔ onResume() Completed")
                SalsaLogger.d("StreamInit", "--------------------------------------------")
                return@launch
            }
            // An empty display name falls back to the username: name "" with username "sam" gives
            // "sam".
            val userName = userState.name.ifEmpty {
                userState.username
            }
            userState.allowToSeeOnlineUsers
            SalsaLogger.d("StreamInit", "👤 Normal User Detected")
            SalsaLogger.d("StreamInit", "➡ Initializing Stream for userId=$userId name=$userName")

            // Guests skip this step; their Stream client is set up by initGuestStreamNow through
            // onGuestLogin.
            if (!isGuestUser) {
                streamInitUtil.initializeStreamForUser(
                    applicationContext,
                    userState.id,
                    userName,
                    userState.userSetting.avatar,
                    liveKey
                )
                SalsaLogger.d("StreamInit", "✅ StreamVideo initialization completed")
            }
            SalsaLogger.d("Presence", "📡 Updating presence for userId=$userId")

            // Start the ringing router
            RingingRouter.start(application)

            // Get rate per min
            val ratePerMin = userState.ratePerMin ?: 0
            // A null rate becomes 0. The wallet/presence loop started next is restarted on every
            // resume, and each restart cancels the one before it.
            SalsaLogger.d("PresenceR", "💰 Rate per min: $ratePerMin")

            // Get wallet info and initialize presence
            getWalletInfoAndInitPresence(
                userId,
                userName,
                userState.useReceiverBalance == true,
                userState.userSetting.avatar,
                userState.userMeta.country, ratePerMin
            )
            val avatarUrl = userState.userSetting.avatar
            SalsaLogger.d("PresenceINOnResumesdsdsdddsdbsd", "🟢 238  User $userId is now ONLINE with image  $avatarUrl")
            SalsaLogger.d("StreamInit", "--------------------------------------------")
            SalsaLogger.d("StreamInit", "✔ onResume() Completed")
            SalsaLogger.d("StreamInit", "--------------------------------------------")
        }
        // Runs synchronously on every resume, before the coroutine above has loaded the user and
        // whatever the stored id; onDestroy may detach it again.
        RingingRouter.attachActivity(this)
    }

    /**
     * Sets the whole Compose tree. Calling it again, as the offline retry does, replaces the
     * composition, so every remembered flag (splash, version check, dialogs) starts fresh.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal fun renderMainContent(splashScreen: SplashScreen) {
        setContent {
            val showGuestSheet by _showGuestSheet.collectAsState()
            val pendingGuestIntent by _pendingGuestIntent.collectAsState()

            // Connectivity is checked during composition rather than observed, so the offline
            // screen changes only when retry succeeds or this content happens to recompose.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NoInternetScreen(onRetry = {
                    lifecycleScope.launch {
                        if (NetworkUtils.isNetworkAvailable(this@MainActivity)) {
                            // When the device is still offline, nothing changes and the
                            // no-internet screen stays.
                            renderMainContent(splashScreen)
                        }
                    }
                })
                return@setContent
            }

            // The controller survives recompositions, but a fresh render creates a new one; the
            // field is repointed at whichever one is current.
            val controller = rememberNavController()
            navController = controller
            // The null initial value keeps the login effect waiting and, with it, the splash
            // screen.
            val isLoggedIn by preferenceRepository.isLoggedIn().collectAsState(initial = null)
            isUserLoggedIn = isLoggedIn

            // Start route, chosen once the login state is known
            lateinit var startDestination: String
            // The splash stays up while this is true; only the end of the login effect clears it,
            // after the version check, so a slow version request lengthens the splash.
            val keepSplash = remember { mutableStateOf(true) }
            val showForceUpdate = remember { mutableStateOf(false) }
            val showForceAgeVerificationUi = remember { mutableStateOf(false) }
            val hasCheckedVersion = remember { mutableStateOf(false) }

            // Keyed on the login state: when it changes, this body runs again and the child
            // age-check coroutine from the previous run is cancelled with it.
            LaunchedEffect(isLoggedIn) {
                if (isLoggedIn == null) return@LaunchedEffect
                // A signed-in user's profile is fetched to check its age verification; id 0 (a
                // guest, or no stored user) has no profile to check.
                if (isLoggedIn == true) launch {
                    // The stored user is passed to AgeVerificationCollector inside a mutable
                    // holder rather than as a plain value.
                    val user = Ref.ObjectRef<UserEntity?>().apply { element = protoBuff.getUserState().first() }
                    val id = user.element?.id ?: 0L
                    // The collect runs inside the child launch, so it does not hold back the
                    // version check or the clearing of the splash below.
                    if (id != 0L) getUserProfileByUserIdUseCase(id)
                        .collect(AgeVerificationCollector(showForceAgeVerificationUi, user, this@MainActivity))
                }
                startDestination = if (isLoggedIn == true) {
                    ForYouNavigation.ForYou.route
                } else {
                    AuthNav.Root.route
                }
                // Guarded by a remembered flag, so a later change of the login state does not
                // fetch the required version again within this composition.
                if (!hasCheckedVersion.value) {
                    hasCheckedVersion.value = true
                    // A null result leaves showForceUpdate false. Otherwise the dialog shows only
                    // when the installed version is lower: "1.9" against a required "1.10"
                    // compares 9 with 10 and gives a negative result.
                    val requiredVersion = forceUpdateUseCase()
                    if (requiredVersion != null) {
                        showForceUpdate.value =
                            compareVersions(getCurrentAppVersion(this@MainActivity), requiredVersion.version) < 0
                    }
                }
                // Cleared on every run of this effect once the login state is known, whether the
                // user is signed in or not.
                keepSplash.value = false
            }

            // The splash library checks this lambda again on each frame, so it follows the
            // remembered state without extra wiring.
            splashScreen.setKeepOnScreenCondition { keepSplash.value }

            if (!keepSplash.value) {
                val isDarkTheme = remember { mutableStateOf(true) }
                // Reapplies the edge-to-edge system bar styles whenever the dark flag changes. The
                // flag starts dark, and the empty onDispose has nothing to undo.
                DisposableEffect(isDarkTheme.value) {
                    this@MainActivity.enableEdgeToEdge(
                        statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) { isDarkTheme.value },
                        navigationBarStyle = SystemBarStyle.auto(lightScrim, darkScrim) { isDarkTheme.value }
                    )
                    onDispose { }
                }
                WelroNexAppTheme(if (isDarkTheme.value) WelroNexAppThemeType.DARK else WelroNexAppThemeType.LIGHT) {
                    WelroNexApp(navController = controller, isLoggedIn = isLoggedIn, activity = this@MainActivity)
                }
                // Runs once the NavHost has its graph, which Branch paths navigate on.
                LaunchedEffect(Unit) {
                    // Runs once, when this branch first enters composition after the splash, so
                    // the NavHost exists before any Branch path navigates; it reads the activity's
                    // current intent at that moment.
                    handleBranchDeepLink(intent)
                }
            }

            LaunchedEffect(Unit) {
                // Runs once per render, including after the splash; it also refreshes the
                // shared-preference values that onDestroy and fireAppEndEvent read later.
                fireAppOpenEvent()
            }

            // isForceUpdateVisible is written during composition so that the connectivity
            // collector below can read it; the dialog itself offers only the store action.
            if (showForceUpdate.value) {
                isForceUpdateVisible = true
                ForceUpdateDialog {
                    openPlayStore()
                }
            } else {
                isForceUpdateVisible = false
            }

            // Hidden only once the backend has recorded the confirmation.
            if (showForceAgeVerificationUi.value) {
                // The dialog closes only on a Resource.Success; any other result leaves it open so
                // the user can confirm again.
                ForceAgeVerificationDialog {
                    lifecycleScope.launch {
                        if (updateAgeVerificationUseCase(true) is Resource.Success) showForceAgeVerificationUi.value = false
                    }
                }
            }

            LaunchedEffect(Unit) {
                // A lost connection is only logged, and the log is left out while the force-update
                // dialog is showing.
                networkConnectivityObserver.connectionStatus.map { it == ConnectionStatus.Connected }.collect { isConnected ->
                    if (!isConnected && !isForceUpdateVisible) {
                        SalsaLogger.w("MainActivity", "Network connection lost")
                    }
                }
            }

            // Runs whenever the slot changes; after the launch the slot is reset to null, which
            // re-keys this effect and then returns at the null check.
            LaunchedEffect(pendingGuestIntent) {
                val guestIntent = pendingGuestIntent ?: return@LaunchedEffect
                guestLauncher.launch(guestIntent)
                _pendingGuestIntent.value = null
            }

            val showGuestReturnSheet by _showGuestReturnSheet.collectAsState()
            // The sheet has empty content; dismissing it clears the flag, and it repeats the same
            // edge-to-edge setup as the main content.
            if (showGuestReturnSheet) {
                val isDarkTheme = remember { mutableStateOf(true) }
                DisposableEffect(isDarkTheme.value) {
                    this@MainActivity.enableEdgeToEdge(
                        statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) { isDarkTheme.value },
                        navigationBarStyle = SystemBarStyle.auto(lightScrim, darkScrim) { isDarkTheme.value }
                    )
                    onDispose { }
                }
                // With skipPartiallyExpanded the sheet opens fully expanded and never rests at
                // half height.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                WelroNexAppTheme(if (isDarkTheme.value) WelroNexAppThemeType.DARK else WelroNexAppThemeType.LIGHT) {
                    ModalBottomSheet(
                        onDismissRequest = { _showGuestReturnSheet.value = false },
                        sheetState = sheetState
                    ) { }
                }
            }
        }
    }

    /**
     * Only logs the incoming call; nothing is launched.
     */
    private fun showIncomingCallActivity(callId: String, channelCid: String, callerInfo: CallRequest) {
        // Only writes the call request to the log; callId and channelCid are not read.
        SalsaLogger.d(
            "CallServicedddddddddddd",
            "Launching IncomingCallActivity for callId: ${callerInfo}"
        )

    }


    /**
     * Fetches the FCM token asynchronously. A failure is logged and the token dropped. A success
     * is saved through saveFcmToken in lifecycleScope and logged only as its first six characters.
     * Each permission path that calls this starts a new fetch.
     */
    private fun initFirebaseMessaging() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(
                    "TAG",
                    "Fetching FCM registration token failed",
                    task.exception
                )
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            lifecycleScope.launch {
                this@MainActivity.saveFcmToken(token)
            }
            // Log only a masked form of the token
            SalsaLogger.d("FCM Token", token.take(6) + "…")
            Log.e(
                "FCM_SAFE",
                "FCM Token: ${token.take(6)}…"
            )
        }
    }

    // handle deep link when app state remains in background and user open branch links to navigation
    private fun handleBranchDeepLink(intent: Intent?) {
        // If user just logged out, ignore old deep link data
        if (isUserLoggedIn == false) {
            SalsaLogger.d("BRANCH_SDK", "User explicitly logged out. Skipping deep link.")
            // Clearing the data and the Branch flag means later calls for this same intent find no
            // URI and stop at the else branch below.
            intent?.data = null
            intent?.removeExtra("branch_force_new_session")
            return
        }

        // Only an intent that carries a data URI starts a Branch session; otherwise the else
        // branch just logs.
        val uri: Uri? = intent?.data

        if (uri != null) {
            // The intent is marked so that Branch treats it as a fresh session even while the
            // activity is already running.
            intent?.putExtra("branch_force_new_session", true)

            // The callback runs later, when Branch finishes resolving the link; routing and intent
            // cleanup happen only there.
            Branch.sessionBuilder(this).withCallback { referringParams, error ->
                if (error == null) {
                    // optString yields an empty string for a missing key, and the elvis covers
                    // null params, so the path is never null.
                    var deepLinkPath =
                        referringParams?.optString("\$deeplink_path") ?: ""
                    SalsaLogger.d("BRANCH_SDK", "deeplink path .. $deepLinkPath")

                    // Fallback: Direct extract path from uri if Branch api returned empty
                    if (deepLinkPath.isEmpty()) {
                        // Fallback from the URI itself: a link whose path is "/chat" gives "chat".
                        deepLinkPath = uri.path?.removePrefix("/") ?: ""
                    }

                    if (deepLinkPath.isNotEmpty()) {
                        val isLive = deepLinkPath.startsWith("livestream/")
                        val isCoins = deepLinkPath.startsWith("coins_bundle")

                        // A path equal to the last handled one is dropped unless it is a
                        // livestream or coins_bundle path, which are routed again each time they
                        // arrive.
                        if (deepLinkPath != lastHandledDeepLinkPath || isLive || isCoins) {
                            if (!isLive || !isCoins) {
                                lastHandledDeepLinkPath = deepLinkPath
                            }
                            handleBranchPath(deepLinkPath)
                        } else {
                            SalsaLogger.d("BRANCH_SDK", "L06: Duplicate deep link path detected. Ignoring: $deepLinkPath")
                        }
                    } else {
                        SalsaLogger.d("BRANCH_SDK", "L07: No valid path to handle.")
                    }

                    // Clean intent after handling
                    intent?.data = null
                    intent?.removeExtra("branch_force_new_session")
                } else {
                    SalsaLogger.e("BRANCH_SDK", "L08: Branch error: ${error.message}")
                }

            }.withData(uri).init()
        } else {
            SalsaLogger.d("BRANCH_SDK", "L09: Branch session already initialized or no valid data")
        }
    }

    /**
     * Maps a Branch path onto a screen. The branches are tested in order: exact "chat" comes
     * before the "chat/" prefix, and anything unmatched is only logged.
     */
    private fun handleBranchPath(path: String) {
        when {
            // Profile navigation
            path.startsWith("profile/") -> {
                // "profile/42" gives "42" and then 42; a non-numeric remainder is logged as an
                // error and nothing opens.
                val userIdStr = path.removePrefix("profile/")
                val userId = userIdStr.toLongOrNull()
                if (userId != null) {
                    // Comparing against the stored userId sends the user's own profile id to
                    // MyProfile and any other id to the others_profile route.
                    if (userId == this.userId) {
                        // Own profile: Use centralized navigation
                        ActivityNavigationManager.navigateFromActivity(
                            ProfileNavigation.MyProfile.route,
                            this.userId
                        )
                    } else {
                        // Other's profile: Use centralized navigation
                        ActivityNavigationManager.navigateFromActivity(
                            "others_profile",
                            userId
                        )
                    }
                } else {
                    SalsaLogger.e("BRANCH_SDK", "L11-ERR: Invalid userId in path: $userIdStr")
                }
            }

            // Chat list
            path == "chat" -> {
                SalsaLogger.d("BRANCH_SDK", "L12: Navigating to chat")
                // Unlike the profile and chat-detail routes, which go through
                // ActivityNavigationManager, this navigates the NavHost directly.
                navController.navigate(HomeSections.CHAT.route)
            }

            // Chat detail: supports both chatId and userId
            path.startsWith("chat/") -> {

                // Two forms are accepted: "chat/7_42" with two user ids joined by an underscore,
                // or "chat/42" with a single user id.
                val chatPath = path.removePrefix("chat/")

                if (chatPath.contains("_")) {
                    // Only the first two parts are read; "7_42_9" uses 7 and 42 and keeps the full
                    // string as chatId. A non-numeric part makes nothing happen.
                    val ids = chatPath.split("_")
                    val userId1 = ids.getOrNull(0)?.toLongOrNull()
                    val userId2 = ids.getOrNull(1)?.toLongOrNull()

                    // The opponent is whichever id is not the stored user: with own id 42, "7_42"
                    // gives 7, and with own id 7 it gives 42; when neither matches, the first id
                    // is used.
                    if (userId1 != null && userId2 != null) {

                        // determine opponent
                        val opponentId = if (userId1 == userId) userId2 else userId1

                        val ChatFE = ChatInfo(
                            receiversUserId = opponentId,
                            chatId = chatPath
                        )

                        // navigate to chat details
                        ActivityNavigationManager.navigateFromActivity(
                            ChatDetailsNavigation.ChatDetails.route,
                            ChatFE
                        )

                    }

                } else {
                    // This local shadows the userId field. The single-id form sets only the
                    // receiver, not a chatId.
                    val userId = chatPath.toLongOrNull()
                    if (userId != null) {
                        val ChatFE = ChatInfo(receiversUserId = userId)
                        ActivityNavigationManager.navigateFromActivity(
                            ChatDetailsNavigation.ChatDetails.route,
                            ChatFE
                        )

                    }
                }
            }


            // Story detail
            path.startsWith("story/") -> {
                // The story id is passed on as a raw string without validation; the event is sent
                // right after navigating to ForYou.
                val storyIdStr = path.removePrefix("story/")
                navController.navigate(ForYouNavigation.ForYou.route)
                lifecycleScope.launch {
                    ForYouEventBus.send(ForYouEventBus.ForYouTrigger.OpenStory(storyIdStr))
                }
            }

            // Chat request
            path == "chat-request" -> {
                navController.navigate(ChatNavigation.MessageRequest.route)
            }

            // Live stream
            path.startsWith("livestream/") -> {
                // The stream id is passed on unparsed, and the guest flag last read in onStart
                // picks the guest or the regular live activity.
                val streamIdStr = path.removePrefix("livestream/")
                navigateToLiveStreamActivity(streamIdStr, isGuestUser)
            }

            path == "coins_bundle" -> {
                // Here navigation and the coin-sheet event run in one coroutine, with the event
                // sent 200 ms after the navigate call.
                lifecycleScope.launch {
                    navController.navigate(ForYouNavigation.ForYou.route)
                    delay(200)
                    ForYouEventBus.send(ForYouEventBus.ForYouTrigger.OpenCoinSheet)
                }
            }

            // Go Live
            path == "golive" -> {
                navController.navigate(GoLiveNavigation.GetReady.route)
            }

            // Edit profile
            path == "edit-profile" -> {
                navController.navigate(HomeSections.PROFILE.route)
            }

            // Login
            path == "login" -> {
                navController.navigate(AuthNav.Root.route)
            }

            else -> {
                SalsaLogger.w("BRANCH_SDK", "L18: Unhandled deep link path: $path")
            }
        }
    }

    // Helper function for navigating to LiveStreamActivity
    private fun navigateToLiveStreamActivity(streamId: String, isGuestUser: Boolean) {

        // Starts the live stream screen as a fresh launcher-style task; guests get the guest
        // activity, and the stream id travels in the STREAM_ID extra.
        val targetClass = if (isGuestUser) {
            GuestLiveStreamActivity::class.java
        } else {
            LiveStreamActivity::class.java
        }

        val intent = Intent(this, targetClass).apply {
            putExtra("STREAM_ID", streamId)
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startActivity(intent)
    }

    // ========== Multi-Permission Request System ==========

    /**
     * ActivityResultLauncher for requesting multiple permissions at once.
     * Handles all app permissions in a single request using RequestMultiplePermissions contract.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        var allGranted = true
        // Each result is handled on its own: a granted POST_NOTIFICATIONS starts the FCM token
        // fetch, and each denial raises that permission's stored denial count before logging it.
        permissions.forEach { (permission, granted) ->
            if (granted) {
                SalsaLogger.d("Permission", "✅ Granted: $permission")
                // If notifications granted, init Firebase Messaging
                if (permission == android.Manifest.permission.POST_NOTIFICATIONS) {
                    initFirebaseMessaging()
                }
            } else {
                allGranted = false
                PermissionHelper.incrementDenialCount(this, permission)
                val count = PermissionHelper.getDenialCount(this, permission)
                SalsaLogger.w("Permission", "❌ Denied: $permission (count: $count)")
            }
        }
        
        // Only a log line; there is no separate follow-up when everything is granted.
        if (allGranted) {
            SalsaLogger.d("Permission", "🎉 All permissions granted")
        }
    }

    /**
     * Launcher for the guest flow; returns to auth when the guest screen asks for it.
     */
    private val guestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK result with NAVIGATE_TO set to "auth" leads anywhere; any other
            // result leaves the current screen as it is.
            val data = result.data
            if (data?.getStringExtra("NAVIGATE_TO") == "auth") {
                lifecycleScope.launch {
                    isGuestUser = false
                }
                // popUpTo(0) clears the whole back stack, so back cannot return to guest screens,
                // and launchSingleTop avoids stacking a second auth root.
                navController.navigate(AuthNav.Root.route) {
                    popUpTo(0)
                    launchSingleTop = true
                }
            }
        }
    }

    /**
     * Main entry point for requesting all app permissions.
     * Called at app startup in onCreate().
     * 
     * Flow:
     * 1. If no permission is denied, init notifications right away
     * 2. If any denied permission can only be granted from Settings, show Settings dialog
     * 3. If some permissions need rationale, show explanation dialog
     * 4. Otherwise, request all denied permissions at once
     */
    private fun requestAppPermissions() {
        // Only the permissions still denied go forward; an empty list means notifications can
        // start at once and no dialog appears.
        val deniedPermissions = PermissionHelper.getDeniedPermissions(this)
        
        // If all permissions are granted, init Firebase notifications immediately
        if (deniedPermissions.isEmpty()) {
            initFirebaseMessaging()
            return
        }
        
        // Check if any permission can only be granted from Settings
        val permissionsNeedingSettings = PermissionHelper.getPermissionsNeedingSettings(this, deniedPermissions)
        // The Settings dialog takes precedence over the rationale dialog and receives every denied
        // permission, not only the ones that need Settings.
        if (permissionsNeedingSettings.isNotEmpty()) {
            showSettingsDialog(deniedPermissions)
            return
        }
        
        // Check if we should show rationale for any permissions
        val permissionsNeedingRationale = PermissionHelper.getPermissionsNeedingRationale(this, deniedPermissions)
        // When no permission needs Settings but some need an explanation, the rationale dialog
        // comes first and the system request only follows its OK button.
        if (permissionsNeedingRationale.isNotEmpty()) {
            showRationaleDialog(deniedPermissions)
            return
        }
        
        // Otherwise, request all permissions at once
        permissionLauncher.launch(deniedPermissions)
    }

    /**
     * Shows a rationale dialog explaining why permissions are needed.
     * After user clicks OK, requests permissions at once.
     * After user clicks Skip, proceeds with notifications (graceful degradation).
     */
    private fun showRationaleDialog(permissionsToRequest: Array<String>) {
        val message = PermissionHelper.buildRationaleMessage(this, permissionsToRequest)
        
        AlertDialog.Builder(this)
            .setTitle(getString(app.welronex.R.string.permission_rationale_title))
            .setMessage(message)
            .setPositiveButton(getString(app.welronex.R.string.permission_btn_ok)) { dialog, _ ->
                dialog.dismiss()
                // OK hands the same list to the multi-permission launcher, whose callback handles
                // each result.
                permissionLauncher.launch(permissionsToRequest)
            }
            .setNegativeButton(getString(app.welronex.R.string.permission_btn_skip)) { dialog, _ ->
                dialog.dismiss()
                // Mark as skipped - increment count
                permissionsToRequest.forEach { 
                    // Skip counts as a denial for every permission that was listed, just as a
                    // refusal in the system dialog does.
                    PermissionHelper.incrementDenialCount(this, it) 
                }
                // Still init notifications if granted
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Reached when notifications are already granted or the device is below API
                    // 33, where posting notifications needs no runtime grant.
                    initFirebaseMessaging()
                }
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Shows a dialog when permissions are permanently denied with "Don't ask again".
     * Guides user to enable the specific permissions in app Settings.
     */
    private fun showSettingsDialog(permissionsToRequest: Array<String>) {
        // Not cancelable, so the dialog closes only through its buttons; Settings opens the app's
        // system settings page and returns no result here.
        AlertDialog.Builder(this)
            .setTitle(getString(app.welronex.R.string.permission_settings_title))
            .setMessage(getString(app.welronex.R.string.permission_settings_message))
            .setPositiveButton(getString(app.welronex.R.string.permission_btn_settings)) { dialog, _ ->
                dialog.dismiss()
                // Nothing here re-checks the permissions after the user comes back from Settings.
                PermissionHelper.openAppSettings(this)
            }
            .setNegativeButton(getString(app.welronex.R.string.permission_btn_skip)) { dialog, _ ->
                dialog.dismiss()
                // Still init notifications if granted
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Same notification condition as in the rationale dialog, but Skip here does
                    // not raise the denial counts.
                    initFirebaseMessaging()
                }
            }
            .setCancelable(false)
            .show()
    }

    // ========== End Multi-Permission Request System ==========

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only request code 100 is forwarded to TcSdk; every other code reaches only the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                TcSdk.getInstance().onActivityResultObtained(this, requestCode, resultCode, data)
            }
        }

    }

    /**
     * Handles intents delivered to the running activity, such as Branch links and call actions
     * while the app is in the background.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent reads, such as the deep-link effect in the content, see
        // this intent instead of the launch intent.
        setIntent(intent)
        PriraDorUtils.priradorView.onNewIntent(intent)

        // 🔥 IMPORTANT: Handle deep link when app is in background
        handleBranchDeepLink(intent)
        // The deep link is handled first and the call action second, and each one decides for
        // itself whether the intent concerns it.
        handleAcceptCallAction(intent)
        SalsaLogger.d("BRANCH_SDK", "L329: Initializing Branch session")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The preference read here was written by fireAppOpenEvent; when it was never written, the
     * default false means the activity detaches from RingingRouter.
     */
    override fun onDestroy() {
        // Detach from the router only if the user does NOT use receiver balance
        val prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val useReceiverBalance = prefs.getBoolean("use_receiver_balance", false)
        if (!useReceiverBalance) {
            RingingRouter.detachActivity(this)
        } else {
            SalsaLogger.d("MainActivity", "Skipping clearUserPresenceUseCase & detachActivity in onDestroy (User uses receiver balance)")
        }
        
        // The end event is sent before super.onDestroy, and it uses only values already stored in
        // shared preferences.
        fireAppEndEvent()
        SalsaLogger.d("MainActivity", "Destroyed")
        super.onDestroy()
    }

    /**
     * Also overwrites the userId field, and stores the id, name and receiver-balance flag in
     * app_prefs for onDestroy and fireAppEndEvent to read later.
     */
    private fun fireAppOpenEvent() {
        lifecycleScope.launch {
            val userState = protoBuff.getUserState().first()
            userId = userState.id
            val userName = userState.name
            
            // Save name/id to SharedPreferences for fireAppEndEvent
            getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit()
                .putLong("user_id", userId)
                .putString("user_name", userName)
                .putBoolean("use_receiver_balance", userState.useReceiverBalance == true)
                .apply()
                
            // Always reported as a launch that did not come from a notification, with "App Launch"
            // as the source screen.
            AnalyticsTracker.trackAppOpened(
                fromNotification = false,
                userId = userId.toString(),
                userName = userName,
                sourceScreen = "App Launch"
            )
        }
    }

    /**
     * -1 means no id was ever saved. The event is sent only when an id was saved and the saved
     * name is not blank, so a stored user with an empty name sends nothing.
     */
    private fun fireAppEndEvent() {
        val prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val savedUserId = prefs.getLong("user_id", -1L)
        val savedUserName = prefs.getString("user_name", "") ?: ""
        
        if (savedUserId != -1L && savedUserName.isNotBlank()) {
            prefs.getBoolean("use_receiver_balance", false)
            AnalyticsTracker.trackAppEndEvent(
                userId = savedUserId.toString(),
                userName = savedUserName,
                sourceScreen = "Main Screen"
            )
        }
    }

    // Helper function to open Play Store
    private fun openPlayStore() {
        // Tries the Play Store app first; if that start throws, it falls back to the web listing,
        // and if that also fails it only logs.
        try {
            val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                data = "market://details?id=$packageName".toUri()
                setPackage("com.android.vending")
            }
            startActivity(marketIntent)
        } catch (e: Exception) {
            // Fallback to web browser if market app not found
            val webIntent = Intent(Intent.ACTION_VIEW).apply {
                data = "https://play.google.com/store/apps/details?id=$packageName".toUri()
            }
            try {
                startActivity(webIntent)
            } catch (ex: Exception) {
                // Log error if both fail
                SalsaLogger.e("MainActivity", "Could not open Play Store or Browser: ${ex.message}")
            }
        }
    }

    /**
     * Compares dotted versions part by part as integers, treating missing or non-numeric parts as
     * 0. "1.10.0" against "1.9" gives 10 - 9 = 1, and "2.0" against "2" gives 0. Only the sign of
     * the result is used.
     */
    private fun compareVersions(v1: String, v2: String): Int {
        val parts1 = v1.split(".")
        val parts2 = v2.split(".")
        val length = max(parts1.size, parts2.size)

        for (i in 0 until length) {
            val p1 = parts1.getOrNull(i)?.toIntOrNull() ?: 0
            val p2 = parts2.getOrNull(i)?.toIntOrNull() ?: 0

            if (p1 != p2) {
                return p1 - p2
            }
        }
        return 0
    }

    // Helper function to get current app version
    private fun getCurrentAppVersion(context: Context): String {
        // Everything except digits and dots is dropped: "2.3.1-beta" becomes "2.3.1". A null name
        // or a lookup failure gives "0.0.0", which is lower than any required version with a
        // non-zero part.
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName?.replace(Regex("[^0-9.]"), "") ?: "0.0.0"
        } catch (e: Exception) {
            e.printStackTrace()
            "0.0.0"
        }
    }

    /**
     * Sorting makes the id independent of argument order: (42, 7) and (7, 42) both give "7_42",
     * the same form that the "chat/" deep-link branch parses.
     */
    fun generateChatId(userId1: Long, userId2: Long): String {
        val ids = listOf(userId1, userId2).sorted()
        return "${ids[0]}_${ids[1]}"
    }

    // Queue the guest stream intent and show the guest sheet
    override fun openGuestStream(context: Context, intent: Intent) {
        // The context parameter is not used; the launch happens later, from the effect in
        // renderMainContent that watches the pending slot.
        _pendingGuestIntent.value = intent
        _showGuestSheet.value = true
    }

    /**
     * Sets up Stream for an anonymous guest from the stored Firebase uid and token, and does
     * nothing when StreamVideoManager already reports an initialized client.
     */
    internal fun initGuestStreamNow() {
        lifecycleScope.launch {
            SalsaLogger.d("StreamInit", "============================================")
            SalsaLogger.d("StreamInit", "🔥 initGuestStreamNow() CALLED (GUEST MODE)")
            SalsaLogger.d("StreamInit", "============================================")

            // If already initialized, SKIP everything
            if (StreamVideoManager.isInitialized) {
                SalsaLogger.d("StreamInit", "⏭ StreamVideoManager already initialized → SKIPPING setup")
                SalsaLogger.d("StreamInit", "============================================")
                return@launch
            }

            // A missing uid or token becomes an empty string before being handed to the Stream
            // setup.
            val guestUid = preferenceRepository.getFirebaseUid().first() ?: ""
            val token = preferenceRepository.getFirebaseAnonymousToken().first() ?: ""

            SalsaLogger.d("StreamInit", "👤 Guest UID = $guestUid")
            SalsaLogger.d("StreamInit", "🔑 Firebase Token = ${token.take(18)}…")

            // Guests always get the same display name and an empty avatar.
            streamInitUtil.initializeStreamForGuestUser(
                applicationContext,
                guestUid,
                "Guest User",
                "",
                liveKey,
                token
            )

            SalsaLogger.d("StreamInit", "============================================")
            SalsaLogger.d("StreamInit", "✔ Guest initGuestStreamNow() COMPLETE")
            SalsaLogger.d("StreamInit", "============================================")
        }
    }


    override fun onGuestLogin() {
        initGuestStreamNow()
    }

    /**
     * Tears down any existing Stream client and then builds one for the stored user; a failed
     * teardown is logged and setup still goes ahead.
     */
    override fun forceInitGetStreamSdk() {
        // Ensure a clean slate before initialize
        try {
            StreamVideoManager.clear()
            StreamVideo.removeClient()
        } catch (e: Exception) {
            SalsaLogger.e("StreamInit", "❌ ensureStreamCleanBeforeInit failed → ${e.message}")
        }

        // Main.immediate starts the coroutine at once on the main thread, up to the first
        // suspension, rather than posting it for later.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            SalsaLogger.d("StreamInit", "⏳ Loading userState from ProtoDataStore…")
            val userState = protoBuff.getUserState().first()
            SalsaLogger.d("StreamInit", "📦 userState loaded = $userState")
            SalsaLogger.d("StreamInit", "🆔 userId = ${userState.id}")

            // This local shadows the field, so the userId field is not updated on this path,
            // unlike in onResume.
            val userId = userState.id
            if (userId == 0L) {
                SalsaLogger.e("StreamInit", "❌ Invalid userId=0 → Skipping Stream initialization")
                SalsaLogger.e("Presence", "⛔ Presence not updated because userId=0")
                SalsaLogger.d("StreamInit", "--------------------------------------------")
                SalsaLogger.d("StreamInit", "✔ onResume() Completed")
                SalsaLogger.d("StreamInit", "--------------------------------------------")
                return@launch
            }
            val userName = userState.name.ifEmpty {
                userState.username
            }
            SalsaLogger.d("StreamInit", "👤 Normal User Detected")
            SalsaLogger.d("StreamInit", "➡ Initializing Stream for userId=$userId name=$userName")

            // Unlike onResume, this path does not check the guest flag before initializing for the
            // stored user.
            streamInitUtil.initializeStreamForUser(
                applicationContext,
                userState.id,
                userName,
                userState.userSetting.avatar,
                liveKey
            )
            SalsaLogger.d("StreamInit", "✅ StreamVideo initialization completed")
            SalsaLogger.d("Presence", "📡 Updating presence for userId=$userId")

            // Get wallet info and initialize presence
            getWalletInfoAndInitPresence(
                userId, userName, userState.useReceiverBalance == true,
                userState.userSetting.avatar, userState.userMeta.country, (userState.ratePerMin ?: 0)
            )
            SalsaLogger.d("Presence", "🟢 User $userId is now ONLINE")
            SalsaLogger.d("StreamInit", "--------------------------------------------")
            SalsaLogger.d("StreamInit", "✔ onResume() Completed")
            SalsaLogger.d("StreamInit", "--------------------------------------------")
        }
    }



    /**
     * Keeps presence in step with the wallet: each successful wallet result builds a PresenceUser
     * and pushes it, then either routes receivers to the message tab or sets up call listeners and
     * a CallPresenceManager for call-enabled users.
     */
    private fun getWalletInfoAndInitPresence(
        userId: Long,
        name: String, useReceiverBalance: Boolean,
        profileUrl: String?, country: String?, ratePerMin: Int
    ) {
        // Cancelling first leaves only the newest loop running, since onResume and
        // forceInitGetStreamSdk both call this again.
        walletPresenceJob?.cancel()
        walletPresenceJob = lifecycleScope.launch {
            // repeatOnLifecycle stops the wallet collection when the activity drops below STARTED
            // and starts it over on the next start, so presence is pushed again after each return
            // to the foreground.
            this@MainActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getWalletInfoUseCase(userId).collect { result ->
                    if (result !is Resource.Success) return@collect
                    // Prevent redundant calls if presence is already active/initialized
                    // Only update wallet values which is handled by pushPresenceUserUseCase below
                    if (isPresenceInitialized && useReceiverBalance) {
                        // Receivers stop here after their first successful push; the fields after
                        // this point are never updated again for them.
                        SalsaLogger.d("Presence", "✅ Presence already initialized, skipping stats update for receiver.")
                        return@collect
                    }

                    // Values taken from the wallet API response
                    val coinBalance = result.data.coinBalance
                    // The earnings figure, not the coin balance, is what currentWalletBalance
                    // exposes, while the coin balance goes into the presence record.
                    val totalEarningPoints = result.data.diamondsEarned

                    currentWalletBalance = totalEarningPoints.toString()

                    SalsaLogger.d("Presence", "✅ Private Wallet Info Fetched: userId=$userId, coins=$coinBalance, totalEarnings=$totalEarningPoints")
                    val presenceUser = PresenceUser(
                        id = userId,
                        name = name,
                        avatar = profileUrl ?: "",
                        useReceiverBalance = useReceiverBalance,
                        balance = coinBalance.toString(),
                        country = country,
                        ratePerMin = ratePerMin,
                        isOnline = true
                    )

                    // Receiver-balance users are sent to the message tab on each handled result,
                    // and only their first push sets isPresenceInitialized.
                    if (useReceiverBalance) {
                        SalsaLogger.d("Presence", "🎧 Call is not enabled for this user.")
                        ActivityNavigationManager.navigateFromActivity(
                            HomeSections.MESSAGE.route
                        )
                        // The push flow is collected until it completes, so isPresenceInitialized
                        // is set only after the push has finished.
                        pushPresenceUserUseCase(presenceUser).collect {}
                        isPresenceInitialized = true
                    } else {
                        SalsaLogger.d("Presence", "🔔 Call is enabled for this user.")
                        // For call-enabled users the push and listener setup repeat on every
                        // successful wallet emission, since no initialized flag stops them.
                        pushPresenceUserUseCase(presenceUser).collect {}
                        // Set up listeners for incoming call requests
                        setUpPresenceForUserUseCase(
                            userId.toString(), name, useReceiverBalance, coinBalance.toString(),
                            profileUrl, null, country, ratePerMin
                        )

                        // Start Presence Manager for observation
                        try {
                            // The guard keeps one CallPresenceManager observer per activity
                            // instance, and a construction failure is logged without stopping the
                            // loop.
                            if (!isCallPresenceObserved) {
                                val p2pPresenceManager = app.welronex.core.common.utils.CallPresenceManager(this@MainActivity)
                                this@MainActivity.lifecycle.addObserver(p2pPresenceManager)
                                isCallPresenceObserved = true
                            }
                            SalsaLogger.d("Presence", "✅ CallPresenceManager initialized and observing lifecycle")
                        } catch (e: Exception) {
                            SalsaLogger.e("Presence", "❌ Failed to init CallPresenceManager: ${e.message}")
                        }
                    }
                }
            }
        }
    }

    companion object

}
