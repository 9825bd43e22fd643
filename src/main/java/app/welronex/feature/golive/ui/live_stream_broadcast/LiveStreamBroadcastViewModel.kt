/*
 * Runs the host side of a live broadcast screen. It turns screen events into state commits, into
 * one-shot events on eventState, or into coroutines that call use cases, Firebase repositories and
 * the Stream Video SDK. A StreamIdAvailable event starts the Firebase listeners for the stream,
 * builds the livestream call, turns on camera and microphone, and asks for the live status. A
 * later StartHost joins that call and watches its connection and participants. Long-lived
 * collectors are kept in Job fields, and each is cancelled before it is relaunched. Closing the
 * screen or clearing the view model stops publishing, cancels the listeners and ends the stream,
 * and the streamEndReported flag keeps the end from being reported twice.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.composeui.extensions.StreamUtils
import app.welronex.core.common.utils.ActivityNavigationManager
import app.welronex.core.common.utils.StreamVideoManager
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import app.welronex.domain.repository.firebase.StreamFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsManualPagingUseCase
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsUseCase
import app.welronex.domain.usecase.feature.privatecall.AcceptCallUseCase
import app.welronex.domain.usecase.feature.privatecall.DeclineCallUseCase
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserOnlineUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserStatusBusyUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserStatusLiveUseCase
import app.welronex.domain.usecase.firebase.privatecall.ListenIncomingCallsUseCase
import app.welronex.domain.usecase.firebase.privatecall.ListenToCallStatusUseCase
import app.welronex.domain.usecase.stream.ChangeToLiveStreamStatusUseCase
import app.welronex.domain.usecase.stream.EndStreamUseCase
import app.welronex.domain.usecase.stream.GetStreamUseCase
import app.welronex.domain.usecase.stream.ReconnectStreamUseCase
import app.welronex.domain.usecase.stream.SendInvitationUseCase
import app.welronex.domain.usecase.stream.StreamStatsUseCase
import app.welronex.domain.usecase.stream.StreamViewersListUseCase
import app.welronex.domain.usecase.stream.UpdateStreamSettingsUseCase
import app.welronex.domain.usecase.stream.UpdateStreamStatusUseCaseEnd
import app.welronex.domain.usecase.stream.UpdateStreamStatusUseCaseLive
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.feature.golive.ui.component.utils.LiveStreamCallDispatcher
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.firebase.CallRequest
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.remote.firebase.FirebaseInviteReceived
import app.welronex.model.remote.firebase.FirebaseInviteSent
import app.welronex.model.remote.privatecallresponse.AcceptCallRequest
import app.welronex.model.remote.privatecallresponse.AcceptCallResponse
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import app.welronex.model.socket.MessageType

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

import dagger.hilt.android.lifecycle.HiltViewModel

import io.getstream.android.video.generated.models.MemberRequest
import io.getstream.result.Result
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.CreateCallOptions
import io.getstream.video.android.core.StreamVideo
import io.getstream.video.android.core.call.CallType
import io.getstream.video.android.core.model.PreferredVideoResolution

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlin.jvm.internal.Ref

/**
 * Hilt supplies every dependency through the constructor. Members marked internal rather than
 * private can be reached by other code in the same module, not only by this class.
 */
@HiltViewModel
class LiveStreamBroadcastViewModel @Inject constructor(
    private val updateStreamSettingsUseCase: UpdateStreamSettingsUseCase,
    private val reconnectStreamUseCase: ReconnectStreamUseCase,
    internal val endStreamUseCase: EndStreamUseCase,
    private val sendInvitationUseCase: SendInvitationUseCase,
    private val getForYouStreamsUseCase: GetForYouStreamsUseCase,
    internal val getForYouStreamsManualPagingUseCase: GetForYouStreamsManualPagingUseCase,
    internal val streamStatsUseCase: StreamStatsUseCase,
    internal val getFollowingListUseCase: GetFollowingListUseCase,
    internal val followUserUseCase: FollowUserUseCase,
    internal val unFollowUserUseCase: UnFollowUserUseCase,
    private val streamViewersListUseCase: StreamViewersListUseCase,
    internal val getStreamUseCase: GetStreamUseCase,
    private val acceptCallUseCase: AcceptCallUseCase,
    private val declineCallUseCase: DeclineCallUseCase,
    private val listenToCallStatusUseCase: ListenToCallStatusUseCase,
    internal val setUserOnlineUseCase: SetUserOnlineUseCase,
    private val setUserStatusBusyUseCase: SetUserStatusBusyUseCase,
    private var listenIncomingCallsUseCase: ListenIncomingCallsUseCase,
    private val updateStreamStatusUseCaseEnd: UpdateStreamStatusUseCaseEnd,
    private val updateStreamStatusUseCaseLive: UpdateStreamStatusUseCaseLive,
    internal val protoBuff: WelroNexProtoDataStoreRepository,
    internal val streamFirebaseRepository: StreamFirebaseRepository,
    private val preferencesRepository: WelroNexPreferencesRepository,
    private val presenceFirebaseRepository: PresenceFirebaseRepository,
    internal val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    private val changeToLiveStreamStatusUseCase: ChangeToLiveStreamStatusUseCase,
    internal val setUserStatusLiveUseCase: SetUserStatusLiveUseCase,
) : BaseViewModel<LiveStreamBroadcastState, LiveStreamBroadcastEvent>() {

    // Events go only to collectors subscribed when they are emitted; a collector that subscribes
    // late, such as a recreated screen, does not receive earlier events.
    private val _eventState = MutableSharedFlow<LiveStreamBroadcastEvent>()
    // The public, read-only side of _eventState. The screen collects this to react to forwarded
    // events such as OnPipClick or OpenPrivateCallActivity.
    val eventState = _eventState.asSharedFlow()

    // Remembers the group followed by the running group listener, so startListeningToStreamGroup
    // can tell a new group from the one already followed.
    private var lastGroupId: String? = null
    // activeCallId and hasJoined together stop startHost from joining the same call twice.
    // stopHost resets both.
    private var activeCallId: String? = null
    private var hasJoined = false
    // Reset to false by stopHost together with the join bookkeeping.
    internal var hasGoneLive: Boolean = false

    override fun defaultState() = LiveStreamBroadcastState()

    internal var initialCamPosition = "front"

    // Bound to the main looper, so the camera-off runnable posted on it runs on the main thread.
    private val handler = Handler(Looper.getMainLooper())

    // Holds the list object that was in state when the view model was built. Commits that copy
    // state keep pointing at this same object unless one of them sets a new list.
    internal val messageList: SnapshotStateList<LiveStreamMessageItemData> = state.value.messageList

    // Dispatches every screen event. Some only commit state, some forward the event to eventState
    // for the screen, and some launch work. The diamond, invite and more clicks, and
    // OnStreamViewersTabInit, do nothing here.
    override fun onEvent(event: LiveStreamBroadcastEvent) {
        when (event) {
            is LiveStreamBroadcastEvent.StreamIdAvailable -> {
                // An empty id is ignored, so no listeners start and no call is created for it.
                if (event.streamId.isNotEmpty()) {
                    SalsaLogger.d("CJ", "StreamIdAvailable: ${event.streamId}")
                    // Listeners start before the call is built, so stream data can begin arriving
                    // while the call is set up.
                    initFirebaseListeners(event.streamId)
                    initCall(event.streamId)
                }
            }

            is LiveStreamBroadcastEvent.OnCloseClick -> {
                SalsaLogger.d("YR", "pipcheck call")
                onCloseScreen()
            }

            is LiveStreamBroadcastEvent.OnDiamondCountClick -> null
            is LiveStreamBroadcastEvent.OnInviteClick -> null
            is LiveStreamBroadcastEvent.OnMoreClick -> null

            is LiveStreamBroadcastEvent.OnPipClick -> {
                // Picture-in-picture is handled by the screen, so the event is only forwarded.
                emitVmEvent(event)
            }

            is LiveStreamBroadcastEvent.OnReplyOpen -> commit { copy(showReplyContent = true) }
            is LiveStreamBroadcastEvent.OnReplyClose -> commit { copy(showReplyContent = false) }
            is LiveStreamBroadcastEvent.OnGiftAnimationClose -> commit {
                copy(
                    showGiftOverlayBYLocal = false
                )
            }

            is LiveStreamBroadcastEvent.OnBroadcastEndCloseClick -> {
                emitVmEvent(event)
            }

            is LiveStreamBroadcastEvent.OnAcceptJoinRequestClick -> {
                // The screen is told first. Then both sides of the invite are rebuilt with status
                // "accepted": the host side comes from the event, and the guest side from this
                // stream's Firebase data.
                emitVmEvent(event)
                // hostUserId is always 0 here, whatever the event carries.
                val hostData = FirebaseInviteReceived(
                    hostStreamId = event.hostData.hostStreamId,
                    hostUserId = 0,
                    hostName = event.hostData.hostName,
                    hostAvatar = event.hostData.hostAvatar,
                    hostDiamondCount = event.hostData.hostDiamondCount,
                    hostViewerCount = event.hostData.hostViewerCount,
                    status = "accepted"
                )
                // With no firebaseStreamData, every guest field takes its fallback: id 0, empty
                // name and avatar, and zero diamonds and viewers.
                val federalInviteSent = FirebaseInviteSent(
                    guestStreamId = event.streamId,
                    guestUserId = state.value.firebaseStreamData?.userId ?: 0,
                    guestName = state.value.firebaseStreamData?.name ?: "",
                    guestAvatar = state.value.firebaseStreamData?.avatar ?: "",
                    guestDiamondCount = state.value.firebaseStreamData?.diamondCountOfUser ?: 0,
                    guestViewerCount = state.value.firebaseStreamData?.viewerCount ?: 0,
                    status = "accepted"
                )
                acceptInviteRequest(
                    streamId = event.streamId,
                    hostData = hostData,
                    selfData = federalInviteSent
                )
                // The invitation is cleared right away. acceptInviteRequest runs in its own
                // coroutine, so the banner goes before the Firebase write finishes.
                commit { copy(invitationReceived = null) }
            }

            is LiveStreamBroadcastEvent.OnDenyJoinRequestClick -> {
                denyRequest(event.streamId)
                // As with accept, the banner is cleared without waiting for the deny request to
                // finish.
                commit { copy(invitationReceived = null) }
            }

            is LiveStreamBroadcastEvent.OnStreamSettingsUpdated -> onUpdateSettings(event.request)
            is LiveStreamBroadcastEvent.OnStreamStatTabInit -> {
                // Stats are loaded only when both the stream data and its streamId are present.
                // Otherwise the event is silently dropped.
                state.value.firebaseStreamData?.let { firebaseStreamData ->
                    firebaseStreamData.streamId?.let { getStreamStat(it) }
                }
            }

            is LiveStreamBroadcastEvent.OnStreamViewersTabInit -> {}
            is LiveStreamBroadcastEvent.OnStreamTimerInit -> collectCallDuration(event.call)
            is LiveStreamBroadcastEvent.UpdateStreamStats -> updateStatsViewerAndDiamond(event.call)

            is LiveStreamBroadcastEvent.OnReply -> sendMessageToStream(event.message)
            is LiveStreamBroadcastEvent.OnLoadInvitationList -> {
                // The invitation list always loads from page 1 here.
                getInvitationManualPaginationList(1)
            }

            is LiveStreamBroadcastEvent.OnSendInvitationClick -> handleSendInvitationClick(event)
            is LiveStreamBroadcastEvent.GetFollowingList -> {
                getFollowingList()
            }


            is LiveStreamBroadcastEvent.ShareProfileToFriends -> {
                val chatData = event.chatInfo
                // Navigates to the chat with the event's chat data, then records a share event
                // that uses the current user as both sharer and creator.
                ActivityNavigationManager.navigateFromActivity(
                    ChatDetailsNavigation.ChatDetails.route,
                    chatData
                )
                fireShareProfileEvent(state.value.currentUser)
            }

            is LiveStreamBroadcastEvent.FollowUser -> {
                val followUserRequest = event
                // follow true calls followUser, and false calls unFollowUser.
                followUnfollowLogic(
                    followUserRequest.userId,
                    followUserRequest.follow
                )
            }

            is LiveStreamBroadcastEvent.GetStreamViewersList -> {
                val streamData = state.value.firebaseStreamData
                if (streamData != null) {
                    // Without Firebase stream data there is no stream id, so no viewer fetch
                    // starts.
                    fetchLiveStreamViewers(streamId = streamData.streamId)
                }

            }


            is LiveStreamBroadcastEvent.CallAccepted -> {
                // The event's receiverId becomes the userId of the accept request.
                acceptCall(
                    AcceptCallRequest(
                        userId = event.receiverId,
                        callId = event.callId
                    )
                )

            }

            is LiveStreamBroadcastEvent.CallEndedByReceiver -> {
                // declineCall also emits a CallEndedByReceiver with the same call id on eventState
                // after the decline use case returns.
                declineCall(event.callId)
            }

            is LiveStreamBroadcastEvent.BlockUser -> {
                blockUserByUserId(event.userToBlock)
            }

            is LiveStreamBroadcastEvent.CallEndedByCaller -> {
                // Clears both the call request and its metadata, then resets the shared dispatcher
                // so it no longer holds this call.
                commit {
                    copy(
                        incomingPrivateCall = null,
                        incomingPrivateCallMetaData = null
                    )

                }
                LiveStreamCallDispatcher.clear()
            }

            is LiveStreamBroadcastEvent.ShowIncomingCallBanner -> {
                SalsaLogger.d("Srk", "📞 Incoming call banner for cid=${event.cid}, mode=${event.mode}")
                // Replaces the stored request. callerId and meta carry over from the previous
                // request, or become "" and null when there was none, while the event's cid and
                // mode are taken fresh.
                commit {
                    copy(
                        incomingPrivateCall = CallRequest(
                            callerId = incomingPrivateCall?.callerId ?: "",
                            callerStreamId = event.cid,
                            // The caller's name and avatar of the request stored just before.
                            meta = incomingPrivateCall?.meta,
                            mode = event.mode
                        )


                    )
                }
            }


            is LiveStreamBroadcastEvent.OpenPrivateCallActivityDirect -> {
                // Dispatchers.Main.immediate runs the block at once when already on the main
                // thread, instead of posting it for later.
                viewModelScope.launch(Dispatchers.Main.immediate) {
                    SalsaLogger.d("SRK", "Opening private call directly: $event")
                    openPrivateCallActivity(event)
                }
            }

            is LiveStreamBroadcastEvent.DeclineStreamIoCallUsingNotification -> {
                    // Declines through the SDK using the "default" call type, not the livestream
                    // type used for the broadcast. A blank id returns from onEvent before anything
                    // else runs.
                    val cid = event.id
                    SalsaLogger.d("SRK", "Attempting to decline Stream call: $cid")

                    if (cid.isBlank()) {
                        SalsaLogger.e("SRK", "⚠️ Cannot decline — empty callId")
                        return
                    }

                    // Retrieve the call via the Stream SDK
                    val streamCall: Call? =
                        StreamVideo.instanceOrNull()?.call("default", cid)

                    if (streamCall == null) {
                        SalsaLogger.e("SRK", "⚠️ StreamVideo call reference was null for $cid")
                        return
                    }

                    viewModelScope.launch {
                        try {
                            // Clear the incoming call from state first
                            commit {
                                copy(
                                    incomingPrivateCall = null,
                                )
                            }

                            // Send reject signal
                            val result = streamCall.reject()
                            // The outcome of reject is only logged. Neither a failure nor an
                            // exception is retried or shown to the user.
                            if (result is Result.Success) {
                                SalsaLogger.d("SRK", "✅ Successfully declined call $cid via Stream SDK")
                            } else {
                                SalsaLogger.e("SRK", "❌ Failed to decline call $cid → ${result.errorOrNull()}")
                            }

                        } catch (e: Exception) {
                            SalsaLogger.e("SRK", "❌ Exception while declining call $cid: ${e.localizedMessage}")
                        }
                    }
            }
            is LiveStreamBroadcastEvent.MarkUserBusy -> {
                // Both ids are needed. The call id comes from the livestream call in state, so
                // before initCall stores a call this branch only logs and stops.
                viewModelScope.launch {

                    val userId = state.value.currentUser?.id?.toString()
                    val callId =state.value.call?.id

                    if (userId.isNullOrEmpty()) {
                        SalsaLogger.e("LiveStreamVM", "❌ MarkUserBusy skipped: userId is null")
                        return@launch
                    }

                    if (callId.isNullOrEmpty()) {
                        SalsaLogger.e("LiveStreamVM", "❌ MarkUserBusy skipped: call is null")
                        return@launch
                    }

                    setUserStatusBusyUseCase(
                        userId = userId,
                        callId = callId
                    )

                    SalsaLogger.d(
                        "LiveStreamVM",
                        "✅ User marked BUSY | userId=$userId callId=$callId"
                    )
                }
            }


            is LiveStreamBroadcastEvent.MarkUserFree -> {
                viewModelScope.launch{
                    // With no current user, the id passed to setUserOnlineUseCase is the empty
                    // string.
                    val userId = state?.value?.currentUser?.id?.toString() ?: ""

                    setUserOnlineUseCase(userId)
                    SalsaLogger.d("CJsaa", "User marked as Free/Online")
                }
            }

            is LiveStreamBroadcastEvent.ClearIncomingPrivateCall -> {
                // Only the request is cleared. incomingPrivateCallMetaData keeps its value, unlike
                // the CallEndedByCaller branch.
                commit {
                    copy(
                        incomingPrivateCall = null
                    )
                }
            }

            is LiveStreamBroadcastEvent.NewParticipantAdded -> emitVmEvent(event)
            is LiveStreamBroadcastEvent.OpenPrivateCallActivity -> emitVmEvent(event)

            is LiveStreamBroadcastEvent.OnStreamConnected -> {
                // The stream is live: keep the stats that arrive with the call's custom data.
                StreamUtils.setOnLive(true)
                // The watcher coroutine is not kept in a Job field. Each OnStreamConnected starts
                // another one, and only the end of viewModelScope stops them.
                viewModelScope.launch { StreamStatsWatcher(event.call, this@LiveStreamBroadcastViewModel).watch() }
            }

            is LiveStreamBroadcastEvent.OnStreamFailed -> sendUi(
                UiEvent.ShowSnackBar("Could not connect the live stream")
            )

            is LiveStreamBroadcastEvent.ReportUser -> {
                viewModelScope.launch {
                    // Reporting needs a current user. The snackbar is shown only after the
                    // repository call returns without throwing.
                    val reporterId = state.value.currentUser?.id ?: return@launch
                    streamFirebaseRepository.reportUser(reporterId, event.userId, event.reason)
                    sendUi(UiEvent.ShowSnackBar("User has been reported"))
                }
            }

            is LiveStreamBroadcastEvent.NavigateToChatPrivateRequest -> {
                ActivityNavigationManager.navigateFromActivity(
                    ChatDetailsNavigation.ChatDetails.route,
                    event.data
                )
            }

            is LiveStreamBroadcastEvent.StartHost -> {
                // StartHost passes the call, user id and co-host flag straight to startHost.
                startHost(
                    event.call,
                    event.userId,
                    isCoHost = event.isCoHost
                )
            }

            is LiveStreamBroadcastEvent.StopHost -> {
                stopHost()
            }
        }
    }

    // Needs StreamVideoManager to be initialized. Otherwise it returns, no call is put in state,
    // and later steps that read state.value.call skip their work. The stream id doubles as the
    // livestream call id.
    fun initCall(streamId: String) {

        if (!StreamVideoManager.isInitialized()) {
            SalsaLogger.e("StreamVideo", "StreamVideo not initialized yet — skipping initCall")
            return
        }

        val call: Call = StreamVideoManager.instance().call(
            type = CallType.Livestream.name,
            id = streamId
        )

        // The call is committed before devices are enabled, so handlers that read
        // state.value.call, such as onUpdateSettings, MarkUserBusy and onCloseScreen, can find it.
        commit { copy(call = call) }

        // Enabling the camera and microphone runs on the IO dispatcher. changeToLiveStreamStatus
        // below starts without waiting for it.
        viewModelScope.launch(Dispatchers.IO) {
            call.camera.setEnabled(true)
            call.microphone.setEnabled(true)
        }

        changeToLiveStreamStatus(streamId)
    }

    // Order of teardown: clear the live flag, stop publishing and reset the host bookkeeping,
    // cancel the Firebase listeners and the stats job, then report the end once. onCleared reads
    // the same flag, so the analytics and endStream are not sent twice.
    fun onCloseScreen() {
        StreamUtils.setOnLive(false)
        stopAllStreams()
        cancelAllFirebaseListeners()
        statsJob?.cancel()
        if (!streamEndReported) {
            trackStreamEndedAnalytics("ended_from_device")
            // When no call is in state, endStream receives an empty id.
            endStream(state.value.call?.id ?: "")
            streamEndReported = true
        }
    }

    // Set only by onCloseScreen. onCleared reads it to skip a second end report.
    private var streamEndReported = false

    // Co-hosts are refused. A repeat for the call already joined returns early. For example, with
    // activeCallId "a" and hasJoined true, StartHost for "b" passes the guard, sets activeCallId
    // to "b", skips the join because hasJoined is still true, and attaches the observers to "b".
    private fun startHost(call: Call, userId: String, isCoHost: Boolean) {
        SalsaLogger.d(
            "LiveVM",
            "Starting host for call ${call.id} activeCallId=$activeCallId, isCoHost=$isCoHost"
        )
        if (isCoHost) {
            SalsaLogger.e("LiveVM", "❌ startHost called for co-host — ignoring")
            return
        }
        if (activeCallId == call.id && hasJoined) {
            SalsaLogger.d("LiveVM", "Already started: ${call.id}")
            return
        }

        activeCallId = call.id

        viewModelScope.launch {
            try {
                if (!hasJoined) {
                    SalsaLogger.d(
                        "LiveVM",
                        "Joining call ${call.id}"
                    )
                    // Joins with create = true, so the call is created if missing. The user is
                    // registered as a member with role "host" and custom data isLive = true.
                    call.join(
                        create = true,
                        CreateCallOptions(
                            members = listOf(
                                MemberRequest(
                                    userId,
                                    "host",
                                    mapOf("isLive" to true)
                                )
                            )
                        ),
                    )

                    // Asks for 640x480 incoming video for the session ids of remote participants
                    // present right after joining. Participants who join later are not in this
                    // list.
                    call.setPreferredIncomingVideoResolution(
                        PreferredVideoResolution(
                            640,
                            480
                        ),
                        call.state.remoteParticipants.value.map { it.sessionId })

                    // Set only after join and the resolution request both return. If either
                    // throws, hasJoined stays false and the next StartHost tries to join again.
                    hasJoined = true
                }

                // The observers are restarted even when the join was skipped, so the call passed
                // in becomes the one watched.
                observeConnection(call, isCoHost)
                observeParticipants(call)
            } catch (e: Exception) {
                SalsaLogger.e("LiveVM", "Join failed", e)
            }
        }
    }

    private var connectionJob: Job? = null
    // Replaces any earlier observer of the connection, so only one connection observer runs at a
    // time.
    private fun observeConnection(call: Call, isCoHost: Boolean = false) {
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch {
            // Goes live on the first connection, then starts the timer and the stats.
            observeConnection(call, this@LiveStreamBroadcastViewModel)
        }
    }

    private var participantsJob: Job? = null
    // Replaces any earlier observer. Each participant list from the call is only logged with its
    // size.
    private fun observeParticipants(call: Call) {
        participantsJob?.cancel()
        participantsJob = viewModelScope.launch {
            call.state.participants.collect { participants ->
                SalsaLogger.d("LiveVM", "Participants: ${participants.size}")
            }
        }
    }

    // The flags are reset inside a coroutine, so they change when the coroutine runs, not when
    // stopHost returns. The call itself is neither left nor ended here.
    private fun stopHost() {
        viewModelScope.launch {
            try {
                connectionJob?.cancel()
                connectionJob = null
                participantsJob?.cancel()
                participantsJob = null
                hasJoined = false
                hasGoneLive = false
                activeCallId = null

            } catch (e: Exception) {
                SalsaLogger.e("LiveVM", "stopHost error", e)
            }
        }
    }

    /**
     * Starts the stream, invite request and viewer count Firebase listeners for the given stream.
     */
    private fun initFirebaseListeners(streamId: String) {
        // Each of the three starters cancels its own earlier job first, so calling this again for
        // another stream replaces the listeners instead of adding to them.
        startListeningToStream(streamId)
        startListeningToInviteRequest(streamId)
        startListeningToViewerCount(streamId)
    }

    private var streamListenerJob: Job? = null
    // One StreamDataCollector serves the whole life of this listener and gets every snapshot,
    // including null ones. Snapshots with a non-blank groupId also ask for the group listener,
    // which keeps the running one when the group is unchanged.
    private fun startListeningToStream(streamId: String) {
        streamListenerJob?.cancel()
        streamListenerJob = viewModelScope.launch {
            val streamDataCollector = StreamDataCollector(this@LiveStreamBroadcastViewModel)
            // Listen to the stream details
            streamFirebaseRepository.listenToStream(streamId).collect { firebaseStreamData ->
                streamDataCollector.emit(firebaseStreamData)
                // A stream with a group also follows the group's participants.
                firebaseStreamData?.groupId?.takeIf { it.isNotBlank() }?.let { groupId ->
                    startListeningToStreamGroup(streamId, groupId)
                }
            }
        }
    }

    private var groupListenerJob: Job? = null
    private fun startListeningToStreamGroup(streamId: String, groupId: String) {
        // For example, with "g1" followed and its job active, a new "g1" request returns here. A
        // switch to "g2" cancels the "g1" job, records "g2" and launches again. For "g1" with a
        // finished job, nothing is cancelled and a new job starts.
        if (lastGroupId == groupId && groupListenerJob?.isActive == true) return
        if (lastGroupId != groupId) {
            groupListenerJob?.cancel()
            lastGroupId = groupId
        }

        groupListenerJob = viewModelScope.launch {
            streamFirebaseRepository.listenToStreamGroupByGroupId(groupId)
                .collect(StreamGroupParticipantsCollector(this@LiveStreamBroadcastViewModel))
        }
    }

    private var chatListenerJob: Job? = null
    private var chatRoomId: String? = null
    // How much of the room's history has been counted toward the earnings; kept across restarts
    // so a gift is counted once.
    private val processedChatCount = Ref.IntRef()
    // Keeps one chat listener at a time, keyed by room. A restart for the same room resumes the
    // count, while a new room starts it again.
    internal fun startListeningToStreamChat(chatRoomId: String) {
        // Every stream snapshot asks again; the running listener of the same room is kept.
        if (this.chatRoomId == chatRoomId && chatListenerJob?.isActive == true) return
        // For example, room "r" has counted 12 messages and its listener ends. A restart for "r"
        // keeps 12, while a switch to room "s" resets the count to 0 before the new collector
        // starts.
        if (this.chatRoomId != chatRoomId) processedChatCount.element = 0
        this.chatRoomId = chatRoomId
        chatListenerJob?.cancel()
        chatListenerJob = viewModelScope.launch {
            streamFirebaseRepository.listenToStreamChat(chatRoomId)
                .collect(StreamChatCollector(this@LiveStreamBroadcastViewModel, processedChatCount))
        }
    }

    private var viewerCountJob: Job? = null
    // Viewer count snapshots go to a ViewerCountCollector built once per listener, and any earlier
    // listener is cancelled first.
    private fun startListeningToViewerCount(streamId: String) {
        viewerCountJob?.cancel()
        viewerCountJob = viewModelScope.launch {
            streamFirebaseRepository.listenToViewerCountOfStream(streamId)
                .collect(ViewerCountCollector(this@LiveStreamBroadcastViewModel))
        }
    }

    // firebaseStreamData is cleared only after the repository call returns, and the clear is
    // skipped if that call throws.
    fun leaveStreamFirebase(streamId: String) {
        viewModelScope.launch {
            streamFirebaseRepository.leaveStreamFirebase(streamId)
            commit {
                copy(
                    firebaseStreamData = null
                )
            }
        }
    }

    fun updateFirebaseLiveStreamStatus(streamId: String, active: Boolean) {
        viewModelScope.launch {
            streamFirebaseRepository.updateFirebaseLiveStreamStatus(streamId, active)
        }
    }


    // Cancels the five Firebase listener jobs but leaves their fields set. callStatusJob,
    // presenceJob, statsJob, connectionJob and participantsJob are not touched here.
    fun cancelAllFirebaseListeners() {
        streamListenerJob?.cancel()
        groupListenerJob?.cancel()
        chatListenerJob?.cancel()
        viewerCountJob?.cancel()
        inviteListenerJob?.cancel()
    }

    // Messages go to the group chat when the stream has a groupId, otherwise to the stream's own
    // id. Without stream data the message is dropped. A missing user sends with id 0 and empty
    // name and avatar.
    private fun sendMessageToStream(content: String) {
        val chatId =
            state.value.firebaseStreamData?.groupId ?: state.value.firebaseStreamData?.streamId
            ?: return
        val currentUser = state.value.currentUser
        val senderId = currentUser?.id ?: 0L
        val senderName = currentUser?.name ?: ""
        val senderAvatar = currentUser?.userSetting?.avatar ?: ""

        val message = FirebaseInStreamChatMessage(
            senderId = senderId,
            senderName = senderName,
            senderAvatar = senderAvatar,
            type = MessageType.TEXT.value,
            content = content
        )

        viewModelScope.launch {
            streamFirebaseRepository.sendMessageToLiveStream(chatId, message, false)
        }
    }

    // Null emissions are filtered out before the collector. The coroutine is not stored in a Job
    // field, so each call adds another collector.
    fun fetchLiveStreamViewers(streamId: String) {
        viewModelScope.launch {
            streamFirebaseRepository.fetchAllViewersForStream(streamId).filterNotNull()
                .collect(LiveStreamBroadcastFetchLiveStreamViewersCollector(this@LiveStreamBroadcastViewModel))
        }
    }

    private var inviteListenerJob: Job? = null

    // Invites need this stream's Firebase data, so without it the click does nothing. The host
    // name comes from the stream data, the avatar from the current user, the diamond count is
    // always 0 and the viewer count is taken from state. The invite is sent as "pending".
    private fun handleSendInvitationClick(event: LiveStreamBroadcastEvent.OnSendInvitationClick) {

        // Host data comes from this stream's Firebase data
        val firebaseStreamData = state.value.firebaseStreamData ?: return // null check

        val hostStreamId = firebaseStreamData.streamId
        val hostUserId = firebaseStreamData.userId
        val hostName = firebaseStreamData.name ?: ""
        val hostAvatar = state.value.currentUser?.userSetting?.avatar ?: ""
        val hostDiamondCount = 0L
        val hostViewerCount = state.value.viewersCount


        // Host Sender
        val hostSender = FirebaseInviteReceived(
            hostStreamId = hostStreamId,
            hostUserId = hostUserId,
            hostName = hostName,
            hostAvatar = hostAvatar.toString(),
            hostDiamondCount = hostDiamondCount,
            hostViewerCount = hostViewerCount,
            status = "pending",
        )
        sendInviteRequestFirebase(
            hostSender,
            event.guestData,
        )


    }

    // Sends the deny for this stream without waiting for or checking a result.
    private fun denyRequest(streamId: String) {
        viewModelScope.launch {
            streamFirebaseRepository.denyInviteRequest(streamId)
        }
    }

    // Each listener replaces the previous one. A null list is turned into an empty one, so the
    // collector also sees the case where no invites remain. A new InviteRequestCollector is built
    // for each emission.
    fun startListeningToInviteRequest(streamId: String) {
        inviteListenerJob?.cancel()
        inviteListenerJob = viewModelScope.launch {
            streamFirebaseRepository.listenToInviteRequest(streamId)
                .collect { invites -> InviteRequestCollector(this@LiveStreamBroadcastViewModel).emit(invites.orEmpty()) }
        }
    }

    /**
     * Sends an invite request to a stream through Firebase.
     */
    fun sendInviteRequestFirebase(
        hostData: FirebaseInviteReceived,
        guestData: FirebaseInviteSent,
    ) {
        // The repository returns a Result. Success is only logged, and failure shows the exception
        // message, or a fixed text when the message is null.
        viewModelScope.launch {
            val result = streamFirebaseRepository.sendInviteRequest(
                hostData = hostData,
                guestData = guestData
            )
            result.onSuccess {
                SalsaLogger.d("Firebase", "Invite sent successfully")
            }.onFailure { exception ->
                sendUi(UiEvent.ShowSnackBar(exception.message ?: "Failed to send invite"))
            }
        }
    }

    // Writes the accepted invite for both sides. The outcome is not read, so a failure gives no
    // snackbar.
    fun acceptInviteRequest(
        streamId: String,
        hostData: FirebaseInviteReceived,
        selfData: FirebaseInviteSent,
    ) {
        viewModelScope.launch {
            streamFirebaseRepository.acceptInviteRequest(
                streamId = streamId,
                hostData = hostData,
                selfData = selfData
            )
        }
    }

    // The returned Job lets a caller wait for or cancel the page load. The event handler always
    // asks for page 1.
    private fun getInvitationManualPaginationList(page : Int?): Job {
        return viewModelScope.launch {
            GetInvitationManualPaginationListInlinedAsyncWithState(this@LiveStreamBroadcastViewModel, page, this@LiveStreamBroadcastViewModel).execute()
        }
    }

    private fun getFollowingList(): Job {
        return viewModelScope.launch {
            GetFollowingListInlinedAsyncWithState(this@LiveStreamBroadcastViewModel, this@LiveStreamBroadcastViewModel).execute()
        }
    }

    // Follows when isFollowing is true, otherwise unfollows. Each path launches its own coroutine.
    private fun followUnfollowLogic(userId: Long, isFollowing: Boolean): Unit {
        if (isFollowing) followUser(userId) else unFollowUser(userId)
    }

    private fun followUser(userId: Long): Job {

        return viewModelScope.launch {
            FollowUserInlinedAsyncWithState(this@LiveStreamBroadcastViewModel, this@LiveStreamBroadcastViewModel, userId).execute()
        }
    }

    private fun unFollowUser(userId: Long): Job {
        return viewModelScope.launch {
            UnFollowUserAction(this@LiveStreamBroadcastViewModel, this@LiveStreamBroadcastViewModel, userId).unFollow()
        }
    }

    private var statsJob: Job? = null
    // Only viewersCount is written, taken from the call's totalParticipants. Any earlier collector
    // is cancelled first, and onCloseScreen cancels this one.
    private fun updateStatsViewerAndDiamond(call: Call) {
        statsJob?.cancel()
        statsJob = viewModelScope.launch {
            call.state.totalParticipants.collect { total ->
                commit { copy(viewersCount = total) }
            }
        }
    }


    // timer holds the text form of the call duration, or "" when the duration is null. The
    // collector is not stored in a Job field, so each call adds another one.
    fun collectCallDuration(call: Call) {

        viewModelScope.launch {
            call.state.duration.collect { duration ->
                commit { copy(timer = duration?.toString() ?: "") }
            }
        }
    }


    fun getStreamStat(streamId: String): Job {
        return viewModelScope.launch {
            LiveStreamStatBlock(this@LiveStreamBroadcastViewModel, streamId, this@LiveStreamBroadcastViewModel).run()
        }
    }

    // The end request runs on GlobalScope with the IO dispatcher, so it is not cancelled with
    // viewModelScope and still runs when called from onCleared.
    fun endStream(streamId : String) {
        val userId = state.value.currentUser?.id.toString()
        SalsaLogger.d("JaneDoe", "🔹 endStream() invoked for ID: $streamId, userId: $userId")

        GlobalScope.launch(Dispatchers.IO) {
            endStream(streamId, userId)
        }

    }

    fun updatePipMode(isInPipMode: Boolean) {
        // Records whether the screen is in picture-in-picture so state readers can adjust.
        commit { copy(isInPIPMode = isInPipMode) }
    }


    // Every response from the reconnect use case goes to a ReconnectStreamCollector that also
    // knows the stream id.
    fun reconnectStream(streamId: String) {
        viewModelScope.launch {
            reconnectStreamUseCase.invoke(streamId).collect(ReconnectStreamCollector(this@LiveStreamBroadcastViewModel, streamId))
        }
    }

    fun updateStreamStatusLive(streamId: String) {
        viewModelScope.launch {
            updateStreamStatusUseCaseLive.invoke(streamId)
        }
    }

    fun updateStreamStatusEnd(streamId: String) {
        viewModelScope.launch {
            updateStreamStatusUseCaseEnd.invoke(streamId)
        }
    }

    // Needs a call, a stream id and a current user. If any of them is missing, the settings change
    // is dropped without a message.
    private fun onUpdateSettings(settings: StreamSettingsRequest) {

        val call = state.value.call ?: return
        val streamId = state.value.firebaseStreamData?.streamId ?: return
        val user = state.value.currentUser ?: return

        viewModelScope.launch {
            updateCameraMicSettings(call, settings, user, streamId)
        }
    }

    private var cameraOffRunnable: Runnable? = null


    // Restarting cancels any pending check first. The camera state is read when the delay ends,
    // not when the timer starts: a camera turned back on at 30 s means no dialog at 60 s.
    internal fun startCameraOffTimer() {
        stopCameraOffTimer()

        cameraOffRunnable = Runnable {
            if (!state.value.streamSettings.isCameraOn) {
                commit { copy(showCameraOffWarningDialog = true) }
            }
        }.apply {
            handler.postDelayed(this, CAMERA_OFF_WARNING_DELAY_MS)
        }
    }

    internal fun stopCameraOffTimer() {
        // Removes the pending runnable from the main handler so it cannot raise the dialog later.
        cameraOffRunnable?.let(handler::removeCallbacks)
        cameraOffRunnable = null
    }


    // collectLatest cancels the handling of a user entity still in progress when a newer one
    // arrives, so only the latest user is fully applied.
    private fun collectCurrentUser() {
        viewModelScope.launch {
            protoBuff.getUserState().collectLatest { entity -> collectCurrentUser(entity) }
        }
    }


    // Loads the stream through LiveStreamAsyncBlock. The returned Job lets a caller wait for or
    // cancel it.
    fun getLiveStream(streamID: String): Job {
        return viewModelScope.launch {
            LiveStreamAsyncBlock(this@LiveStreamBroadcastViewModel, this@LiveStreamBroadcastViewModel, streamID).run()
        }
    }


    // ── Events / Results ──
    private val _acceptCallResult =
        MutableStateFlow<Resource<AcceptCallResponse>?>(null)


    private val _declineCallResult =
        MutableStateFlow<Resource<Unit>?>(null)


    // The accept result is stored and handed to LiveStreamBroadcastAcceptCallCollector. The
    // coroutine then collects a StateFlow, which never completes, so it stays alive until
    // viewModelScope ends. Its branches do nothing.
    fun acceptCall(request: AcceptCallRequest) {
        viewModelScope.launch {
            _acceptCallResult.value = acceptCallUseCase(request).also { LiveStreamBroadcastAcceptCallCollector.emit(it) }
            _acceptCallResult.collect { result ->
                result?.let {
                    when (it) {
                        is Resource.Success -> {
                        }

                        is Resource.Error -> {}
                        is Resource.Loading -> {}
                    }
                }
            }

        }

    }


    // Order: decline through the use case, then emit CallEndedByReceiver, then record success and
    // clear state and the dispatcher. With no replay or buffer, the emit suspends until current
    // subscribers take the event, so the clearing waits for them.
    fun declineCall(callId: String) {
        SalsaLogger.d("declineCall",callId)
        viewModelScope.launch {
            declineCallUseCase(callId)
            // Only collectors subscribed at this moment receive this CallEndedByReceiver.
            _eventState.emit(
                LiveStreamBroadcastEvent.CallEndedByReceiver(callId)
            )
            _declineCallResult.value = Resource.Success(Unit)
            commit {
                copy(
                    incomingPrivateCall = null,
                    incomingPrivateCallMetaData = null
                )
            }
            LiveStreamCallDispatcher.clear()
        }
    }

    /**
     * Stores an incoming private call request in state.
     */
    fun onIncomingPrivateCall(callId: String, request: CallRequest) {
        // Replaces any stored request. The callId argument is not used.
        commit { copy(incomingPrivateCall = request) }
    }


    private var callStatusJob: Job? = null

    private var callObserversJob: Job? = null

    /**
     * Collects incoming private calls forwarded by LiveStreamCallDispatcher.
     */
    fun observeIncomingCallFromDispatcher() {
        // Collection runs for the life of viewModelScope. Each pair from the dispatcher goes to a
        // new IncomingCallCollector. If collection throws, it is logged and not restarted.
        viewModelScope.launch {
            try {
                LiveStreamCallDispatcher.incomingCallFlow.collect { value ->
                    SalsaLogger.d("DispatcherObserver", "Received CallRequest: ${value.second}")
                    IncomingCallCollector(this@LiveStreamBroadcastViewModel).emit(value)
                }
            } catch (e: Exception) {
                SalsaLogger.e("DispatcherObserver", "Failed to collect: ${e.message}")
            }
        }
    }


    // Keeps at most one status listener. Each status goes to a CallStatusCollector that knows the
    // call id.
    fun startListeningToCallStatus(callId: String, receiverUserId: String) {
        callStatusJob?.cancel()
        callStatusJob = viewModelScope.launch {
            listenToCallStatusUseCase(callId, receiverUserId).collect(CallStatusCollector(this@LiveStreamBroadcastViewModel, callId))
        }
    }

    fun stopListeningToFirebaseCallStatus() {
        callStatusJob?.cancel()
        callStatusJob = null
    }


    // Marks the given user busy for the given call, without a result check.
    fun markCallerBusyWithCallId(userId: String, callId: String) {
        viewModelScope.launch {
            setUserStatusBusyUseCase(userId, callId)

        }
    }


    // The id sent is always the current user's, or "" without one. The userId argument is hidden
    // by the local value and not used.
    fun markCallerOnline(userId: String) {
        SalsaLogger.d("asasasa","free user")
        viewModelScope.launch {
            val userId =  state?.value?.currentUser?.id?.toString() ?: ""

            setUserOnlineUseCase(userId)

        }
    }


    // Freezes the viewer in this stream. With no stream data or stream id it returns silently. A
    // thrown error is logged and shown as a generic snackbar.
    private fun blockUserByUserId(userId: Long) {
        viewModelScope.launch {
            try {
                val streamData = state.value.firebaseStreamData ?: return@launch
                val streamId = streamData.streamId ?: return@launch
                streamFirebaseRepository.setViewerFrozenStatus(streamId = streamId, viewerId = userId, isFrozen = true )
                sendUi(UiEvent.ShowSnackBar("User has been blocked from chat"))
            } catch (e: Exception) {
                SalsaLogger.e("BlockUser", "Error blocking userId=$userId: ${e.message}")
                sendUi(UiEvent.ShowSnackBar("Something went wrong"))
            }
        }
    }
    // The same user fills both the sharer and the creator fields. A null user gives the id text of
    // null and an empty name.
    private fun fireShareProfileEvent(user: UserEntity?) {
        AnalyticsTracker.trackShareStream(
            userId = user?.id.toString(),
            userName = user?.name ?: "",
            creatorId = user?.id.toString(),
            creatorName = user?.name ?: "",
            sourceScreen = SOURCE_LIVE_CREATOR
        )
    }

    // Nothing is sent without a current user. groupCall is true when participantList is not empty,
    // and its size counts the creators who joined. pkBattle and firstViewerJoinTimeSec are always
    // false and 0. The stream time is the timer text.
    private fun trackStreamEndedAnalytics(endedReason: String) {
        val state = state.value
        val user = state.currentUser
        val stat = state.streamStat

        if (user == null) {
            return
        }
        SalsaLogger.d("YR","pipcheck analytics")

        AnalyticsTracker.trackStreamEnded(
            userId = user.id.toString(),
            userName = user.name ?: "",
            streamId = state.streamSettings.streamId ?: "",
            groupCall = state.participantList.isNotEmpty(),
            creatorsJoinedGroupCall = state.participantList.size ?: 0,
            pkBattle = false,
            firstViewerJoinTimeSec = 0,
            diamondsEarned = stat.diamondEarned ?: 0,
            coinsEarned = stat.coinEarned ?: 0,
            totalUniqueViewers = state.viewersCount ?: 0,
            giftersCount = stat.giftSenders ?: 0,
            topGifterValue = stat.topGiftValue ?: 0,
            totalStreamTimeMin = state.timer.toString() ?: "",
            newFollowerCount = stat.newFollowers ?: 0,
            uniqueCommentors = stat.uniqueCommentors ?: 0,
            totalComments = stat.totalCommentCount ?: 0,
            endReason = endedReason?: "",
            sourceScreen = "Creator Stream Screen",
        )
    }

    // Sends the UI event through the base class's sendEvent.
    internal fun sendUi(event: UiEvent) {
        sendEvent(event)
    }

    // Launched so that callers do not suspend. With no replay, an event emitted while no one
    // collects eventState is lost.
    fun emitVmEvent(event: LiveStreamBroadcastEvent) {
        viewModelScope.launch {
            _eventState.emit(event)
        }
    }



    // viewModelScope is cancelled by the time this runs. Work launched on it below may not run,
    // while work on GlobalScope (the call end, the stream status end and endStream) does.
    override fun onCleared() {
        super.onCleared()
        // viewModelScope is already cancelled here, so end the call outside of it
        val call = state.value.call
        GlobalScope.launch {
            SalsaLogger.d("SKR",call.toString())

            call?.end()
        }
        // Taken from streamSettings, not from the call, and sent on GlobalScope so it outlives the
        // cancelled viewModelScope.
        val streamId = state.value.streamSettings.streamId
        GlobalScope.launch {
            updateStreamStatusUseCaseEnd.invoke(streamId)
        }
        // The pending camera-off runnable is removed from the main handler, so it cannot raise a
        // dialog after the view model is gone.
        stopCameraOffTimer()
        // Cancel Firebase status listener
        cancelAllFirebaseListeners()
        LiveStreamCallDispatcher.clear()
        // If onCloseScreen already ran, the ended analytics and endStream are not sent again.
        if (!streamEndReported) {
            trackStreamEndedAnalytics("ended_from_device")
            endStream(state.value.call?.id ?: "")
        }
        // Cancel presence observer to avoid leaks

        presenceJob?.cancel()
        // State returns to its defaults at the end of clearing.
        commit { defaultState() }
    }

    // True while an invitation is stored in state, and false once accept or deny clears it.
    fun exposeHasInvite() = state.value.invitationReceived != null


    private var presenceJob: Job? = null
    // Replaces any earlier presence listener. selfId is only logged, and each online-users
    // snapshot goes to a PresenceCollector.
    internal fun startObservingPresence(selfId: Long) {
        SalsaLogger.d("PresenceVM", "Starting presence observer for selfId=$selfId")
        presenceJob?.cancel()
        presenceJob = viewModelScope.launch {
            presenceFirebaseRepository.listenToOnlineUsers().collect(PresenceCollector(this@LiveStreamBroadcastViewModel))
        }
    }

    internal fun getLatestUserProfile(): Job {
        return viewModelScope.launch {
            GetLatestUserProfileInlinedAsyncWithState(this@LiveStreamBroadcastViewModel, this@LiveStreamBroadcastViewModel).execute()
        }
    }
    // Suspends in the caller's coroutine until the report stream ends. It returns at once without
    // a current user. Each snapshot with isReported true starts its own warning and end sequence.
    suspend fun observeIfUserReported() {
        state.value.currentUser?.id?.let { myUserId ->
            streamFirebaseRepository.listenToUserReportStatus(myUserId)
                .collect { data ->
                    if (data?.get("isReported") == true) {
                        // Get the reason if exists
                        val reason = data["reason"]?.toString() ?: "Unusual activity detected"

                        // Show warning dialog for 5 seconds
                        showReportWarningAndEnd(reason)
                    }
                }
        }
    }

    /**
     * Shows the report warning for 5 seconds, ends the call, then closes the broadcast.
     */
    private fun showReportWarningAndEnd(reason: String) {
        // Shows the dialog, waits 5000 ms, then ends whichever call is in state at that moment. It
        // finishes through onEvent, which forwards OnBroadcastEndCloseClick to the screen.
        viewModelScope.launch {
            commit {
                copy(
                    showReportWarningDialog = true,
                    reportReason = reason
                )
            }

            SalsaLogger.d("showReportWarningAndEnd", "1406")

            delay(5000)

            val stream = state.value
            val call = stream.call

            if (call != null) {
                SalsaLogger.d("showReportWarningAndEnd", "Ending call for CID=${call.cid}")
                call.end()
            }

            onEvent(LiveStreamBroadcastEvent.OnBroadcastEndCloseClick)
        }
    }

    // Each response is passed to a ChangeToLiveStreamStatusCollector. An error is also shown as a
    // snackbar with its message, or an empty one when the message is null.
    fun changeToLiveStreamStatus(streamId: String) {
        viewModelScope.launch {
            changeToLiveStreamStatusUseCase.invoke(streamId).collect { response ->
                ChangeToLiveStreamStatusCollector(this@LiveStreamBroadcastViewModel, streamId).emit(response)
                when (response) {
                    is Resource.Error -> sendUi(
                        UiEvent.ShowSnackBar(response.message ?: "")
                    )

                    else -> {}
                }
            }
        }
    }

    /** Stops publishing the host's media and drops the host bookkeeping of the call. */
    private fun stopAllStreams() {
        // The call is taken from state, so a missing call only skips the device step. stopHost
        // still runs.
        stopPublishing(state.value.call)
        stopHost()
    }

    /** Stops sending camera and microphone on [info], the call being published. */
    private fun stopPublishing(info: Any?) {
        // Anything other than a Call, including null, makes this return without changes.
        val call = info as? Call ?: return
        call.camera.setEnabled(false)
        call.microphone.setEnabled(false)
    }

    // Placed after every property declaration, so the job fields, the handler and the flows are
    // initialized before these coroutines start. Kotlin runs property initializers and init blocks
    // in declaration order.
    init {
        collectCurrentUser()
        observeIncomingCallFromDispatcher()
    }

    private companion object {
        /**
         * 60 000 ms, so the camera-off warning comes one minute after the timer starts.
         */
        const val CAMERA_OFF_WARNING_DELAY_MS = 60_000L
        const val SOURCE_LIVE_CREATOR = "Live Stream for Creator screen"
    }
}
