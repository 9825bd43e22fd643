/*
 * Handles one viewer's session on a live stream, driven by events that the screen sends to
 * onEvent. Each branch either changes LiveStreamState through commit, starts a coroutine for a use
 * case or the Firebase repository, or re-emits the event on eventState for the activity. Watching
 * goes in this order: getLiveStream loads the stream, InitSdk gets its call from
 * StreamVideoManager, StartViewer joins it, and initFirebaseListeners follows the stream data,
 * chat, viewer count and frozen flag and adds the user to the viewer list. The current user loads
 * on its own from the proto store, and most actions return early until it is there. Changing page,
 * closing and clearing all go through onCloseScreen, which cancels the listener jobs and leaves
 * the call and the Firebase viewer list.
 */
package app.welronex.feature.livestream.ui

import androidx.lifecycle.viewModelScope
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.composeui.components.privatecall.createAndRingCall
import app.welronex.core.common.utils.StreamVideoManager
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.firebase.StreamFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase
import app.welronex.domain.usecase.feature.privatecall.InitiateCallUseCase
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.feature.profile.ReportUserUseCase
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceStatusUseCase
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceUseCaseForCall
import app.welronex.domain.usecase.gift.GetGiftsUseCase
import app.welronex.domain.usecase.gift.SendGiftsUseCase
import app.welronex.domain.usecase.stream.GetStreamUseCase
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase
import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.feature.livestream.state.LiveStreamState
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.remote.feature.profile.request.ReportUserRequest
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer
import app.welronex.model.remote.gift.request.SendGiftRequest
import app.welronex.model.remote.privatecallresponse.InitiateCallRequest
import app.welronex.model.remote.wallet.request.CoinPurchaseRequest
import app.welronex.model.socket.GiftData
import app.welronex.model.socket.MessageType
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.call.CallType
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Watching one live stream as a viewer: loads the stream, joins its call through the video SDK,
 * mirrors the Firebase stream, chat, viewer count and frozen flag into state, and handles gifts,
 * follow, report, coins and dialling the host for a private call.
 */
@HiltViewModel
class LiveStreamViewModel @Inject constructor(
    internal val getStreamUseCase: GetStreamUseCase,
    private val followUserUseCase: FollowUserUseCase,
    private val reportUserUseCase: ReportUserUseCase,
    private val unFollowUserUseCase: UnFollowUserUseCase,
    internal val getGiftsUseCase: GetGiftsUseCase,
    private val sendGiftsUseCase: SendGiftsUseCase,
    private val getCoinBundlesUseCase: GetCoinBundlesUseCase,
    internal val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val coinPurchaseUseCase: CoinPurchaseUseCase,
    private val updateCoinPurchaseStatusUseCase: UpdateCoinPurchaseStatusUseCase,
    private val initiateCallUseCase: InitiateCallUseCase,
    private val getUserPresenceStatusUseCase: GetUserPresenceStatusUseCase,
    internal val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val streamFirebaseRepository: StreamFirebaseRepository,
    internal val getUserProfileByUserNameUseCase: GetUserProfileByUserIdUseCase,
    private val getUserPresenceUseCaseForCall: GetUserPresenceUseCaseForCall,
) : BaseViewModel<LiveStreamState, LiveStreamEvent>() {

    // The activity collects only while started; events wait for a collector so a late collector
    // still gets the request, and a delivered one is not handed out again.
    private val _eventState = MutableSharedFlow<LiveStreamEvent>(replay = 0)
    /**
     * This is the read-only view of the flow. Every emission here first suspends until
     * subscriptionCount is above zero, so an event raised while nothing collects waits in its
     * coroutine and is not lost.
     */
    val eventState = _eventState.asSharedFlow()

    /** The call this viewer has joined, so StartViewer joins each call once. */
    private var joinedCallId: String? = null
    /**
     * Parent of both the connection collector and the join. Cancelling it stops both: startViewer
     * does that before a new join, and onCloseScreen does it on leave.
     */
    private var connectionJob: Job? = null

    /**
     * Each listener job is cancelled before it is replaced. Calling initFirebaseListeners again,
     * even for another stream, therefore never leaves two collectors writing the same state field.
     */
    private var streamListenerJob: Job? = null
    private var chatListenerJob: Job? = null
    /**
     * The chat room currently followed. sendChatMessage writes to it, and sendGift passes it as
     * streamChatId. It is null until the first stream snapshot arrives and again after
     * onCloseScreen.
     */
    private var chatRoomId: String? = null
    private var viewerCountJob: Job? = null
    private var frozenJob: Job? = null

    /** The stream this viewer was added to in Firebase, removed again on leave. */
    private var joinedStreamId: String? = null

    override fun defaultState() = LiveStreamState()

    /**
     * The user load starts at construction and runs alongside the stream load, so either one can
     * finish first. collectCurrentUser covers the case where the stream arrives first.
     */
    init {
        collectCurrentUser()
    }

    override fun onEvent(event: LiveStreamEvent) {
        when (event) {
            is LiveStreamEvent.InitSdk -> initViewerCall(event.state)
            is LiveStreamEvent.StartViewer -> startViewer(event.call)
            is LiveStreamEvent.StreamType -> commit { copy(isFakeLive = event.type == FAKE_STREAM) }
            is LiveStreamEvent.SendGift -> sendGift(event.gift)
            is LiveStreamEvent.OnSendGiftFromLiveStream -> sendGift(event.gift)
            LiveStreamEvent.GetGiftList -> viewModelScope.launch { loadGiftList(this@LiveStreamViewModel) }
            // This branch only closes the coin sheet. No branch in this class sets showCoinList to
            // true.
            LiveStreamEvent.UpdateShowCoinList -> commit { copy(showCoinList = false) }
            LiveStreamEvent.GetCoinBundles -> viewModelScope.launch {
                getCoinBundlesUseCase().collect(CoinBundleCollector(this@LiveStreamViewModel))
            }
            is LiveStreamEvent.PurchaseCoin -> purchaseCoin(event.coinBundleId)
            is LiveStreamEvent.FollowUser -> followUser(event.userId, event.follow)
            is LiveStreamEvent.ReportUser -> reportUser(event.userId, event.reason)
            is LiveStreamEvent.OnReply -> sendChatMessage(MessageType.TEXT.value, event.message, null)
            // Nothing is done with these events here. They go unchanged to eventState for the
            // activity once it is collecting.
            LiveStreamEvent.OnInviteClick,
            LiveStreamEvent.OnMoreClick,
            LiveStreamEvent.OnDiamondCountClick,
            LiveStreamEvent.OnNotificationReceived,
            LiveStreamEvent.OnPipClick,
            LiveStreamEvent.FinishActivityForPrivateCall -> emitVmEvent(event)
            // The call and the Firebase viewer entry are left before the activity hears about the
            // close.
            LiveStreamEvent.OnCloseClick -> {
                onCloseScreen()
                emitVmEvent(event)
            }
            is LiveStreamEvent.ShowToast -> sendUi(UiEvent.ShowToast(event.toast))
            // Unlike emitVmEvent, this waits for the viewer removal to finish in the same
            // coroutine before emitting. The user is therefore off the Firebase viewer list before
            // the activity navigates.
            LiveStreamEvent.NavigateBack -> viewModelScope.launch {
                leaveStreamFirebase()
                _eventState.subscriptionCount.first { it > 0 }
                _eventState.emit(LiveStreamEvent.NavigateBack)
            }
            LiveStreamEvent.GetStreamViewersList -> fetchViewers()
            LiveStreamEvent.GetWalletInfo -> getWalletInfo()
            // The coin sheet and the low-balance flag are reset, and then the wallet is read again
            // so the new balance shows.
            LiveStreamEvent.OnPaymentSuccess -> {
                commit { copy(showCoinList = false, isInsufficientBalance = false) }
                getWalletInfo()
            }
            LiveStreamEvent.OnReplyOpen -> commit { copy(showReplyContent = true) }
            LiveStreamEvent.OnReplyClose -> commit { copy(showReplyContent = false) }
            LiveStreamEvent.OnStreamEndedOpen -> commit { copy(streamEnded = true) }
            LiveStreamEvent.OnStreamEndedClose -> commit { copy(streamEnded = false) }
            is LiveStreamEvent.TrackCoinBundleInitiated -> {
                // No analytics event is sent before the user has loaded. The balance counts as 0
                // while the wallet is still missing.
                val user = state.value.currentUser ?: return
                AnalyticsTracker.trackCoinBundlePurchaseInitiated(
                    userId = user.id.toString(),
                    userName = user.name,
                    bundleId = event.bundleId,
                    bundleAmount = event.bundleAmount,
                    sourceScreen = SOURCE_SCREEN,
                    coinBalance = (state.value.walletInfo.second?.coinBalance ?: 0).toFloat(),
                    isDiscounted = event.isDiscounted
                )
            }
            LiveStreamEvent.ResetInsufficientBalance -> commit { copy(isInsufficientBalance = false) }
            // The premium gift was sent from the dialog, so chatting is open for this stream.
            LiveStreamEvent.UnlockPremiumChat -> commit {
                copy(isPremiumChatUnlocked = true, isPremiumGiftSent = true)
            }
            is LiveStreamEvent.LoadFakeLiveSession -> loadFakeLiveSession(event.streamId, event.userId)
            is LiveStreamEvent.UpdateFakeLiveProgress -> viewModelScope.launch {
                // The position is saved per user and per stream, and updates that come before the
                // user loads are dropped. loadFakeLiveSession reads this position back when the
                // session starts again.
                val userId = state.value.currentUser?.id ?: return@launch
                protoBuff.saveFakeLivePosition(userId, event.streamId, event.positionMs)
            }
            is LiveStreamEvent.OnSecondaryStreamClick -> onPageChanged(event.streamId, 0)
            is LiveStreamEvent.OnPrimaryStreamStopped -> emitVmEvent(event)
            is LiveStreamEvent.CheckWalletDialPrivateCall -> {
                // Only opening loads the creator profile. An event with open set to false changes
                // nothing.
                if (event.open) viewModelScope.launch { loadCreatorProfileDetails(this@LiveStreamViewModel) }
            }
            is LiveStreamEvent.NewParticipantAdded -> {
                // A participant is added only if no entry has the same streamId. The event is
                // forwarded to the activity in both cases.
                if (state.value.participantList.none { it.streamId == event.participants.streamId }) {
                    state.value.participantList.add(event.participants)
                }
                emitVmEvent(event)
            }
        }
    }

    /**
     * first ends the collection at the first saved user, so later changes to the stored user do
     * not reach this state.
     */
    private fun collectCurrentUser() {
        viewModelScope.launch {
            // An id of 0 means no user has been saved yet.
            val user = protoBuff.getUserState().first { it.id != 0L }
            commit { copy(currentUser = user, protobufUserId = user.id.toString()) }
            getWalletInfo()
            // The stream may have loaded before the user; join its Firebase side now.
            state.value.currentStream?.let { initFirebaseListeners(it.streamObjectEntity.streamId) }
        }
    }

    /** Loads the stream with the given id; [onStreamAdded] gets it once it arrives. */
    fun getLiveStream(streamID: String, onStreamAdded: (ForYouStreamListItemEntity) -> Unit): Job =
        viewModelScope.launch { loadLiveStream(streamID, this@LiveStreamViewModel, onStreamAdded) }

    /**
     * The pager settled on [streamId]. A different stream than the one shown is loaded after the
     * viewer leaves the current one.
     */
    fun onPageChanged(streamId: String, page: Int) {
        // Settling again on the stream that is already shown does nothing, so its call and
        // listeners keep running.
        if (state.value.currentStream?.streamObjectEntity?.streamId == streamId) return
        SalsaLogger.d("LiveStreamVM", "Page $page → stream $streamId")
        // This must run before the reset below. onCloseScreen reads state.value.call to leave it,
        // and once call is set to null the leave would be skipped.
        onCloseScreen()
        // Every field tied to the old stream goes back to its start value. fakeLiveStartPositionMs
        // is -1 because loadFakeLiveSession always stores 0 or more, so a loaded position can
        // always be told apart from none.
        commit {
            copy(
                currentStream = null,
                call = null,
                firebaseStreamData = null,
                viewersCount = 0,
                streamEnded = false,
                showReplyContent = false,
                chatFrozen = false,
                isPremiumChatUnlocked = false,
                isPremiumGiftSent = false,
                fakeLiveStartPositionMs = -1L,
                isFakeLive = false
            )
        }
        // These lists are not part of the copy above, so they are emptied in place.
        state.value.messageList.clear()
        state.value.participantList.clear()
        // The callback is empty, so the new stream reaches the screen only through state.
        getLiveStream(streamId) {}
    }

    /** Gets the stream's call from the video SDK; the screen then starts watching it. */
    private fun initViewerCall(snapshot: LiveStreamState) {
        // This works on the snapshot carried by the event, not on state.value. A stream missing
        // from that snapshot ends it here.
        val stream = snapshot.currentStream ?: return
        // A stream with a WebRTC url is a recording played by the screen, not a call to join.
        if (!stream.streamObjectEntity.webrtcUrl.isNullOrEmpty()) {
            commit { copy(isFakeLive = true) }
            return
        }
        // When the SDK is not ready the failure is only logged. call stays null and nothing here
        // tries again.
        if (!StreamVideoManager.isInitialized()) {
            SalsaLogger.e("LiveStreamVM", "StreamVideo not initialized — cannot watch ${stream.streamObjectEntity.streamId}")
            return
        }
        // call() only builds the Livestream call for this stream id. Joining it happens later in
        // startViewer.
        val call = StreamVideoManager.instance().call(CallType.Livestream.name, stream.streamObjectEntity.streamId)
        commit { copy(call = call) }
        // totalViewers comes from the snapshot, so it is 0 if the viewer count listener has not
        // emitted yet.
        AnalyticsTracker.trackViewLiveStreamEvent(
            userId = snapshot.currentUser?.id?.toString().orEmpty(),
            userName = snapshot.currentUser?.name.orEmpty(),
            streamId = stream.streamObjectEntity.streamId,
            creatorId = stream.streamObjectEntity.publisherId.toString(),
            creatorName = stream.streamObjectEntity.publisherName,
            streamType = stream.streamType,
            totalViewers = snapshot.viewersCount,
            sourceScreen = SOURCE_SCREEN
        )
    }

    /** Joins [call] as a viewer, once per call. */
    private fun startViewer(call: Call) {
        // The id is stored before joining, so a repeated StartViewer for the same call is ignored
        // even while the join is still running.
        if (joinedCallId == call.id) return
        joinedCallId = call.id
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch {
            // The connection collector is started as a child before join, so state changes during
            // the join are seen. It is cancelled together with connectionJob.
            launch { call.state.connection.collect(ConnectionCollector(call)) }
            val result = call.join()
            // A failed join clears the id, so a later StartViewer for the same call tries again.
            if (result is io.getstream.result.Result.Failure) {
                joinedCallId = null
                sendUi(UiEvent.ShowSnackBar("Could not join the live stream"))
            }
        }
    }

    /**
     * Mirrors the Firebase side of [streamId] into state and adds this user to its viewers. Needs
     * the signed-in user; without one it runs again once the user is known.
     */
    fun initFirebaseListeners(streamId: String) {
        // With no user loaded nothing starts. collectCurrentUser calls this again for the current
        // stream once the user arrives.
        val user = state.value.currentUser ?: return
        streamListenerJob?.cancel()
        streamListenerJob = viewModelScope.launch {
            // streamEnded stays true once set. For example, active false and then true still
            // leaves the stream shown as ended until onPageChanged resets it.
            streamFirebaseRepository.listenToStream(streamId).filterNotNull().collect { data ->
                commit { copy(firebaseStreamData = data, streamEnded = streamEnded || !data.active) }
                // The host writes the chat to the stream's group when it has one.
                startListeningToChat(data.groupId?.takeIf { it.isNotBlank() } ?: data.streamId)
            }
        }
        viewerCountJob?.cancel()
        viewerCountJob = viewModelScope.launch {
            streamFirebaseRepository.listenToViewerCountOfStream(streamId).collect { count ->
                commit { copy(viewersCount = count) }
            }
        }
        frozenJob?.cancel()
        frozenJob = viewModelScope.launch {
            streamFirebaseRepository.listenToViewerFrozenStatus(streamId, user.id).collect(ChatFrozenCollector(this@LiveStreamViewModel))
        }
        // The viewer is added once per stream id, so running this again for the same stream, for
        // example after the user loads, writes no second entry. joinedStreamId also tells
        // leaveStreamFirebase which entry to remove.
        if (joinedStreamId != streamId) {
            joinedStreamId = streamId
            viewModelScope.launch {
                streamFirebaseRepository.addViewerToStream(
                    streamId,
                    FirebaseLiveStreamViewer(
                        userId = user.id,
                        name = user.name,
                        avatar = user.userSetting.avatar ?: "",
                        joinedAt = System.currentTimeMillis()
                    )
                )
            }
        }
    }

    private fun startListeningToChat(roomId: String) {
        // Every stream snapshot calls this. Without this check the chat listener would restart on
        // each snapshot of the same room.
        if (chatRoomId == roomId && chatListenerJob?.isActive == true) return
        chatRoomId = roomId
        chatListenerJob?.cancel()
        chatListenerJob = viewModelScope.launch {
            streamFirebaseRepository.listenToStreamChat(roomId).collect { messages ->
                // Each emission is the whole history, so the shown list is rebuilt from it.
                val items = messages.map { it.toMessageItem() }
                // The list is cleared and refilled in place, so a message removed from Firebase
                // also disappears from the screen.
                state.value.messageList.clear()
                state.value.messageList.addAll(items)
            }
        }
    }

    /**
     * Text messages have no gift, so giftImage and giftPrice are null for them.
     */
    private fun FirebaseInStreamChatMessage.toMessageItem() = LiveStreamMessageItemData(
        name = senderName,
        message = content,
        messageType = type,
        image = senderAvatar,
        alpha = 1f,
        giftImage = gift?.giftImage,
        giftPrice = gift?.coinAmount,
        userId = senderId
    )

    /** Marks the stream's publisher as followed when this user already follows them. */
    fun followCheck() {
        // Without a loaded stream there is nothing to check.
        val publisherId = state.value.currentStream?.streamObjectEntity?.publisherId ?: return
        viewModelScope.launch {
            // This reads the locally saved following list, not the server. followUser keeps that
            // list up to date after each successful follow or unfollow.
            val following = protoBuff.getIsFollowingUser(publisherId)
            commit { copy(isFollowing = following) }
        }
    }

    fun updatePipMode(isInPipMode: Boolean) {
        commit { copy(isInPIPMode = isInPipMode) }
    }

    /** Leaves the call and the stream's Firebase side. */
    fun onCloseScreen() {
        // The call is left only if this viewer joined that exact call. joinedCallId is cleared
        // afterwards so a later StartViewer can join again.
        connectionJob?.cancel()
        state.value.call?.let { call -> if (joinedCallId == call.id) call.leave() }
        joinedCallId = null
        viewModelScope.launch { leaveStreamFirebase() }
        streamListenerJob?.cancel()
        chatListenerJob?.cancel()
        viewerCountJob?.cancel()
        frozenJob?.cancel()
        // Clearing the room lets the next stream start its chat listener. It also makes
        // sendChatMessage fall back to the stream id until then.
        chatRoomId = null
    }

    /**
     * joinedStreamId is cleared before the remote call, so a second leave, for example from
     * onCleared after onCloseScreen, returns early. With no user loaded nothing is removed and the
     * id is kept.
     */
    private suspend fun leaveStreamFirebase() {
        val streamId = joinedStreamId ?: return
        val userId = state.value.currentUser?.id ?: return
        joinedStreamId = null
        streamFirebaseRepository.removeViewerFromStream(streamId, userId.toString())
    }

    /** Refreshes the wallet; [onStartPrivateCallWithReceiver] runs once it has loaded. */
    fun getWalletInfo(onStartPrivateCallWithReceiver: (() -> Unit)? = null): Job =
        viewModelScope.launch { collectWalletInfo(this@LiveStreamViewModel, this@LiveStreamViewModel, onStartPrivateCallWithReceiver) }

    /**
     * Rings the stream's host for a private call. The host must be online, creators can't call
     * creators, and the wallet must cover one minute at the host's rate, else the coin sheet opens.
     */
    fun startPrivateCallWithReceiver() {
        viewModelScope.launch {
            val caller = state.value.currentUser ?: return@launch
            val stream = state.value.currentStream ?: return@launch
            val receiverId = stream.streamObjectEntity.publisherId
            sendUi(UiEvent.ShowLoading())
            // The receiver's profile is collected inside this coroutine, and the result is then
            // read from state.receiver below.
            collectReceiversProfile(this@LiveStreamViewModel, this@LiveStreamViewModel)
            val receiver = state.value.receiver.second
            if (receiver == null) {
                sendUi(UiEvent.ShowSnackBar("Receiver info not available"))
                return@launch
            }
            // The call is refused when both the caller and the host have useReceiverBalance set.
            if (caller.useReceiverBalance == true && receiver.useReceiverBalance == true) {
                sendUi(UiEvent.ShowToast("Creator can't call creator"))
                sendUi(UiEvent.Success)
                return@launch
            }
            // Only the exact status string "Online" passes. A null presence also counts as
            // unavailable.
            val presence = getUserPresenceUseCaseForCall(receiverId.toString())
            if (presence?.status != "Online") {
                SalsaLogger.d("LiveStreamVM", "Host presence ${getUserPresenceStatusUseCase(receiverId.toString())}")
                sendUi(UiEvent.ShowToast("The user is unavailable. You can chat here until they’re available again."))
                sendUi(UiEvent.Success)
                return@launch
            }
            // The rate comes from creatorRatePerMin, then the receiver's ratePerMin, then 0. For
            // example, a balance of 40 against a rate of 50 opens the low-balance sheet, while a
            // rate of 0 always passes.
            val rate = state.value.creatorRatePerMin ?: receiver.ratePerMin ?: 0
            val balance = state.value.walletInfo.second?.coinBalance ?: 0
            // A caller who uses the receiver's balance skips the balance check.
            if (caller.useReceiverBalance != true && balance < rate) {
                commit { copy(isInsufficientBalance = true) }
                sendUi(UiEvent.Success)
                return@launch
            }
            // The server is asked first because its response carries the callId used to ring.
            val result = initiateCallUseCase(InitiateCallRequest(callerId = caller.id, receiverId = receiverId))
            if (result !is Resource.Success) {
                sendUi(UiEvent.ShowSnackBar((result as? Resource.Error)?.message ?: "Failed to start private call."))
                return@launch
            }
            if (!StreamVideoManager.isInitialized()) {
                sendUi(UiEvent.ShowToast("Stream Video is not initialized"))
                return@launch
            }
            // Both users are members and the SDK call type is "default". The chat id joins the two
            // ids, so caller 12 and host 34 give "12_34".
            createAndRingCall(
                streamVideo = StreamVideoManager.instance(),
                type = "default",
                id = result.data.callId ?: "",
                memberIds = listOf(caller.id.toString(), receiverId.toString()),
                custom = mapOf(
                    "caller" to mapOf(
                        "id" to caller.id,
                        "name" to caller.name,
                        "username" to caller.username,
                        "avatar" to caller.userSetting.avatar
                    ),
                    "receiver" to mapOf(
                        "id" to receiver.id,
                        "name" to receiver.name,
                        "username" to receiver.username,
                        "avatar" to receiver.userSetting.avatar
                    ),
                    "billing" to mapOf(
                        "callingBalance" to balance,
                        "ratePerMinute" to rate,
                        "useReceiverBalance" to (caller.useReceiverBalance == true),
                        "receiverUseReceiverBalance" to (receiver.useReceiverBalance == true)
                    ),
                    "chat" to mapOf(
                        "chatId" to "${caller.id}_$receiverId",
                        "conversationType" to "private_call"
                    )
                )
            )
            AnalyticsTracker.trackPrivateCallInitiated(
                userId = caller.id.toString(),
                userName = caller.name,
                creatorId = receiver.id.toString(),
                creatorName = receiver.name,
                sourceScreen = SOURCE_SCREEN,
                coinBalance = balance.toString(),
                callPrice = rate.toString(),
                calledBack = false,
                callType = "video"
            )
            // Success clears the loading shown at the start before the activity is asked to
            // finish.
            sendUi(UiEvent.Success)
            // The ringing screen takes over from here.
            emitVmEvent(LiveStreamEvent.FinishActivityForPrivateCall)
        }
    }

    /**
     * Sends [gift] to the stream's host. Without enough coins the coin sheet opens instead; a sent
     * gift also goes into the stream chat and the viewer's gifted total.
     */
    private fun sendGift(gift: GiftEntity) {
        val user = state.value.currentUser ?: return
        val stream = state.value.currentStream ?: return
        // The free gift shown to non-followers is the follow itself.
        if (gift.id == FREE_GIFT_ID) {
            followUser(stream.streamObjectEntity.publisherId, true)
            return
        }
        // The balance comes from the last loaded wallet, or 0 if none has loaded. For example, 100
        // coins against a 150-coin gift opens the coin sheet and makes no request.
        val balance = state.value.walletInfo.second?.coinBalance ?: 0
        if (balance < gift.giftPrice) {
            commit { copy(isInsufficientBalance = true) }
            return
        }
        val streamId = stream.streamObjectEntity.streamId
        viewModelScope.launch {
            // chatRoomId is still null if no stream snapshot has arrived yet.
            sendGiftsUseCase(
                SendGiftRequest(
                    senderId = user.id,
                    receiverId = stream.streamObjectEntity.publisherId,
                    giftId = gift.id,
                    streamId = streamId,
                    streamChatId = chatRoomId
                )
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Error -> sendUi(UiEvent.ShowSnackBar(result.message))
                    is Resource.Success -> {
                        // The success path sets the flag, posts the gift to the chat, adds to the
                        // gifted total, logs the event and reloads the wallet. The balance after
                        // is only worked out locally for analytics (100 - 30 = 70), and the real
                        // figure comes from getWalletInfo.
                        commit { copy(isGiftSent = true) }
                        sendChatMessage(
                            MessageType.GIFT.value,
                            "sent ${gift.giftName}",
                            GiftData(
                                giftId = gift.id.toString(),
                                giftName = gift.giftName,
                                coinAmount = gift.giftPrice,
                                giftImage = gift.giftImage,
                                receiverId = stream.streamObjectEntity.publisherId
                            )
                        )
                        streamFirebaseRepository.updateViewerGiftedAmount(streamId, user.id.toString(), gift.giftPrice)
                        AnalyticsTracker.trackGiftSentEvent(
                            userId = user.id.toString(),
                            userName = user.name,
                            creatorId = stream.streamObjectEntity.publisherId.toString(),
                            creatorName = stream.streamObjectEntity.publisherName,
                            giftId = gift.id.toString(),
                            coinAmount = gift.giftPrice,
                            giftSent = true,
                            sourceScreen = SOURCE_SCREEN,
                            coinBalanceBefore = balance.toFloat(),
                            coinBalanceAfter = (balance - gift.giftPrice).toFloat(),
                            isFakeStream = state.value.isFakeLive
                        )
                        getWalletInfo()
                    }
                }
            }
        }
    }

    /** Writes a message from this user to the stream chat. */
    private fun sendChatMessage(type: String, content: String, gift: GiftData?) {
        // The message goes to the chat room, or to the stream id if no room is known yet. Without
        // a user or a stream nothing is sent.
        val user = state.value.currentUser ?: return
        val roomId = chatRoomId ?: state.value.currentStream?.streamObjectEntity?.streamId ?: return
        viewModelScope.launch {
            streamFirebaseRepository.sendMessageToLiveStream(
                roomId,
                FirebaseInStreamChatMessage(
                    chatId = roomId,
                    senderId = user.id,
                    senderName = user.name,
                    senderAvatar = user.userSetting.avatar ?: "",
                    type = type,
                    content = content,
                    gift = gift
                ),
                false
            )
        }
    }

    private fun followUser(userId: Long, follow: Boolean) {
        // isPublisher is worked out before the request, so a page change during it still compares
        // against the stream shown at the time of the tap.
        val isPublisher = userId == state.value.currentStream?.streamObjectEntity?.publisherId
        viewModelScope.launch {
            val request = if (follow) followUserUseCase(userId) else unFollowUserUseCase(userId)
            request.collect { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Error -> sendUi(UiEvent.ShowSnackBar(result.message))
                    is Resource.Success -> {
                        // The local following list is kept in step with the server, because
                        // followCheck reads only this list.
                        if (follow) protoBuff.saveFollowingUserId(userId) else protoBuff.removeFollowingUserId(userId)
                        if (isPublisher) {
                            // Only a follow or unfollow of the shown host changes isFollowing.
                            // Following another user updates only the local list.
                            commit { copy(isFollowing = follow, showGiftOverlayBYLocal = follow) }
                            // A follow shows in the host's chat as a free gift.
                            if (follow) sendChatMessage(
                                MessageType.GIFT.value,
                                "Followed",
                                GiftData(giftId = "follow", giftName = "Free", coinAmount = 0, receiverId = userId)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun reportUser(userId: Long, reason: String) {
        val reporterId = state.value.currentUser?.id ?: return
        viewModelScope.launch {
            // The report is written to Firebase before the API request. Only the API result is
            // shown to the user.
            streamFirebaseRepository.reportUser(reporterId, userId, reason)
            reportUserUseCase(ReportUserRequest(reportedBy = reporterId, reportedUser = userId, reason = reason)).collect { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Error -> sendUi(UiEvent.ShowSnackBar(result.message))
                    is Resource.Success -> sendUi(UiEvent.ShowSnackBar("User reported"))
                }
            }
        }
    }

    private fun purchaseCoin(coinBundleId: Int) {
        val userId = state.value.currentUser?.id ?: return
        viewModelScope.launch {
            coinPurchaseUseCase(CoinPurchaseRequest(coinBundleId = coinBundleId, userId = userId)).collect { result ->
                when (result) {
                    is Resource.Loading -> sendUi(UiEvent.ShowLoading())
                    is Resource.Error -> sendUi(UiEvent.ShowSnackBar(result.message))
                    // The coins are credited by the store purchase; the wallet is read again.
                    is Resource.Success -> {
                        sendUi(UiEvent.Success)
                        getWalletInfo()
                    }
                }
            }
        }
    }

    private fun fetchViewers() {
        val streamId = state.value.currentStream?.streamObjectEntity?.streamId ?: return
        // The loading flag goes off at the first emission. Each later emission replaces the list,
        // and a null list becomes empty.
        commit { copy(isViewersListLoading = true) }
        viewModelScope.launch {
            streamFirebaseRepository.fetchAllViewersForStream(streamId).collect { viewers ->
                commit { copy(viewersList = viewers.orEmpty(), isViewersListLoading = false) }
            }
        }
    }

    /**
     * A fake live stream is a recording played as if live: it resumes where this user left it,
     * otherwise at the time elapsed since the stream started.
     */
    private fun loadFakeLiveSession(streamId: String, userId: Long) {
        viewModelScope.launch {
            // A saved position always wins over elapsed time. With nothing saved and a createdAt
            // 90 seconds ago the start is 90000 ms. A date that does not parse gives 0, and a
            // negative difference is raised to 0.
            val saved = protoBuff.getFakeLivePosition(userId, streamId)
            val createdAt = state.value.currentStream?.streamObjectEntity?.createdAt
                ?: state.value.currentStream?.createdAt
            val elapsed = createdAt?.let {
                runCatching { System.currentTimeMillis() - Instant.parse(it).toEpochMilli() }.getOrNull()
            }
            commit { copy(fakeLiveStartPositionMs = (saved ?: elapsed ?: 0L).coerceAtLeast(0L)) }
        }
    }

    /**
     * This exposes sendEvent at internal visibility, so code handed this ViewModel, such as the
     * collectors it passes itself to, can show toasts, snackbars and loading.
     */
    internal fun sendUi(event: UiEvent) {
        sendEvent(event)
    }

    /**
     * Each event gets its own coroutine that waits for a collector, so events raised while the
     * activity is stopped are delivered once it collects again.
     */
    private fun emitVmEvent(event: LiveStreamEvent) {
        viewModelScope.launch {
            _eventState.subscriptionCount.first { it > 0 }
            _eventState.emit(event)
        }
    }

    override fun onCleared() {
        // viewModelScope is already cancelled here, so the Firebase leave runs on its own scope.
        CoroutineScope(Dispatchers.IO).launch { leaveStreamFirebase() }
        onCloseScreen()
        super.onCleared()
    }

    /**
     * FAKE_STREAM is compared with the StreamType event's type. FREE_GIFT_ID marks the gift that
     * sendGift turns into a follow of the host.
     */
    private companion object {
        const val SOURCE_SCREEN = "Live Stream"
        const val FAKE_STREAM = "Fake Stream"
        const val FREE_GIFT_ID = -1
    }
}
