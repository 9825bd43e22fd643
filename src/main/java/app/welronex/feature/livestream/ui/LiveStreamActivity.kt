/*
 * Hosts a full-screen Compose live-stream player that reads stream lists, a start index and an
 * optional stream id from its launching intent. It then shows either a swipeable pager or a
 * single-stream screen, both backed by LiveStreamViewModel. The intent extras feed
 * Compose-observed properties, so a later onNewIntent recomposes the UI with the new data. A
 * collector scoped to STARTED turns view-model events into picture-in-picture entry or finishing
 * the activity. onCreate sets a global watching flag and registers the activity, and teardown
 * resets both once, from onStop when finishing or from onDestroy.
 */
package app.welronex.feature.livestream.ui

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Rational
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.rememberNavController
import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.core.common.utils.FinishActivityManager
import app.welronex.core.common.utils.StreamSessionManager
import app.welronex.domain.usecase.feature.profile.GetStreamIOTokenUseCase
import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.feature.livestream.ui.component.LiveStreamPager
import com.example.logger.SalsaLogger
import com.moengage.inapp.MoEInAppHelper
import androidx.activity.ComponentActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 *
 * LiveStreamActivity
 * use Full screen Compose UI with EdgeToEdge
 * */
@AndroidEntryPoint(ComponentActivity::class)
class LiveStreamActivity : Hilt_LiveStreamActivity() {

    /**
     * Guards closeScreenSafelyWithDelay so teardown runs once, even though a finishing activity
     * reaches it from both onStop and onDestroy.
     */
    private var isClosed = false

    @Inject
    lateinit var getStreamIOTokenUseCase: GetStreamIOTokenUseCase

    val viewModel: LiveStreamViewModel by viewModels()

    /**
     * Backed by Compose state, so each reassignment in handleIntent recomposes the content; the
     * private setter keeps writes inside this class.
     */
    var streamListState by mutableStateOf(emptyList<String>())
        private set
    var startIndexState by mutableIntStateOf(0)
        private set
    var imageListState by mutableStateOf(emptyList<String>())
        private set
    var thumbnailListState by mutableStateOf(emptyList<String>())
        private set
    private var hasTrackedAnalytics = false

    /**
     * A null intent or missing extras reset every list to empty and the index to 0, so a new
     * intent without STREAM_LIST switches the UI to the single-stream screen. The stream load only
     * runs when STREAM_ID is present.
     */
    private fun handleIntent(intent: Intent?) {
        streamListState = intent?.getStringArrayListExtra("STREAM_LIST") ?: emptyList()
        startIndexState = intent?.getIntExtra("START_INDEX", 0) ?: 0
        imageListState = intent?.getStringArrayListExtra("IMAGE_LIST") ?: emptyList()
        thumbnailListState = intent?.getStringArrayListExtra("THUMBNAIL_LIST") ?: emptyList()
        intent?.getStringExtra("STREAM_ID")?.let { streamId ->
            SalsaLogger.d("LiveStreamActivity", "Loading stream from intent: $streamId")
            // The empty callback ignores completion, and the loaded stream reaches the UI through
            // viewModel.state.
            viewModel.getLiveStream(streamId) {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Mark that a stream is currently being watched
        StreamSessionManager.isAlreadyWatching = true

        // Registered on every onCreate, and cleared again in closeScreenSafelyWithDelay.
        FinishActivityManager.registerLiveStream(this)

        // Runs before setContent so the first composition already sees the intent's lists and
        // start index.
        handleIntent(intent)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT,
                Color.TRANSPARENT
            ),
            navigationBarStyle = SystemBarStyle.dark(Color.BLACK)
        )

        setContent {
            val navController = rememberNavController()
            val state by viewModel.state.collectAsState()
            if (state.currentStream != null && !hasTrackedAnalytics) {
                hasTrackedAnalytics = true
            }


            BaseScreenWrapper(navController, viewModel) {
                // A list of streams is swiped through; a single stream is shown on its own.
                if (streamListState.isNotEmpty()) {
                    // The pager opens at START_INDEX; for example, START_INDEX 2 with three
                    // streams opens on the third.
                    LiveStreamPager(
                        state = state,
                        streams = streamListState,
                        initialPage = startIndexState,
                        viewModel = viewModel,
                        imageList = imageListState,
                        thumbnailList = thumbnailListState
                    )
                } else {
                    // Used when STREAM_LIST is absent or empty, and shows whatever stream the view
                    // model holds, such as one loaded through STREAM_ID.
                    LiveStreamScreen(state = state, onEvent = viewModel::onEvent)
                }
            }
        }

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start, so events are not
            // handled while stopped; collectLatest cancels an unfinished handler when a newer
            // event arrives.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventState.collectLatest { event ->
                    when (event) {
                        is LiveStreamEvent.OnPipClick -> enterPIPMode()
                        // Each finishing branch sets isFinishing, so the following onStop runs the
                        // teardown.
                        LiveStreamEvent.OnCloseClick -> {
                            finish()
                        }

                        LiveStreamEvent.OnNotificationReceived -> {
                        }

                        is LiveStreamEvent.NewParticipantAdded -> {
                        }

                        is LiveStreamEvent.OnPrimaryStreamStopped -> {
                            // Close activity when primary stream is stopped
                            finish()
                        }

                        is LiveStreamEvent.NavigateBack -> {
                            // Close activity when requested
                            finish()
                        }

                        is LiveStreamEvent.FinishActivityForPrivateCall -> {
                            // Close activity when private call starts
                            finish()
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Any exception from building the params or switching modes is logged and swallowed, so a
     * failure leaves the activity in full screen.
     */
    fun enterPIPMode() {
        try {
            // The ratio is width to height, 71:120, which gives a window taller than it is wide.
            val pipParams = PictureInPictureParams.Builder()
                .setAspectRatio(Rational(71, 120))
                .build()
            enterPictureInPictureMode(pipParams)
        } catch (e: Exception) {
            SalsaLogger.e("LiveStreamActivity", "Failed to enter PIP mode: ${e.message}")
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Forwards every PiP change to the view model, both entering and leaving.
        viewModel.updatePipMode(isInPictureInPictureMode)

        // A change that arrives while the lifecycle is only CREATED means the activity is already
        // stopped, for example after the PiP window is dismissed, so the whole task is ended.
        if (lifecycle.currentState == Lifecycle.State.CREATED) {
            finishAndRemoveTask()
        }
    }

    /**
     * Called when the user leaves the activity, for example with Home, so leaving switches to PiP
     * without a button press.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPIPMode()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent, and handleIntent then replaces the
        // state lists.
        setIntent(intent) // Important: set the new intent
        handleIntent(intent) // Handle the new intent
    }

    private fun closeScreenSafelyWithDelay() {
        if (isClosed) return
        isClosed = true

        lifecycleScope.launch {
            // Clear already watching flag
            StreamSessionManager.isAlreadyWatching = false
            FinishActivityManager.clear()
            viewModel.onCloseScreen()
            delay(300)
        }
    }

    /**
     * Shows in-app campaigns and nudges each time the activity becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        val inAppManager = com.moengage.inapp.MoEInAppHelper.getInstance()
        inAppManager.showInApp(this)
        MoEInAppHelper.getInstance().showNudge(this)
    }

    override fun onStop() {
        super.onStop()
        // A stop without finishing, such as moving to the background, keeps the watching flag and
        // registration in place.
        if (isFinishing) closeScreenSafelyWithDelay()
    }

    override fun onDestroy() {
        // Flag will be cleared in closeScreenSafelyWithDelay
        closeScreenSafelyWithDelay()
        super.onDestroy()
    }
}
