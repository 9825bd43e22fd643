/*
 * Runs the broadcaster's live-stream screen. On create it marks the session as broadcasting,
 * passes the stream id from the launch intent to the view model, and renders Compose content from
 * the view model state. View model events make it enter picture-in-picture, finish, or hand off to
 * the private call screen. While resumed, a receiver turns incoming-call broadcasts into a
 * CallRequest stored in the view model and then asks for a banner. onDestroy clears the
 * broadcasting flag, stops the call-status listener, declines when no call was handed off, and
 * ends the stream when state holds a call id.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.util.Rational

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController

import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.core.common.utils.StreamSessionManager
import app.welronex.core.designsystem.component.WelroNexScaffoldStream
import app.welronex.model.remote.firebase.CallMeta
import app.welronex.model.remote.firebase.CallRequest
import app.welronex.model.remote.stream.response.StartStreamData

import com.example.logger.SalsaLogger
import com.moengage.inapp.MoEInAppHelper
import com.mivoza.privatecall.ui.receiver.videocall.ui.PrivateVideoCallReceiverActivity

import androidx.activity.ComponentActivity
import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The annotation names ComponentActivity as the base, so the class extends the generated Hilt_
 * superclass, which performs the injection that viewModels() relies on.
 */
@AndroidEntryPoint(ComponentActivity::class)
class LiveStreamBroadcastActivity : Hilt_LiveStreamBroadcastActivity() {

    /**
     * Public and mutable, and written only by launchPrivateCallActivity. It can stay null even
     * after a launch when the stored metadata has no callId.
     */
    var callIdFinal: String? = null
    /**
     * A single activity-scoped instance is shared by the Compose content, the event collector and
     * the broadcast receiver.
     */
    val viewModel: LiveStreamBroadcastViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else. It is cleared again in onDestroy and when a dismissed
        // picture-in-picture window stops the activity.
        StreamSessionManager.setBroadcasting(true)
        WindowCompat.setDecorFitsSystemWindows(window, false)


        // Returns null when the extra is missing or is not a StartStreamData. In that case no
        // StreamIdAvailable event is sent.
        val data = IntentCompat.getParcelableExtra(intent, STREAM_DATA, StartStreamData::class.java)
        data?.let {
            // A null streamId is still sent, as an empty string.
            viewModel.onEvent(LiveStreamBroadcastEvent.StreamIdAvailable(it.streamId ?: ""))
        }



        enableEdgeToEdge()

        setContent {
            val navController = rememberNavController()
            // Each new state value recomposes the content below.
            val uiState by viewModel.state.collectAsState()
            BaseScreenWrapper(
                navController = navController,
                viewModel = viewModel,
                content = {
                    WelroNexScaffoldStream(
                        content = {
                            LiveStreamBroadcastContent(
                                state = uiState,
                                onEvent = viewModel::onEvent
                            )
                        }
                    )
                }
            )
        }
        // Collection is tied to the activity's whole lifetime rather than to the started state, so
        // events still arrive while stopped or in picture-in-picture. The handlers do not suspend,
        // so collectLatest never cuts one short.
        lifecycleScope.launch {
            viewModel.eventState.collectLatest { event ->
                when (event) {
                    is LiveStreamBroadcastEvent.OnCloseClick -> {
                    }

                    is LiveStreamBroadcastEvent.OnPipClick -> {
                        enterPIPMode()
                    }

                    is LiveStreamBroadcastEvent.OnInviteClick -> {}
                    is LiveStreamBroadcastEvent.OnDiamondCountClick -> {}
                    is LiveStreamBroadcastEvent.OnMoreClick -> {}
                    is LiveStreamBroadcastEvent.OnAcceptJoinRequestClick -> {}
                    is LiveStreamBroadcastEvent.OnDenyJoinRequestClick -> {}
                    is LiveStreamBroadcastEvent.OnBroadcastEndCloseClick -> {
                        // Also removes the task from recents, and the resulting onDestroy performs
                        // the session cleanup.
                        finishAndRemoveTask()
                    }

                    is LiveStreamBroadcastEvent.OnReplyOpen -> {}
                    is LiveStreamBroadcastEvent.OnReplyClose -> {}

      is LiveStreamBroadcastEvent.OpenPrivateCallActivity -> {
                        // Reads the request stored by the receiver. If none was stored,
                        // launchPrivateCallActivity returns without doing anything.
                        val data = viewModel.state.value.incomingPrivateCall
                        val metaData = viewModel.state.value.incomingPrivateCallMetaData
                        val callId = metaData?.callId
                        launchPrivateCallActivity(event.callerStreamId,event.receiverStreamId, data,callId)
                    }

                    is LiveStreamBroadcastEvent.NewParticipantAdded -> {

                    }

                    is LiveStreamBroadcastEvent.OnStreamSettingsUpdated -> {


                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Created with the activity. It is registered only between onResume and onPause, so broadcasts
     * sent while the activity is paused, including in picture-in-picture, are not seen.
     */
    private val incomingCallReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent fails this comparison, so nothing happens.
            if (intent?.action == "app.welronex.INCOMING_CALL") {

                val cid = intent.getStringExtra("cid")
                val id = intent.getStringExtra("id")
                val type = intent.getStringExtra("type")
                val mode = intent.getStringExtra("mode")
                val callerId = intent.getStringExtra("callerId")
                val receiverId = intent.getStringExtra("receiverId")
                val callerName = intent.getStringExtra("callerName")
                val callerAvatar = intent.getStringExtra("callerAvatar")
                // Missing extras default to 0 and false, and the string extras below become empty
                // strings.
                val ratePerMin = intent.getIntExtra("ratePerMin", 0)
                val useReceiverBalance = intent.getBooleanExtra("useReceiverBalance", false)

                SalsaLogger.d(
                    "Srk", (
                            """
                ${"\uD83D\uDCDE"} Received INCOMING_CALL broadcast:
                  • cid                = $cid
                  • id                 = $id
                  • type               = $type
                  • mode               = $mode
                  • callerId           = $callerId
                  • receiverId         = $receiverId
                  • callerName         = $callerName
                  • callerAvatar       = $callerAvatar
                  • ratePerMin         = $ratePerMin
                  • useReceiverBalance = $useReceiverBalance
                """.trimIndent()
                            )
                )
                // The "id" extra serves as both the first argument and callerStreamId. cid is only
                // logged. For example, a broadcast without "mode" yields mode "" in both the
                // request and the banner event.
                viewModel.onIncomingPrivateCall(
                    id ?: "",
                    CallRequest(
                        callerId = callerId ?: "",
                        receiverId = receiverId ?: "",
                        callerStreamId = id ?: "",
                        meta = CallMeta(
                            callerName ?: "",
                            callerAvatar ?: "",
                            ratePerMin, useReceiverBalance
                        ),
                        mode = mode ?: ""
                    )
                )

                // 🔔 Trigger UI update for Compose
                lifecycleScope.launch {
                    // Emitted after onIncomingPrivateCall has stored the request, so a banner
                    // acted on later finds it in state.
                    viewModel.emitVmEvent(
                        LiveStreamBroadcastEvent.ShowIncomingCallBanner(id ?: "", mode ?: "")
                    )
                }
            }
        }
    }


    /**
     * Stops the call-status listener, records the call id, starts the receiver-side call screen,
     * then finishes this activity.
     */
    fun launchPrivateCallActivity(
        callerStreamId: String?,
        receiverStreamId: String?,
        callMeta: CallRequest?,
        callId: String?
    ) {
        // Without a stored request nothing happens: the listener keeps running and callIdFinal
        // stays unchanged.
        callMeta?:return
        viewModel.stopListeningToFirebaseCallStatus()
        // Kept for onDestroy, which skips declineCall once it is set; until a call is launched it
        // is null and an empty id is passed instead.
        callIdFinal = callId
        // KEY_IS_CALLER false marks this device as the receiving side. The caller name and avatar
        // are null if the request has no meta.
        val intent = Intent(this, PrivateVideoCallReceiverActivity::class.java).apply {
            putExtra("KEY_CALL_ID", callId)
            putExtra("KEY_CALLER_ID", callMeta.callerId)
            putExtra("KEY_CALLER_NAME", callMeta.meta?.callerName)
            putExtra("KEY_CALLER_AVATAR", callMeta.meta?.callerAvatar)
            putExtra("KEY_CALLER_STREAM_ID", callerStreamId)
            putExtra("KEY_RECEIVER_ID", callMeta.receiverId)
            putExtra("KEY_RECEIVER_STREAM_ID", receiverStreamId)
            putExtra("KEY_CHAT_ID", callMeta.chatId)
            putExtra("KEY_IS_CALLER", false)
        }
        startActivity(intent)
        // Finishing triggers onDestroy, which then sees callIdFinal.
        finish()
    }


    fun enterPIPMode() {
        // 9:16 is portrait, about 0.56, which lies inside the allowed picture-in-picture range of
        // roughly 0.42 to 2.39.
        val aspectRatio = Rational(9, 16)
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(aspectRatio)
            .build()
        enterPictureInPictureMode(params)

    }


    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        viewModel.updatePipMode(isInPictureInPictureMode)
        // A CREATED state here means the activity is already stopped, as when the
        // picture-in-picture window is dismissed. The broadcast is then ended instead of being
        // left running in the background.
        if(lifecycle.currentState == Lifecycle.State.CREATED) {
            StreamSessionManager.setBroadcasting(false)
            SalsaLogger.d("YR","pipcheck")
            finishAndRemoveTask()
            // Sent after finishAndRemoveTask so the view model also runs its close handling.
            viewModel.onEvent(LiveStreamBroadcastEvent.OnCloseClick)
        }
        // Only logs; no cleanup is done here.
        if(lifecycle.currentState == Lifecycle.State.DESTROYED) {
            SalsaLogger.d("YR","pipcheck destroy")
        }
    }
/**
 * Invoked when the user leaves by Home or recents, so leaving the screen puts the stream into
 * picture-in-picture automatically.
 */
override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        SalsaLogger.d("CJ", "🏃‍♂️ onUserLeaveHint() called — entering PIP mode from LiveStreamBroadcastActivity")
        enterPIPMode()
    }

    override fun onStop() {
        super.onStop()
        SalsaLogger.d("YR","pipcheck onstop")

    }
    /**
     * Runs for every destroy, including those caused by finish() in launchPrivateCallActivity and
     * by the close and picture-in-picture paths above.
     */
    override fun onDestroy() {
        super.onDestroy()

        SalsaLogger.d("MarkoVell", "🧹 onDestroy() called — cleaning up Live Stream Broadcast session")
        // Make sure broadcast mode resets everywhere
        StreamSessionManager.setBroadcasting(false)
        // Also called in launchPrivateCallActivity, so after a hand-off it runs a second time.
        viewModel.stopListeningToFirebaseCallStatus()
        viewModel.onCloseScreen()
        // A null callIdFinal is sent as an empty id; a call handed to the call screen is not
        // declined.
        if (callIdFinal == null) viewModel.declineCall(callIdFinal?:"")

        // Try to get a valid stream/session ID
        val streamId = viewModel.state.value.call?.id?:""

        // An empty id only logs a warning, and endStream is not called.
        if (streamId.isNotEmpty()) {
            SalsaLogger.d("MarkoVell", "🎬 Attempting to endStream() for: $streamId from Activity onDestroy()")
            viewModel.endStream(streamId)
        } else {
            SalsaLogger.d("MarkoVell", "⚠️ No valid streamId found during onDestroy() cleanup.")
        }

    }


    override fun onResume() {
        super.onResume()
        // In-app campaigns and nudges are requested on every resume.
        val moEngageInstance = MoEInAppHelper.getInstance()
        moEngageInstance.showInApp(this)
        MoEInAppHelper.getInstance().showNudge(this)
        val intentFilter = IntentFilter("app.welronex.INCOMING_CALL")
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app. Resume and pause alternate,
        // so each registration here is paired with the unregister in onPause.
        registerReceiver(incomingCallReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        SalsaLogger.d("Srk", "✅ IncomingCallReceiver registered for ${intentFilter.actionsIterator().asSequence().joinToString()}")
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(incomingCallReceiver)
        SalsaLogger.d("Srk", "🧹 IncomingCallReceiver unregistered")

    }

    companion object {
        /**
         * Key under which launchers must put the StartStreamData parcelable that onCreate reads.
         */
        const val STREAM_DATA = "_stream_data"
    }

}
