/*
 * Shows a Stream video call screen in Compose. It copies call parameters from the launching intent
 * into remembered state and re-reads them whenever a new intent arrives. While the call id is
 * non-empty, it asks the view model to initialize the call each time the call id, mode, user id or
 * type change. A separate lifecycle coroutine collects one-off view model events: leaving or a
 * remote hang-up stops the active Stream call and deletes cache folders, then either kills the
 * process on OnePlus devices or finishes and removes the task elsewhere.
 */
package com.mivoza.privatecall.a.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import app.welronex.composeui.components.BaseScreenWrapper
import com.example.logger.SalsaLogger
import com.moengage.inapp.MoEInAppHelper
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import dagger.hilt.android.AndroidEntryPoint
import io.getstream.video.android.core.StreamVideo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(ComponentActivity::class)
class PrivateVideoCallActivity : Hilt_PrivateVideoCallActivity() {

    /**
     * Shared by the Compose content, which reads its state, and the event collector in onCreate,
     * which reacts to its events.
     */
    val viewModel: PrivateVideoCallViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
            val navController = rememberNavController()
            val state by viewModel.state.collectAsState()

            // Each missing string extra becomes an empty string, and each missing boolean extra
            // becomes false; an empty "cid" later means the call is not initialized.
            var feedType by remember {
                mutableStateOf(intent.getStringExtra("cid") ?: "")
            }

            var mode by remember {
                mutableStateOf(intent.getStringExtra("mode") ?: "")
            }

            var callerId by remember {
                mutableStateOf(intent.getStringExtra("id") ?: "")
            }

            var type by remember {
                mutableStateOf(intent.getStringExtra("type") ?: "")
            }

            var isFromLiveStreamActivity by remember {
                mutableStateOf(intent.getBooleanExtra("isFromLiveStreamActivity", false))
            }

            var callerImage by remember {
                mutableStateOf(intent.getStringExtra("caller_image") ?: "")
            }

            var isAutoAccept by remember {
                mutableStateOf(intent.getBooleanExtra("auto_accept", false))
            }

            // Update state when new intent arrives
            DisposableEffect(Unit) {
                // Calling setIntent first means later getIntent reads see the newest extras.
                // Assigning the remembered vars recomposes the screen and relaunches any effect
                // whose keys changed. The log below therefore prints the new values.
                val listener = Consumer<Intent> { newIntent ->
                    setIntent(newIntent)

                    feedType = newIntent.getStringExtra("cid") ?: ""
                    mode = newIntent.getStringExtra("mode") ?: ""
                    callerId = newIntent.getStringExtra("id") ?: ""
                    type = newIntent.getStringExtra("type") ?: ""
                    isFromLiveStreamActivity = newIntent.getBooleanExtra("isFromLiveStreamActivity", false)
                    callerImage = newIntent.getStringExtra("caller_image") ?: ""
                    isAutoAccept = newIntent.getBooleanExtra("auto_accept", false)

                    SalsaLogger.d(
                        "CallDebug",
                        "📦 Received new intent extras (onNewIntent): mode=$mode, cid=$feedType, autoAccept=$isAutoAccept"
                    )
                }

                addOnNewIntentListener(listener)

                onDispose {
                    removeOnNewIntentListener(listener)
                }
            }

            // Log the call extras when the call id or mode changes
            LaunchedEffect(feedType, mode) {
                SalsaLogger.d(
                    "SRK",
                    "➡️ onCreate LaunchedEffect - CID: $feedType, Mode: $mode, Id: $callerId, Type: $type, " +
                        "Image: $callerImage, AutoAccept: $isAutoAccept"
                )
            }

            // Only these four values are keys. An intent that changes just auto_accept or
            // caller_image does not reinitialize the call, and autoConnect takes whatever
            // isAutoAccept holds when the effect launches.
            LaunchedEffect(feedType, mode, callerId, type) {
                // For example, an intent without "cid" leaves feedType as "", so this branch is
                // skipped and only the warning is logged.
                if (feedType.isNotEmpty()) {
                    viewModel.initializeStreamCall(
                        context = this@PrivateVideoCallActivity,
                        callId = feedType,
                        mode = mode,
                        userId = callerId,
                        type = type,
                        autoConnect = isAutoAccept
                    )
                } else {
                    SalsaLogger.d(
                        "SRK",
                        "⚠️ Skipping initialization: invalid state, fromLiveStream=$isFromLiveStreamActivity"
                    )
                }
            }

            BaseScreenWrapper(
                navController = navController,
                viewModel = viewModel
            ) {
                PrivateVideoCallContent(
                    this@PrivateVideoCallActivity,
                    state,
                    viewModel::onEvent
                )
            }
        }

        // Observe events using separate coroutine
        lifecycleScope.launch {
            // collectLatest cancels the handling of an earlier event when a newer one arrives;
            // these branches do not suspend, so each runs to completion.
            viewModel.eventState.collectLatest { event ->
                when (event) {
                    is PrivateVideoCallEvent.NavigateBack -> {
                        // Both branches start the cleanup first; on OnePlus the process is then
                        // killed rather than the task being finished.
                        if (isOnePlusDevice()) {
                            clearStreamSdkOnePlusSafe()
                            restartAppFresh()
                        } else {
                            clearStreamSdkOnePlusSafe()
                            finishAndRemoveTask()
                        }

                    }

                    is PrivateVideoCallEvent.CallEndedRemoteLeft -> {
                        SalsaLogger.d("CJ", "Call ended event received")
                        if (isOnePlusDevice()) {
                            clearStreamSdkOnePlusSafe()
                            restartAppFresh()
                        } else {
                            // Only this non-OnePlus remote-left path resets the view model's init
                            // state, and it does so before finishing. The cleanup started
                            // afterwards runs in its own scope, independent of the finishing
                            // activity.
                            viewModel.clearInitState()
                            finishAndRemoveTask()
                            clearStreamSdkOnePlusSafe()
                        }
                    }

                    else -> {
                        // Other events are not handled here
                    }
                }
            }
        }
    }

    /** ----------------- Lifecycle Hooks -------------------- **/
    override fun onStart() {
        super.onStart()
        MoEInAppHelper.getInstance().showInApp(this)
        MoEInAppHelper.getInstance().showNudge(this)
    }

    override fun onStop() {
        super.onStop()
        // Nothing is released here, so the call keeps running while the activity is in the
        // background.
        SalsaLogger.d("SRK", "🔊 onStop: Keeping audio focus for background call")
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /** ----------------- Helpers -------------------- **/

    private fun clearStreamSdkOnePlusSafe() {
        // The active call is read on the calling thread, before the background work starts.
        val call = StreamVideo.instanceOrNull()?.state?.activeCall?.value

        // A fresh scope that is not tied to the lifecycle, together with NonCancellable, keeps the
        // teardown running after the activity is gone. Each call step sits in runCatching, so a
        // failure in one step, such as leave(), does not skip the later steps or the cache
        // deletion.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(NonCancellable) {

                // Stop call fully (if exists)
                call?.apply {
                    runCatching { camera.setEnabled(false) }
                    runCatching { microphone.setEnabled(false) }
                    runCatching { leave() }
                    runCatching { end() }
                }

                // Delete WebRTC/Stream cache
                File(cacheDir, "webrtc").deleteRecursively()
                File(cacheDir, "stream").deleteRecursively()
            }
        }

        // Logged as soon as the coroutine is launched, not after it finishes.
        SalsaLogger.d("SRK", "🧹 Stream cleaned (OnePlus safe)")
    }


    private fun restartAppFresh() {
        // Ends this app's own process at once; the IO cleanup launched just before is not awaited.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    private fun isOnePlusDevice(): Boolean {
        // The comparison ignores case, so "OnePlus" and "ONEPLUS" both match.
        return Build.MANUFACTURER.equals("oneplus", ignoreCase = true)
    }

}
