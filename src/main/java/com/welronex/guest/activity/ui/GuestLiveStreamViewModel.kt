/*
 * Drives a guest's live-stream screen by turning UI events into state commits or into one-shot
 * events on `_eventState` that the activity collects. Stream and gift loading goes through loader
 * helpers. Live Firebase data (stream, group, chat, viewer count, call settings) flows through
 * listener jobs that write into the shared state via `commit`. Each listener's `Job` is kept so it
 * can be replaced or cancelled. Several paths read `currentUser`, `currentStream` or
 * `firebaseStreamData` from state at call time, so they do nothing useful until those values have
 * been committed.
 */
package com.welronex.guest.activity.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.domain.repository.firebase.StreamFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.gift.GetGiftsUseCase
import app.welronex.domain.usecase.stream.GetGuestStreamUseCase
import app.welronex.model.local.stream.StreamObjectEntity
import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer
import dagger.hilt.android.lifecycle.HiltViewModel
import com.welronex.guest.activity.state.GuestLiveStreamEvent
import com.welronex.guest.activity.state.GuestLiveStreamState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class GuestLiveStreamViewModel @Inject constructor(
    internal val getStreamUseCase: GetGuestStreamUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val streamFirebaseRepository: StreamFirebaseRepository,
    private val getGiftsUseCase: GetGiftsUseCase,
    internal val preferencesRepository: WelroNexPreferencesRepository,
) : BaseViewModel<GuestLiveStreamState, GuestLiveStreamEvent>() {

    /**
     * The gift list load starts at construction, so it runs once per ViewModel instance whichever
     * stream is opened later.
     */
    init {
        getGiftList()
    }

    override fun defaultState(): GuestLiveStreamState {
        return GuestLiveStreamState()
    }

    /**
     * Each event has one of three outcomes: a flag change in state, forwarding to the activity
     * through `emitVmEvent`, or a Firebase side effect.
     */
    override fun onEvent(event: GuestLiveStreamEvent) {
        when (event) {
            is GuestLiveStreamEvent.OnPipClick -> {
                emitVmEvent(GuestLiveStreamEvent.OnPipClick)
            }

            is GuestLiveStreamEvent.OnStreamEndedOpen -> {
                commit { copy(streamEnded = true) }
            }

            is GuestLiveStreamEvent.OnStreamEndedClose -> {
                commit { copy(streamEnded = false) }
            }

            is GuestLiveStreamEvent.OnNotificationReceived -> {
                emitVmEvent(event)
            }

            is GuestLiveStreamEvent.NavigateBack -> onNavigateBack()

            is GuestLiveStreamEvent.GetStreamViewersList -> {
                // The viewers fetch needs the stream id from committed Firebase stream data;
                // before that data exists the event is silently dropped.
                state.value.firebaseStreamData?.let { firebaseStreamData ->
                    fetchLiveStreamViewers(firebaseStreamData.streamId)
                }
            }

            GuestLiveStreamEvent.ResetInsufficientBalance -> {
                commit {
                    copy(isInsufficientBalance = false)
                }
            }

            is GuestLiveStreamEvent.OnSecondaryStreamClick -> {
                // Moving to a secondary stream takes the current user off this stream's viewer
                // list.
                removeSelfFromViewerList()
            }

            is GuestLiveStreamEvent.ShowToast -> {
                sendUi(UiEvent.ShowToast(event.toast))
            }

            GuestLiveStreamEvent.UpdateShowCoinList -> {
                commit {
                    copy(showCoinList = false)
                }
            }

            is GuestLiveStreamEvent.NavigateToLoginScreen -> emitVmEvent(event)

            GuestLiveStreamEvent.ShowGuestSheet -> {
                commit {
                    copy(showGuestSheet = true)
                }
            }

            GuestLiveStreamEvent.HideGuestSheet -> {
                commit {
                    copy(showGuestSheet = false)
                }
            }
        }
    }

    private fun fetchLiveStreamViewers(streamId: String) {
        viewModelScope.launch {
            // The job is not stored, so it is not cancelled by `stopAllFirebaseListeners`. A null
            // emission is committed as an empty list.
            streamFirebaseRepository.fetchAllViewersForStream(streamId = streamId)
                .collect { viewers ->
                    commit {
                        copy(viewersList = viewers.orEmpty())
                    }
                }
        }
    }

    /**
     * The viewer is removed first and navigation is emitted afterwards. If a stream id exists but
     * no current user is in state, the coroutine returns before emitting `NavigateBack`.
     */
    private fun onNavigateBack() {
        viewModelScope.launch {
            val firebaseStreamData = state.value.firebaseStreamData
            val streamId = firebaseStreamData?.streamId
            if (streamId != null) {
                val userId = state.value.currentUser?.id ?: return@launch
                streamFirebaseRepository.removeViewerFromStream(streamId, userId.toString())
            }
            // With `replay = 0` and no buffer, `emit` with no subscribers returns at once and the
            // event is lost. Suspending until a collector appears keeps the event until the
            // activity is started again.
            _eventState.subscriptionCount.first { it > 0 }
            _eventState.emit(GuestLiveStreamEvent.NavigateBack)
        }
    }

    /**
     * The activity collects only while started; events wait for a collector so a late collector
     * still gets the request, and a delivered one is not handed out again.
     */
    internal val _eventState = MutableSharedFlow<GuestLiveStreamEvent>(replay = 0)
    val eventState = _eventState.asSharedFlow()

    /**
     * The returned `Job` lets the caller cancel or join the load.
     */
    fun getLiveStream(streamId: String, onDevicePermissionGranted: (StreamObjectEntity) -> Unit): Job =
        asyncWithState { LiveStreamLoader(this, streamId, this, onDevicePermissionGranted).load() }

    private fun getGiftList(): Job = asyncWithState { GiftListLoader(this, this).load() }

    /**
     * This is read from state when the ViewModel is constructed, so it holds the list as it was
     * then; later commits do not change this reference.
     */
    internal val messageList = state.value.messageList

    fun updatePipMode(isInPipMode: Boolean) {
        commit {
            copy(isInPIPMode = isInPipMode)
        }
    }

    /**
     * The stream listener starts at once. Viewer registration needs `currentUser`, and call
     * settings need the publisher id in `currentStream`. Both are read from state at call time, so
     * each part is skipped if its value is not yet there.
     */
    internal fun initFirebaseListeners(streamId: String) {
        com.example.logger.SalsaLogger.d("Firebase", "initFirebaseListeners: $streamId")
        startListeningToStream(streamId)
        viewModelScope.launch {
            val user = state.value.currentUser
            user ?: return@launch
            val viewer = FirebaseLiveStreamViewer(
                userId = user.id,
                name = user.name ?: "",
                avatar = user.userSetting?.avatar ?: "",
                joinedAt = 0
            )
            streamFirebaseRepository.addViewerToStream(streamId, viewer)
            // `collect` does not return while the flow keeps emitting, so this coroutine stays
            // alive; frozen status is only logged here.
            streamFirebaseRepository.listenToViewerFrozenStatus(streamId, user.id)
                .collect { isFrozen ->
                    com.example.logger.SalsaLogger.d(
                        "Firebase",
                        "frozen user data : $isFrozen"
                    )
                }
        }
        // This is read synchronously, outside the launched coroutine, so it sees the state as of
        // the call.
        val publisherId = state.value.currentStream?.streamObjectEntity?.publisherId?.toString()
        if (publisherId != null) {
            startListeningToCallSettings(publisherId)
        }
    }

    /**
     * The `last*Id` fields let the stream and group listeners skip a restart for the same id. The
     * job fields let each listener be replaced or cancelled.
     */
    private var lastStreamId: String? = null
    private var streamListenerJob: Job? = null
    private var groupListenerJob: Job? = null
    private var chatListenerJob: Job? = null
    private var viewerCountJob: Job? = null
    private var callSettingsJob: Job? = null
    private var lastGroupId: String? = null

    private var hasFiredViewGuestLiveStreamEvent = false

    private fun startListeningToStream(streamId: String) {
        // only restart listener if streamId changed; a running listener for the same stream stays
        if (lastStreamId == streamId && streamListenerJob?.isActive == true) return
        // Take an id of "a" while "a" was last used. If its job is still active, the call returned
        // above. If the job is finished, this check is false and a fresh listener is launched for
        // "a". For a new id "b", the old job is cancelled first.
        if (lastStreamId != streamId) {
            streamListenerJob?.cancel()
            lastStreamId = streamId
        }
        com.example.logger.SalsaLogger.d("Firebase", "startListeningToStream: $streamId")
        streamListenerJob = viewModelScope.launch {
            streamFirebaseRepository.listenToStream(streamId)
                .collect(StreamCollector(this@GuestLiveStreamViewModel, streamId))
        }
    }

    internal fun startListeningToStreamGroup(streamId: String, groupId: String) {
        // only restart listener if groupId changed; a running listener for the same group stays
        if (lastGroupId == groupId && groupListenerJob?.isActive == true) return
        // This follows the same rule as `startListeningToStream`, keyed by group id; the stream id
        // parameter plays no part in the check.
        if (lastGroupId != groupId) {
            groupListenerJob?.cancel()
            lastGroupId = groupId
        }
        groupListenerJob = viewModelScope.launch {
            streamFirebaseRepository.listenToStreamGroupByGroupId(groupId)
                .collect(StreamGroupCollector(this@GuestLiveStreamViewModel))
        }
    }

    internal fun startListeningToStreamChat(chatRoomId: String) {
        // Unlike the stream and group listeners, this always cancels and relaunches, even for the
        // same chat room.
        chatListenerJob?.cancel()
        chatListenerJob = viewModelScope.launch {
            streamFirebaseRepository.listenToStreamChat(chatRoomId)
                .collect(StreamChatCollector(this@GuestLiveStreamViewModel))
        }
    }

    internal fun startListeningToViewerCount(streamId: String) {
        viewerCountJob?.cancel()
        viewerCountJob = viewModelScope.launch {
            streamFirebaseRepository.listenToViewerCountOfStream(streamId)
                .collect { count ->
                    commit {
                        copy(
                            viewersCount = count
                        )
                    }
                }
        }
    }

    /**
     * The collected pair maps `first` to the camera flag and `second` to the mic flag.
     */
    fun startListeningToCallSettings(creatorId: String) {
        callSettingsJob?.cancel()
        callSettingsJob = viewModelScope.launch {
            streamFirebaseRepository.listenToCallSettings(creatorId)
                .collect { settings ->
                    commit {
                        copy(
                            isCameraOn = settings.first,
                            isMicOn = settings.second
                        )
                    }
                }
        }
    }

    /**
     * The last stream and group ids are left in place. A later start with the same id finds an
     * inactive job and launches a new listener. Jobs from `fetchLiveStreamViewers` and
     * `initFirebaseListeners` are not tracked here.
     */
    fun stopAllFirebaseListeners() {
        streamListenerJob?.cancel()
        groupListenerJob?.cancel()
        chatListenerJob?.cancel()
        viewerCountJob?.cancel()
        callSettingsJob?.cancel()
    }

    internal fun sendUi(event: UiEvent) {
        sendEvent(event)
    }

    private fun collectCurrentUser() {
        viewModelScope.launch {
            // Emissions whose id is -1 or 0 are skipped. Only the first other user state is
            // committed, and then collection stops.
            val user = protoBuff.getUserState().first {
                it.id != -1L && it.id != 0L
            }
            commit {
                copy(
                    currentUser = user,
                )
            }
        }
    }

    /**
     * This uses the same wait-for-collector rule as `onNavigateBack`, so events sent while the
     * activity is stopped are delivered once it collects again.
     */
    private fun emitVmEvent(event: GuestLiveStreamEvent) {
        viewModelScope.launch {
            _eventState.subscriptionCount.first { it > 0 }
            _eventState.emit(event)
        }
    }

    private fun removeSelfFromViewerList() {
        viewModelScope.launch {
            // Both the stream id and the user id are required; if either is missing, nothing is
            // removed.
            val streamId = state.value.firebaseStreamData?.streamId ?: return@launch
            val userId = state.value.currentUser?.id ?: return@launch
            streamFirebaseRepository.removeViewerFromStream(streamId, userId.toString())
        }
    }
}
