package com.mivoza.privatecall.a.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.welronex.composeui.R
import app.welronex.composeui.components.LoadingStream
import app.welronex.composeui.components.privatecall.MyIncomingCallScreen

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState
import com.mivoza.privatecall.a.ui.component.PrivateCallDialingScreen

import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RingingState
import io.getstream.video.android.core.StreamVideo
import io.getstream.video.android.core.call.state.AcceptCall
import io.getstream.video.android.core.call.state.DeclineCall

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The private call screen of [PrivateVideoCallActivity]. The call is the Stream call that
 * initializeStreamCall stored in the state. While it rings here the incoming-call screen shows,
 * while it rings the other side the dialing screen shows, and otherwise the call itself.
 */
@Composable
fun PrivateVideoCallContent(
    activity: ComponentActivity,
    state: PrivateVideoCallState,
    onEvent: (PrivateVideoCallEvent) -> Unit
) {
    val streamVideo = StreamVideo.instanceOrNull()
    val streamCallType = state.streamCallType
    val streamCallId = state.streamCallId
    // Until initializeStreamCall has stored the call there is nothing to show but the loader.
    if (streamVideo == null || streamCallType.isNullOrEmpty() || streamCallId.isNullOrEmpty()) {
        LoadingStream(profileUrl = state.currentUser?.userSetting?.avatar)
        return
    }
    val call = remember(streamVideo, streamCallType, streamCallId) {
        streamVideo.call(streamCallType, streamCallId)
    }
    val currentUserId = streamVideo.userId
    val scope = rememberCoroutineScope()

    val ringingState by call.state.ringingState.collectAsStateWithLifecycle()
    val custom by call.state.custom.collectAsStateWithLifecycle()
    val billing = custom["billing"] as? Map<*, *>
    // "video" unless the caller placed an audio call.
    val callType = billing?.get("callType") as? String ?: "video"

    CallLifecycleEffects(activity, call, state, onEvent)
    ReceiverDataEffect(custom, state.mode, onEvent)

    // The timer shown in the top bar and used for the call log follows the call's duration.
    LaunchedEffect(call) {
        call.state.duration.filterNotNull().collect { duration ->
            val seconds = duration.inWholeSeconds
            onEvent(PrivateVideoCallEvent.UpdateCallDuration("%02d:%02d".format(seconds / 60, seconds % 60)))
        }
    }

    // Billing starts once, when the call is answered and the other side is known.
    var billingStarted by remember(call) { mutableStateOf(false) }
    LaunchedEffect(ringingState, state.receiverId) {
        if (!billingStarted && ringingState is RingingState.Active && state.receiverId != null) {
            billingStarted = true
            onEvent(PrivateVideoCallEvent.DeductBalance(call))
        }
    }

    // A call nobody answered or everybody rejected leaves the screen.
    LaunchedEffect(ringingState) {
        if (ringingState is RingingState.RejectedByAll || ringingState is RingingState.TimeoutNoAnswer) {
            onEvent(PrivateVideoCallEvent.EndCallFromDialer)
            onEvent(PrivateVideoCallEvent.NavigateBack)
        }
    }

    when (ringingState) {
        is RingingState.Incoming -> MyIncomingCallScreen(
            call = call,
            currentUserId = currentUserId,
            callType = callType,
            onCallAction = { action ->
                when (action) {
                    is AcceptCall -> {
                        scope.launch {
                            call.accept()
                            call.join()
                            call.camera.setEnabled(callType == "video" && state.streamSettings.isCameraOn)
                            call.microphone.setEnabled(!state.streamSettings.isMicMuted)
                        }
                        onEvent(PrivateVideoCallEvent.AcceptCall(callId = streamCallId, receiverId = currentUserId))
                    }
                    is DeclineCall -> {
                        scope.launch { call.reject() }
                        onEvent(PrivateVideoCallEvent.DeclineCall(streamCallId))
                        onEvent(PrivateVideoCallEvent.NavigateBack)
                    }
                }
            },
            onDismissRequest = { onEvent(PrivateVideoCallEvent.NavigateBack) }
        )

        is RingingState.Outgoing -> {
            val receiver = custom["receiver"] as? Map<*, *>
            // Nobody answering within the timeout ends the call.
            LaunchedEffect(call) { AutoEndCallTimeout(OUTGOING_RING_TIMEOUT_MS, call, onEvent)() }
            PrivateCallDialingScreen(
                settings = state.streamSettings,
                onSettingsUpdated = {},
                creatorName = state.receiverName ?: receiver?.get("name")?.toString().orEmpty(),
                profileImageUrl = state.receiverAvatar ?: receiver?.get("avatar")?.toString(),
                fallbackImageRes = R.drawable.female,
                onEndCall = { LeaveCallAction(onEvent, call).leave() },
                onToggleMic = { onEvent(PrivateVideoCallEvent.ToggleMic) },
                onToggleCamera = { onEvent(PrivateVideoCallEvent.ToggleCamera) }
            )
        }

        else -> ActiveCallContent(call, state, callType, currentUserId, onEvent)
    }
}

/** How long an outgoing call rings before it is ended. */
private const val OUTGOING_RING_TIMEOUT_MS = 30_000L

/**
 * The answered call in the ConstraintLayout of [CallContentConstraintLayout]. The remote video is
 * the first other participant's; the screen shows the loader until somebody else is in the call.
 */
@Composable
private fun ActiveCallContent(
    call: Call,
    state: PrivateVideoCallState,
    callType: String,
    currentUserId: String,
    onEvent: (PrivateVideoCallEvent) -> Unit
) {
    val density = LocalDensity.current
    val bottomSafePadding = WindowInsets.navigationBars.getBottom(density).toFloat()

    val remoteParticipants by call.state.remoteParticipants.collectAsStateWithLifecycle()
    val remoteVideoFlow = remember(remoteParticipants) { remoteParticipants.firstOrNull()?.video }
    val remoteVideo = remoteVideoFlow?.collectAsStateWithLifecycle()?.value

    val isLoading = remember { mutableStateOf(true) }
    LaunchedEffect(remoteParticipants.isEmpty()) { isLoading.value = remoteParticipants.isEmpty() }

    val endedAt = call.state.endedAt.collectAsStateWithLifecycle()
    val localParticipantFlow = remember(call) {
        call.state.participants.map { participants -> participants.firstOrNull { it.isLocal } }
    }
    val localParticipant = localParticipantFlow.collectAsState(initial = null)
    val connection = call.state.connection.collectAsStateWithLifecycle()

    val showReplyPanel = remember { mutableStateOf(false) }
    val replyPanelHeightPx = remember { mutableIntStateOf(0) }
    val giftRowHeightPx = remember { mutableIntStateOf(0) }
    val showingEmoji = remember { mutableStateOf(false) }
    val showCoinListBottomSheet = remember { mutableStateOf(false) }
    val messageListState = rememberLazyListState()
    // The top of the chat fades only while older messages are scrolled out of view.
    val showTopFade = remember { derivedStateOf { messageListState.canScrollBackward } }
    val isCameraOn = rememberUpdatedState(state.streamSettings.isCameraOn)
    val isMicOn = rememberUpdatedState(!state.streamSettings.isMicMuted)

    // The coin list needs the bundles; they are loaded each time the sheet opens.
    LaunchedEffect(showCoinListBottomSheet.value) {
        if (showCoinListBottomSheet.value) onEvent(PrivateVideoCallEvent.GetCoinBundles)
    }

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        CallContentConstraintLayout(
            this,
            state,
            onEvent,
            call,
            showCoinListBottomSheet,
            callType,
            currentUserId,
            remoteVideo,
            density,
            bottomSafePadding,
            isLoading,
            endedAt,
            localParticipant,
            state.streamSettings.isCameraOn,
            showReplyPanel,
            replyPanelHeightPx,
            giftRowHeightPx,
            showTopFade,
            messageListState,
            showingEmoji,
            connection,
            isCameraOn,
            isMicOn
        )()
    }
}

/**
 * Call events and membership changes that end the call on this device, and the decline of a call
 * still ringing here when the activity is destroyed.
 */
@Composable
private fun CallLifecycleEffects(
    activity: ComponentActivity,
    call: Call,
    state: PrivateVideoCallState,
    onEvent: (PrivateVideoCallEvent) -> Unit
) {
    LaunchedEffect(call) {
        call.events.collect(CallEventCollector(onEvent, this, call))
    }

    // Only true once somebody else was in the call, which shortens the wait before ending it.
    val hasConnected = remember(call) { mutableStateOf(false) }
    LaunchedEffect(call) {
        combine(call.state.participants, call.state.ringingState) { participants, ringing ->
            participants.size to ringing
        }.collectLatest(AutoDisconnectWatcher(call, onEvent, this, hasConnected)::invoke)
    }

    val currentState by rememberUpdatedState(state)
    DisposableEffect(activity, call) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY &&
                !activity.isChangingConfigurations &&
                call.state.ringingState.value is RingingState.Incoming
            ) {
                DeclineCleanupAction(call) {
                    onEvent(PrivateVideoCallEvent.DeclineCall(currentState.streamCallId ?: call.id))
                }.run()
            }
        }
        activity.lifecycle.addObserver(observer)
        FirstObserverDisposable(activity, observer)
    }
}

/**
 * Hands the other side of the call to the view model once the call's custom data names both
 * users. The other side is the receiver on an outgoing call and the caller otherwise; callerId
 * holds the receiver's id and callerIdReceiver the caller's.
 */
@Composable
private fun ReceiverDataEffect(
    custom: Map<String, Any?>,
    mode: String?,
    onEvent: (PrivateVideoCallEvent) -> Unit
) {
    LaunchedEffect(custom, mode) {
        val caller = custom["caller"] as? Map<*, *> ?: return@LaunchedEffect
        val receiver = custom["receiver"] as? Map<*, *> ?: return@LaunchedEffect
        val billing = custom["billing"] as? Map<*, *>
        val other = if (mode == "outgoing") receiver else caller
        // The rate may arrive as a number or a string; anything else counts as 0.
        val ratePerMinute = when (val rate = billing?.get("ratePerMinute")) {
            is Number -> rate.toInt()
            is String -> rate.toDoubleOrNull()?.toInt() ?: 0
            else -> 0
        }
        onEvent(
            PrivateVideoCallEvent.SetReceiverData(
                name = other["name"]?.toString().orEmpty(),
                url = other["avatar"]?.toString().orEmpty(),
                username = other["username"]?.toString().orEmpty(),
                ratePerMin = ratePerMinute,
                callerId = receiver["id"].idText(),
                callerUseReceiverBalance = billing?.get("useReceiverBalance") as? Boolean ?: false,
                receiverUseReceiverBalance = billing?.get("receiverUseReceiverBalance") as? Boolean ?: false,
                callerIdReceiver = caller["id"].idText()
            )
        )
    }
}

/** A user id from the call's custom data as text; whole numbers lose any ".0". */
private fun Any?.idText(): String = (this as? Number)?.toLong()?.toString() ?: this?.toString().orEmpty()
