/*
 * Hosts the guest view of a live stream. On creation it marks a global "already watching" flag,
 * asks the view model to load the stream named by the STREAM_ID extra, and renders
 * GuestLiveStreamContent from the view model's state, sending UI events back through onEvent.
 * One-off events from the view model's eventState are collected while the activity is at least
 * started. They turn into picture-in-picture entry, finishing the screen, or returning a result
 * that asks the caller to open auth. Picture-in-picture is also entered when the user leaves the
 * app, and a new STREAM_ID that arrives while in that mode reloads the stream. The
 * StreamSessionManager flag is cleared in onDestroy, and in onStop when the activity is finishing.
 */
package com.welronex.guest.activity.ui

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.util.Rational
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.rememberNavController
import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.core.common.utils.StreamSessionManager
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.usecase.feature.profile.GetGuestStreamIOTokenUseCase
import app.welronex.feature.auth.utils.StreamInitUtil
import com.example.logger.SalsaLogger
import com.welronex.guest.activity.state.GuestLiveStreamEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class GuestLiveStreamActivity : Hilt_GuestLiveStreamActivity() {

    @Inject
    lateinit var preferenceRepository: WelroNexPreferencesRepository
    @Inject
    lateinit var streamInitUtil: StreamInitUtil
    @Inject
    lateinit var getGuestStreamIOTokenUseCase: GetGuestStreamIOTokenUseCase
    /**
     * viewModels() scopes the view model to this activity, so its state survives configuration
     * changes such as resizing into picture-in-picture.
     */
    val viewModel: GuestLiveStreamViewModel by viewModels()
    private var hasTrackedAnalytics = false
    /**
     * The launcher is registered in a field initializer because the Activity Result API rejects
     * registration once the activity has reached STARTED. A RESULT_OK result closes this screen,
     * and any other code leaves it open.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                SalsaLogger.d(
                    "GuestActivity",
                    "✅ User logged in → refresh guest UI or close screen"
                )
                finish()
            } else {
                SalsaLogger.d("GuestActivity", "⚠️ Login cancelled or failed")
            }
        }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before the stream loads so other code checking StreamSessionManager sees a
        // session in progress; onStop and onDestroy reset it.
        StreamSessionManager.setAlreadyWatching(true)


        SalsaLogger.d("Activty", "Welcome to guest activity")
        // When the extra is absent, no stream is requested and the UI shows whatever initial state
        // the view model holds.
        intent?.getStringExtra("STREAM_ID")?.let { streamId ->
            SalsaLogger.d("BRANCH_SDK", "L48: Unhandled deep link path")
            SalsaLogger.d("SteamId", streamId.toString())
            viewModel.getLiveStream(
                streamId = streamId,
                onDevicePermissionGranted = { status ->

                }
            )
        }
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(scrim = Color.BLACK)
        )
        setContent {
            val navController = rememberNavController()
            val state = viewModel.state.collectAsState()
            // The flag is a plain field, not Compose state, so setting it once when a stream first
            // appears does not cause recomposition.
            if (state.value.currentStream != null && !hasTrackedAnalytics) {
                hasTrackedAnalytics = true
            }
            BaseScreenWrapper(
                content = {
                    GuestLiveStreamContent(
                        state = state.value,
                        onEvent = viewModel::onEvent
                    )
                },
                navController = navController,
                viewModel = viewModel
            )
        }


        // repeatOnLifecycle cancels collection when the activity stops and restarts it on start,
        // and collectLatest cancels an unfinished handler when a newer event arrives.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventState.collectLatest { event ->
                    when (event) {
                        is GuestLiveStreamEvent.OnPipClick -> {
                            enterPIPMode()
                        }

                        GuestLiveStreamEvent.OnCloseClick -> {
                            finish()
                        }

                        GuestLiveStreamEvent.OnNotificationReceived -> {

                        }

                        is GuestLiveStreamEvent.NewParticipantAdded -> {

                        }

                        is GuestLiveStreamEvent.OnPrimaryStreamStopped -> {
                            finish()
                        }

                        is GuestLiveStreamEvent.NavigateBack -> {
                            finish()
                        }

                        is GuestLiveStreamEvent.FinishActivityForPrivateCall -> {
                            finish()
                        }

                        is GuestLiveStreamEvent.NavigateToLoginScreen -> {
                            // The caller receives RESULT_OK with NAVIGATE_TO set to "auth" and
                            // decides what to open.
                            val resultIntent = Intent().apply {
                                putExtra("NAVIGATE_TO", "auth")
                            }
                            setResult(Activity.RESULT_OK, resultIntent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * The ratio is width to height, so 71:120 (about 0.59) gives a portrait window that is taller
     * than it is wide.
     */
    internal fun enterPIPMode() {
        enterPictureInPictureMode(
            PictureInPictureParams.Builder().setAspectRatio(
                Rational(
                    /* numerator = */ 71,
                    /* denominator = */ 120
                )
            ).build()
        )
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        viewModel.updatePipMode(isInPictureInPictureMode)
        // When the picture-in-picture change leaves the lifecycle only at CREATED, the activity is
        // stopped rather than expanded back to full screen, so it finishes and its task is
        // removed.
        if (this.lifecycle.currentState == Lifecycle.State.CREATED) {
            finishAndRemoveTask()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // onUserLeaveHint runs when the user navigates away, for example by pressing Home, so
        // playback moves into the small window instead of stopping.
        enterPIPMode()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Outside picture-in-picture, a new intent is ignored and the current stream keeps
        // playing.
        if (isInPictureInPictureMode) {
            intent.getStringExtra("STREAM_ID")?.let { streamId ->
                viewModel.getLiveStream(
                    streamId = streamId,
                    onDevicePermissionGranted = { status ->

                    }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        StreamSessionManager.setAlreadyWatching(false)
    }

    override fun onStop() {
        super.onStop()
        // Clearing here releases the flag as soon as the activity is finishing, without waiting
        // for onDestroy. A plain stop while the activity is not finishing keeps the flag set.
        if (isFinishing || isDestroyed) {
            StreamSessionManager.setAlreadyWatching(false)
        }
    }

}
