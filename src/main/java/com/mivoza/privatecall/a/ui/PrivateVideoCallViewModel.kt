/*
 * Runs one private video call screen and its billing. At creation it waits for a logged-in user in
 * the proto store, then loads the wallet, the remote free-call length, the latest profile and the
 * gift list. initialize and initializeStreamCall store the call's fields, start the Firebase
 * listeners for chat, coin spend and stream data, and join, accept or only load the Stream call.
 * UI actions arrive through onEvent and change the shared PrivateVideoCallState with commit; they
 * also drive the active call's camera and microphone, chat and gift messages, the paywall flags
 * and per-second coin deduction. One-shot navigation goes out through eventState. Every way of
 * ending a call, including onCleared, passes through endPrivateCall, which reports analytics and
 * ends the call on the backend.
 */
package com.mivoza.privatecall.a.ui

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.composeui.extensions.StreamUtils
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.firebase.PrivateCallFirebaseRepository
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository
import app.welronex.domain.repository.firebase.RemoteConfigRepository
import app.welronex.domain.repository.firebase.StreamFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase
import app.welronex.domain.usecase.feature.privatecall.AcceptCallUseCase
import app.welronex.domain.usecase.feature.privatecall.DeclineCallUseCase
import app.welronex.domain.usecase.feature.privatecall.DeductCoinBalanceUseCase
import app.welronex.domain.usecase.feature.privatecall.EndCallUseCase
import app.welronex.domain.usecase.feature.privatecall.SendCallLogMessageUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.firebase.presence.PushPresenceUserUseCase
import app.welronex.domain.usecase.firebase.presence.SetUpPresenceForUserUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserOnlineUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserStatusBusyUseCase
import app.welronex.domain.usecase.firebase.privatecall.ListenToCallStatusUseCase
import app.welronex.domain.usecase.firebase.remoteconfig.FetchRemoteConfigUseCase
import app.welronex.domain.usecase.gift.GetGiftsUseCase
import app.welronex.domain.usecase.gift.SendGiftsUseCase
import app.welronex.domain.usecase.stream.ReconnectStreamUseCase
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.firebase.CallRequest
import app.welronex.model.remote.firebase.CallRequestResponse
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.remote.firebase.privatechat.PrivateChatParticipantEntity
import app.welronex.model.remote.privatecallresponse.AcceptCallRequest
import app.welronex.model.remote.wallet.request.CoinPurchaseRequest
import app.welronex.model.remote.wallet.response.CoinPurchase
import app.welronex.model.socket.GiftData
import app.welronex.model.socket.MessageType
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.StreamVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * All screen state lives in the PrivateVideoCallState kept by BaseViewModel. It is read through
 * state.value and changed only with commit, starting from defaultState.
 */
@HiltViewModel
class PrivateVideoCallViewModel @Inject constructor(
    internal val getGiftsUseCase: GetGiftsUseCase,
    internal val getCoinBundlesUseCase: GetCoinBundlesUseCase,
    internal val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val coinPurchaseUseCase: CoinPurchaseUseCase,
    internal val updateCoinPurchaseStatusUseCase: UpdateCoinPurchaseStatusUseCase,
    internal val protoBuff: WelroNexProtoDataStoreRepository,
    private val listenToCallStatusUseCase: ListenToCallStatusUseCase,
    private val endCallUseCase: EndCallUseCase,
    private val declineCallUseCase: DeclineCallUseCase,
    private val setUserOnlineUseCase: SetUserOnlineUseCase,
    private val setUserStatusBusyUseCase: SetUserStatusBusyUseCase,
    internal val privateCallFirebaseRepository: PrivateCallFirebaseRepository,
    internal val sendGiftsUseCase: SendGiftsUseCase,
    internal val deductCoinBalanceUseCase: DeductCoinBalanceUseCase,
    private val sendCallLogMessageUseCase: SendCallLogMessageUseCase,
    private val reconnectStreamUseCase: ReconnectStreamUseCase,
    private val privateChatFirebaseRepository: PrivateChatFirebaseRepository,
    internal val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    private val streamFirebaseRepository: StreamFirebaseRepository,
    internal val acceptCallUseCase: AcceptCallUseCase,
    private val setUpPresenceForUserUseCase: SetUpPresenceForUserUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val fetchRemoteConfigUseCase: FetchRemoteConfigUseCase,
    internal val pushPresenceUserUseCase: PushPresenceUserUseCase
) : BaseViewModel<PrivateVideoCallState, PrivateVideoCallEvent>() {

    // With replay = 1, each new collector first receives the most recent event. A NavigateBack
    // emitted before the screen starts collecting is still delivered, and a screen that collects
    // again sees that last event again.
    internal val _eventState = MutableSharedFlow<PrivateVideoCallEvent>(replay = 1)
    val eventState = _eventState.asSharedFlow()

    // Holds the list object that the state had at construction. A later commit of a new
    // messageList, such as the reset in onCleared, does not change this reference.
    private val _messageList = state.value.messageList

    // Starts as null and is exposed read-only as disconnectCountdown below.
    internal val _disconnectCountdown = MutableStateFlow<Int?>(null)
    val disconnectCountdown: StateFlow<Int?> = _disconnectCountdown

    private var initialCamPosition = "front"

    // Same captured list as _messageList. After onCleared commits a fresh list, this property
    // still points at the old one.
    internal val messageList: SnapshotStateList<LiveStreamMessageItemData> = state.value.messageList

    // Both loaders start at construction. collectSenderUser suspends until the store holds a user
    // whose id is not 0, so wallet, config and profile loading wait for login.
    init {
        collectSenderUser()
        getGiftList()
    }

    // Stores the call's identifiers. With autoAccept, it also treats callId as the chat id, so a
    // screen that accepts on open needs no separate call request.
    fun initialize(
        callId: String,
        mode: String,
        streamCallId: String,
        streamCallType: String,
        isFromLiveStreamActivity: Boolean,
        autoAccept: Boolean = false
    ) = viewModelScope.launch {
        SalsaLogger.d(
            "fromAccept",
            "call id: $callId mode: $mode streamCallId: $streamCallId streamCallType: $streamCallType isFromLiveStreamActivity: $isFromLiveStreamActivity"
        )
        // With autoAccept = true, callRequestResponse, chatId and id are cleared to null, so
        // nothing from an earlier call is kept. With false, they keep their current values.
        commit {
            copy(
                callId = callId,
                mode = mode,
                streamCallId = streamCallId,
                streamCallType = streamCallType,
                isFromLiveStreamActivity = isFromLiveStreamActivity,
                callRequestResponse = if (autoAccept) null else callRequestResponse,
                chatId = if (autoAccept) null else chatId,
                id = if (autoAccept) null else id
            )
        }
        // Launches a second user collector beside the one from init. Each one writes currentUser
        // and senderId again and refetches the wallet, the remote config and the profile.
        collectSenderUser()
        if (autoAccept) {
            SalsaLogger.d("PrivateCallChatId", "after accept: $callId")
            val response = CallRequestResponse(callRequest = CallRequest(chatId = callId))
            // This response has no call id, so setCallRequestState sets chatId to callId but
            // starts no Firebase listeners.
            setCallRequestState(response)
        }
    }

    // Sets the call up for the activity that shows it. callId is the call's cid ("type:id"),
    // userId the call's id and type its type. Waits for the current user, then stores the call
    // fields, starts the Firebase listeners and marks the user busy; an auto-accepted incoming
    // call is also accepted on the backend. The Stream call is then joined: an outgoing call at
    // once, an auto-accepted incoming call after accepting it. Any other incoming call is only
    // loaded, so it keeps ringing until the screen accepts or declines it. A failed join leaves
    // the screen.
    fun initializeStreamCall(
        context: Context,
        callId: String,
        mode: String,
        userId: String,
        type: String,
        autoConnect: Boolean
    ) = viewModelScope.launch {
        // An empty userId or type is taken from the cid. Example: callId "default:abc" with both
        // empty gives id "abc" and type "default". A cid with no ':' gives the whole string for
        // both, since substringAfter and substringBefore return the input when the delimiter is
        // missing.
        val streamCallId = userId.ifEmpty { callId.substringAfter(':') }
        val streamCallType = type.ifEmpty { callId.substringBefore(':') }
        SalsaLogger.d(
            "PrivateCallDebug",
            "initializeStreamCall cid=$callId id=$streamCallId type=$streamCallType mode=$mode autoConnect=$autoConnect (${context.javaClass.simpleName})"
        )
        // Suspends until collectSenderUser has committed a user. If no user is ever stored, this
        // coroutine waits until viewModelScope is cancelled.
        state.first { it.currentUser != null }
        // The last argument is true only when isFromLiveStreamActivity is exactly true; null
        // counts as false.
        InitializeSuspendBlock(
            this@PrivateVideoCallViewModel,
            autoConnect,
            mode,
            streamCallId,
            this@PrivateVideoCallViewModel,
            streamCallId,
            streamCallType,
            state.value.isFromLiveStreamActivity == true
        ).run()

        // instanceOrNull returns null when no StreamVideo client has been built. In that case the
        // screen is sent back instead of joining.
        val call = StreamVideo.instanceOrNull()?.call(streamCallType, streamCallId)
        if (call == null) {
            SalsaLogger.e("PrivateCallDebug", "StreamVideo not initialized, cannot join $callId")
            _eventState.emit(PrivateVideoCallEvent.NavigateBack)
            return@launch
        }
        // Branch order matters: outgoing mode joins even when autoConnect is set. For an
        // auto-connected incoming call, a failed accept becomes the result and join is skipped.
        // Example: mode "incoming" with autoConnect true calls accept, then join.
        val result = when {
            mode == "outgoing" -> call.join()
            autoConnect -> call.accept().let { if (it is io.getstream.result.Result.Failure) it else call.join() }
            else -> call.get()
        }
        // Any failure of join, accept or get ends here. Only the error message is logged, and the
        // screen navigates back.
        if (result is io.getstream.result.Result.Failure) {
            SalsaLogger.e("PrivateCallDebug", "Stream call $callId failed: ${result.value.message}")
            _eventState.emit(PrivateVideoCallEvent.NavigateBack)
            return@launch
        }
        // A joined call publishes what the current settings allow; an audio call never turns the
        // camera on.
        if (mode == "outgoing" || autoConnect) {
            // The call counts as video unless the billing map's callType is exactly "audio". A
            // missing billing map or callType therefore gives video. The camera needs both video
            // and the stored isCameraOn.
            val isVideo = (call.state.custom.value["billing"] as? Map<*, *>)?.get("callType") != "audio"
            call.camera.setEnabled(isVideo && state.value.streamSettings.isCameraOn)
            call.microphone.setEnabled(!state.value.streamSettings.isMicMuted)
        }
    }

    // Sets isCallAlreadyDone only on the first call. Later calls find it true and only log, so the
    // flag never flips back here; resetCallAlreadyDoneFlag clears the stored copy in the proto
    // store, not this state field.
    fun clearInitState() = viewModelScope.launch {
        if (state.value.isCallAlreadyDone != true) {
            commit { copy(isCallAlreadyDone = true) }
            SalsaLogger.d("PrivateVideoCallViewModel", "clearInitState: set isCallAlreadyDone = true (once)")
        } else {
            SalsaLogger.d("PrivateVideoCallViewModel", "clearInitState: already true, skipping update")
        }
    }

    // The stored flag is cleared to false (not done). This also empties
    // StreamUtils.freeCallReceivers.
    fun resetCallAlreadyDoneFlag() {
        // Reads the current stored user state once and saves a copy that differs only in
        // isCallAlreadyDone. OnPaymentSuccess reaches this method.
        viewModelScope.launch {
            // Reset the flag in the stored user state
            val userState = protoBuff.getUserState().first()
            protoBuff.saveUserState(
                userState.copy(isCallAlreadyDone = false)
            )

            // Clear receiver list
            StreamUtils.freeCallReceivers.clear()

            SalsaLogger.d("Proto", "✅ Reset isCallAlreadyDone to false")
        }
    }

    // Starts the chat, coin-spent and stream listeners for one call id. Each starter cancels its
    // own previous job first, so calling this twice replaces the listeners rather than doubling
    // them. Only incoming mode posts the opening chat message, with create = true.
    internal fun initFirebaseListeners(callId: String) {
        startListeningToPrivateCallChat(callId)
        startListeningToCoinSpent(callId)
        startListeningToStream(callId)
        if (state.value.mode == "incoming") {
            sendMessageToPrivateCallChat(
                callId = callId,
                content = "Private Call Started",
                create = true
            )
        }

    }

    // Marks the user busy for this call, then pushes presence as offline. That path runs under
    // NonCancellable and also calls setUpPresenceForUserUseCase.
    fun markCallerBusyWithCallId(userId: String, callId: String) {
        viewModelScope.launch {
            setUserStatusBusyUseCase(userId, callId)
            updatePresenceStatus(false)
        }
    }


    // Does nothing without a current user. The balance is sent as a string, "0" when the wallet is
    // not loaded. Only going offline also calls setUpPresenceForUserUseCase.
    private fun updatePresenceStatus(isOnline: Boolean) {
        val currentUser = state.value.currentUser ?: return
        val coinBalance = state.value.walletInfo?.second?.coinBalance
        val userBalanceStr = state.value.walletInfo?.second?.coinBalance?.toString() ?: "0"

        // Going offline must finish even if the scope gets cancelled
        val context = if (!isOnline) NonCancellable else Dispatchers.IO

        // NonCancellable replaces the coroutine's Job, so the offline push is not cancelled with
        // viewModelScope. Going online instead runs on Dispatchers.IO as an ordinary child of the
        // scope.
        viewModelScope.launch(context) {
            PrivateVideoCallViewModelUpdatePresenceStatus(currentUser, userBalanceStr, isOnline, this@PrivateVideoCallViewModel)()

            if (!isOnline){
                setUpPresenceForUserUseCase(
                    currentUser.id.toString(),
                    currentUser.name.orEmpty(),
                    isOnline,
                    userBalanceStr,
                    currentUser.userSetting?.avatar.orEmpty(),
                    ratePerMin = currentUser.ratePerMin ?: 0
                )
            }
        }
    }


    // Marks the user online, then pushes presence as online on Dispatchers.IO. endPrivateCall
    // calls this after the backend answers, whether it succeeds or fails.
    internal fun markCallerOnline(userId: String) {
        viewModelScope.launch {
            setUserOnlineUseCase(userId)
            updatePresenceStatus(true)
        }
    }

    // Suspends until the store holds a user with a non-zero id, so nothing below runs
    // before login. The order matters: getWalletInfo returns early without currentUser, and
    // getLatestUserProfile reads senderId. Runs on every init and initialize call.
    private fun collectSenderUser() {
        viewModelScope.launch {
            // 1) Get the current user state from proto store
            val userState = protoBuff.getUserState()
                .first { it.id != 0L }

            // currentUser is set first, from the stored copy, and is replaced later by
            // getLatestUserProfile.
            commit { copy(currentUser = userState) } // show user immediately

            // toInt keeps only the low 32 bits of the id, so an id above Int.MAX_VALUE gives a
            // different senderId.
            commit { copy(senderId = userState.id.toInt()) }

            // 2) Fetch wallet info fresh (contains coin balance etc.)
            getWalletInfo()

            // 3) Fetch remote config
            fetchRemoteConfigUseCase()

            // Awaits the config fetch first, then reads the value. Zero or a negative value falls
            // back to 20 seconds. Example: 45 stays 45, while 0 or -5 becomes 20.
            val remoteDuration =
                remoteConfigRepository.getLong("free_call_duration_seconds").takeIf { it > 0 } ?: 20L

            // Until this commit, freeCallDurationSeconds holds the value from the state's default.
            commit { copy(freeCallDurationSeconds = remoteDuration) }


            // Get latest profile from API
            getLatestUserProfile()
        }
    }


    // chatListenerJob is shared with startListeningToStreamChat, so starting either chat listener
    // cancels the other.
    private fun startListeningToPrivateCallChat(callId: String) {
        chatListenerJob?.cancel()
        chatListenerJob = viewModelScope.launch {
            privateCallFirebaseRepository.listenToPrivateCallMessages(callId)
                .collect(PrivateCallChatCollector(this@PrivateVideoCallViewModel, callId))
        }
    }

    // Posts a missed-call entry to the two users' private chat with an empty second argument.
    // Nothing waits for the result; only a log line follows.
    private fun onCallDeclinedUpdateChatLog(
        caller: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity
    ) {
        viewModelScope.launch {

            privateChatFirebaseRepository.sendMissedCallMessageToPrivateChat(
                "Missed Private Call",
                "",
                caller,
                receiver
            )
            SalsaLogger.d("CJ", "Missed call log synced to private chat")
        }
    }

    // The outer launch only hosts the listener. The stored job is its child, so cancelling
    // coinSpentListenerJob stops the collection. A null value becomes 0. Each emission overwrites
    // coinSpent, including any amount added locally by updateCoinSpent or deductCoins.
    private fun startListeningToCoinSpent(callId: String) = viewModelScope.launch {
        coinSpentListenerJob?.cancel()
        coinSpentListenerJob = launch {
            privateCallFirebaseRepository.listenToCoinSpent(callId).collect { spent ->
                commit { copy(coinSpent = spent ?: 0L) }
            }
        }
    }


    // The chatId is resolved only when it is the empty string. A non-empty callId wins; otherwise
    // callRequest.chatId is used. The send is then dropped if callRequest.chatId
    // is empty, even when callId was used. A null chatId skips resolution and is sent through
    // toString as the text "null".
    private fun sendMessageToPrivateCallChat(
        callId: String,
        content: String,
        create: Boolean = false
    ) = viewModelScope.launch {
        val currentUser = state.value.currentUser
        // Resolution runs when chatId is null or empty. Once a chat id is stored, later sends
        // reuse it whatever callId is passed.
        if (state.value.chatId.isNullOrEmpty()) {

            if (callId != "") {
                commit { copy(chatId = callId) }
            } else {
                commit { copy(chatId = state.value.callRequestResponse?.callRequest?.chatId) }
            }
            if (state.value.callRequestResponse?.callRequest?.chatId == "") {
                return@launch
            }
        }

        SalsaLogger.d("PrivateCallChatId", "sendMessageToPrivateCallChat: ${state.value.chatId}")
        // Without a current user, the sender fields fall back to id 0 and empty name and avatar.
        // create is passed through; only the opening and credit messages set it.
        privateCallFirebaseRepository.sendPrivateCallMessage(
            state.value.chatId.toString(), // use shared chatId
            FirebaseInStreamChatMessage(
                senderId = currentUser?.id ?: 0L,
                senderName = currentUser?.name ?: "",
                senderAvatar = currentUser?.userSetting?.avatar ?: "",
                type = MessageType.TEXT.value,
                content = content
            ),
            create
        )
    }

    // Only marks the given user online. No call, listener or state is touched.
    private fun callEndedByReceiver(callerId: String) = viewModelScope.launch {
        setUserOnlineUseCase(callerId)
    }

    // chatId comes from callRequest.chatId. Listeners are keyed by the response's callId and
    // start only when that id is present.
    fun setCallRequestState(callRequestResponse: CallRequestResponse) =
        viewModelScope.launch {
            // The response is stored before the listeners start, so code they trigger can read it
            // from state.
            commit { copy(callRequestResponse = callRequestResponse) }
            val tempChatId =
                callRequestResponse.callRequest.chatId
            callRequestResponse.callId?.let { initFirebaseListeners(it) }
            commit { copy(chatId = tempChatId) }
            // Used only for the log line below.
            val callRequestId = callRequestResponse.callId ?: ""

            SalsaLogger.d("newCallInvestigtion", "callRequestId: $callRequestId")
        }

    // callerIdReceiver is stored as both receiverId and callerIdReceiver. url and
    // callerUseReceiverBalance are only logged, not stored.
    fun setReceiverData(
        name: String, url: String, username: String, ratePerMin: Int,
        callerId: String, callerUseReceiverBalance: Boolean, callerIdReceiver: String,
        receiverUseReceiverBalance: Boolean,
    ) = viewModelScope.launch {

        SalsaLogger.d(
            "YRState",
            "setReceiverData: $name $url $callerId $callerIdReceiver $callerUseReceiverBalance $receiverUseReceiverBalance"
        )
        commit {
            copy(
                receiverId = callerIdReceiver,
                receiverName = name,
                receiverUserName = username,
                ratePerMin = ratePerMin,
                callerId = callerId,
                callerIdReceiver = callerIdReceiver,
                receiverUseReceiverBalance = receiverUseReceiverBalance,
            )
        }
        SalsaLogger.d(
            "YRState",
            "receiverId Type: ${state.value.receiverId}"
        )

        //  User role logs for debugging
        if (state.value.currentUser?.id?.toString() == state.value.receiverId) {
            SalsaLogger.d("YRState", "receiverData: Current user is CALLER")
        } else {
            SalsaLogger.d("YRState", "receiverData: Current user is RECEIVER")
        }
    }

    // The gift needs the balance to cover the gift price plus one minute's rate. On success, a
    // gift message carrying the call id as content and receiverId 0 is sent, and the price is
    // added to coinSpent locally.
    private fun sendGift(gift: GiftEntity) = viewModelScope.launch {
        val sender = state.value.currentUser
        val coinsBalance = state.value.walletInfo?.second?.coinBalance ?: 0
        if (hasEnoughBalanceForGift(gift.giftPrice, state.value.ratePerMin ?: 0)) {
            sendMessageToStreamGift(
                content = state.value.callId ?: "",
                type = MessageType.GIFT,
                GiftData(
                    giftId = gift.id.toString(),
                    giftName = gift.giftName,
                    coinAmount = gift.giftPrice,
                    giftImage = gift.giftImage,
                    receiverId = 0L
                )
            )
            updateCoinSpent(gift.giftPrice)
        } else {
            sendEvent(
                UiEvent.ShowSnackBar(
                    message = "You have ${coinsBalance}, you are not able to send gifts.Please recharge."
                )
            )
        }
    }


    // The message goes to the chat keyed by state.id, not chatId, with create = false. With no id,
    // nothing is sent.
    internal fun sendMessageToStreamGift(
        content: String,
        type: MessageType,
        giftEntity: GiftData
    ) {
        val chatId = state.value.id ?: return
        val currentUser = state.value.currentUser

        val message = FirebaseInStreamChatMessage(
            senderId = currentUser?.id ?: 0L,
            senderName = currentUser?.name ?: "",
            senderAvatar = currentUser?.userSetting?.avatar ?: "",
            type = type.value,
            content = content,
            gift = giftEntity
        )

        viewModelScope.launch {
            privateCallFirebaseRepository.sendPrivateCallMessage(chatId, message, false)
        }

    }

    // coinSpent is read before the commit, and the sum is written. The next coin-spent listener
    // emission replaces this local total.
    internal fun updateCoinSpent(giftPrice: Int) = viewModelScope.launch {
        val currentCoinSpent = state.value.coinSpent
        commit { copy(coinSpent = currentCoinSpent + giftPrice) }
    }

    // Cancels four of the listener jobs. streamListenerJob and groupListenerJob are left running.
    private fun cancelAllFirebaseListeners() {
        callStatusJob?.cancel()
        chatListenerJob?.cancel()
        coinSpentListenerJob?.cancel()
        remoteSettingsListenerJob?.cancel()
    }

    // Each event maps to one action. Events not listed fall to the final else and do nothing.
    override fun onEvent(event: PrivateVideoCallEvent) {
        when (event) {
            is PrivateVideoCallEvent.ResetInsufficientBalance -> viewModelScope.launch {
                commit { copy(isInsufficientBalance = false) }
            }

            is PrivateVideoCallEvent.GetGiftList -> getGiftList()

            is PrivateVideoCallEvent.GetWalletInfo -> getWalletInfo()

            is PrivateVideoCallEvent.DeclineCall -> viewModelScope.launch(Dispatchers.IO) {
                declineCallUseCase(event.callId)
            }


            is PrivateVideoCallEvent.EndCall -> viewModelScope.launch(Dispatchers.IO) {
                try {
                    //  First, leave and end the call safely (skip if already ended)
                    runCatching { event.call.leave() } // Leave the call (ends stream)
                    runCatching { event.call.end() } // Try ending again (handles host case)

                    //  Update Firebase / backend to finalize call cleanup
                    SalsaLogger.d("YR", "call end from event ")
                    endPrivateCall(state.value.streamCallId ?: "", event.call)


                } catch (e: Exception) {
                    SalsaLogger.e("CJ", "EndCall Error ${e.localizedMessage}")
                }
            }


            is PrivateVideoCallEvent.EndCallFromDialer -> try {
                SalsaLogger.d("YR", "call end from dailer")
                endPrivateCall(state.value.streamCallId ?: "")
            } catch (e: Exception) {
                SalsaLogger.e("CJ", " Error ${e.localizedMessage}")
            }


            is PrivateVideoCallEvent.GetCoinBundles -> getCoinBundles()

            is PrivateVideoCallEvent.PurchaseCoin -> purchaseCoin(event.coinBundleId)

            is PrivateVideoCallEvent.OnSendGiftFromLiveStream -> sendGift(event.gift)

            is PrivateVideoCallEvent.UpdateCallDuration -> commit {
                copy(timer = event.formatted)
            }

            is PrivateVideoCallEvent.UpdateChatId -> commit {
                copy(
                    chatId = event.callId,
                    callRequestResponse = state.value.callRequestResponse?.copy(
                        callRequest = state.value.callRequestResponse?.callRequest?.copy(
                            chatId = event.chatId
                        ) ?: state.value.callRequestResponse!!.callRequest
                    )
                )
            }

            is PrivateVideoCallEvent.OnNotificationReceived -> viewModelScope.launch {
                _eventState.emit(event)
            }

            is PrivateVideoCallEvent.NavigateBack -> viewModelScope.launch {
                _eventState.emit(PrivateVideoCallEvent.NavigateBack)
            }

            is PrivateVideoCallEvent.CallEndedRemoteLeft -> viewModelScope.launch {
                _eventState.emit(PrivateVideoCallEvent.CallEndedRemoteLeft)
            }


            is PrivateVideoCallEvent.OnReplyOpen -> {
                commit { copy(showReplyContent = true) }
            }

            is PrivateVideoCallEvent.OnReplyClose -> {
                commit { copy(showReplyContent = false) }
            }

            is PrivateVideoCallEvent.OnReply -> {
                // state.id must be set; with a null id, !! throws before any message is sent. The
                // id is used only if no chatId is stored yet.
                val callId = state.value.id!!
                sendMessageToPrivateCallChat(callId, event.message)
            }


            is PrivateVideoCallEvent.ToggleMic -> {
                toggleMic()
            }

            is PrivateVideoCallEvent.ToggleCamera -> {
                toggleCamera()
            }

            is PrivateVideoCallEvent.FlipCamera -> {
                switchCamera()
            }


            is PrivateVideoCallEvent.DeductBalance -> {
                // These three values are only logged. The rate that drives deduction is read from
                // the call's billing data below.
                val ratePerMin = state.value.ratePerMin
                val currentUser = state.value.currentUser
                val userBalance = currentUser?.useReceiverBalance

                SalsaLogger.d(
                    "deductbalace",
                    "ratePerMin=$ratePerMin useReceiverBalance=$userBalance"
                )

                //  Fetch billing object from call.state.custom
                val billing = event.call.state.custom.value["billing"] as? Map<*, *>
                // callerIsHost is true only when billing holds the Boolean true. A missing map or
                // a value of another type counts as false.
                val callerIsHost = billing?.get("callerIsHost") as? Boolean ?: false
                // Accepts a number or numeric text, dropping any fraction. Example: 30 gives 30,
                // "12.7" gives 12, and "abc" or a missing value gives 0.
                val ratePerMinute = when (val rate = billing?.get("ratePerMinute")) {
                    is Number -> rate.toInt()
                    is String -> rate.toDoubleOrNull()?.toInt() ?: 0 // safe fallback
                    else -> 0
                }
                SalsaLogger.d(
                    "deductbalace",
                    "callerIsHost=$callerIsHost mode=${state.value.mode} ratePerMinute=$ratePerMinute"
                )

                //  HOST LOGIC — incoming always deducts, outgoing only when not using receiver's balance
                if (callerIsHost) {
                    // In host mode, incoming always continues. Outgoing continues only when
                    // useReceiverBalance is exactly false, so null returns. Any other mode value
                    // returns with no deduction.
                    when (state.value.mode) {
                        "incoming" -> Unit
                        "outgoing" -> {
                            if (state.value.currentUser?.useReceiverBalance != false) return
                        }
                        else -> return
                    }
                    SalsaLogger.d("deductbalace", "HOST MODE → Deducting balance for both sides")
                    // The free-call count update comes before deduction starts and, guarded by its
                    // flag, counts at most once per ViewModel.
                    updateFreeCallCountIfEligible()
                    BalanceDeductionBlock(this@PrivateVideoCallViewModel, event.call, ratePerMinute)()
                    return
                }

                //  NON-HOST LOGIC — only caller deducts if useReceiverBalance == false
                if (state.value.mode != "outgoing" ||
                    state.value.currentUser?.useReceiverBalance != false
                ) {
                    SalsaLogger.d("deductbalace", "NON-HOST MODE → incoming call, no deduction")
                    return
                }
                SalsaLogger.d("deductbalace", "NON-HOST MODE → Deducting balance only for outgoing")
                updateFreeCallCountIfEligible()
                BalanceDeductionBlock(this@PrivateVideoCallViewModel, event.call, ratePerMinute)()
            }


            is PrivateVideoCallEvent.SetReceiverData -> {
                // setReceiverData launches its own coroutine, so the log below can run before the
                // receiver fields are stored.
                viewModelScope.launch {
                    setReceiverData(
                        name = event.name,
                        url = event.url,
                        username = event.username,
                        ratePerMin = event.ratePerMin,
                        callerId = event.callerId,
                        callerUseReceiverBalance = event.callerUseReceiverBalance,
                        callerIdReceiver = event.callerIdReceiver,
                        receiverUseReceiverBalance = event.receiverUseReceiverBalance
                    )
                }

                SalsaLogger.d("YRState", "✅ Receiver data event received → delegated to setReceiverData() for ${event.name} // ${event.receiverUseReceiverBalance}")

            }

            is PrivateVideoCallEvent.AcceptCall -> {
                // The event's receiverId is sent as the accepting user's id.
                val request = AcceptCallRequest(
                    userId = event.receiverId,
                    callId = event.callId
                )
                acceptPrivateCall(request)
            }


            is PrivateVideoCallEvent.ShowPaywall -> {
                SalsaLogger.d("PAYWALL", "Showing paywall: ${event.reason}")

                val session = event.call  // ✅ directly from event

                // paywallShownAtSecond keeps its first value. Example: with 20 free seconds, the
                // first paywall records 20, and later paywalls in the same call keep 20.
                commit {
                    copy(
                        isPaywallVisible = true,
                        paywallShownAtSecond = paywallShownAtSecond ?: freeCallDurationSeconds
                    )
                }

                // Each device is disabled in its own runCatching, so a camera failure does not
                // stop the microphone. streamSettings is not changed, so the toggles keep their
                // previous values.
                runCatching { session.camera.setEnabled(false) }
                runCatching { session.microphone.setEnabled(false) }
            }


            is PrivateVideoCallEvent.PaidUnlocked -> {
                SalsaLogger.d("PAYWALL", "Paid unlocked at ${event.unlockAtSecond}s")
                val session = event.call  // ✅ directly from event
                // Both paid flags stop the free-window checks in startBalanceDeduction and
                // shouldShowPaywallNow. needsImmediateDeduction and paidStartSecond are only set
                // here.
                commit {
                    copy(
                        isPaywallVisible = false,
                        isPaidUnlocked = true,
                        hasRechargedThisCall = true,
                        paidStartSecond = event.unlockAtSecond,
                        needsImmediateDeduction = true
                    )
                }
                // Re-enables camera and microphone without checking streamSettings, so a user who
                // had muted gets the microphone back on.
                runCatching { session.camera.setEnabled(true) }
                runCatching { session.microphone.setEnabled(true) }
            }

            is PrivateVideoCallEvent.TrackCoinBundleInitiated -> {
                val currentUser = state.value.currentUser
                val currentBalance = state.value.walletInfo?.second?.coinBalance?.toFloat() ?: 0f
                // Tracks only when a user is loaded. An unknown wallet is reported as a balance of
                // 0f.
                currentUser?.let {
                    AnalyticsTracker.trackCoinBundlePurchaseInitiated(
                        userId = it.id.toString(),
                        userName = it.name,
                        bundleId = event.bundleId,
                        bundleAmount = event.bundleAmount,
                        sourceScreen = "Private video call",
                        coinBalance = currentBalance,
                        isDiscounted = event.isDiscounted
                    )
                }
            }

            is PrivateVideoCallEvent.OnPaymentSuccess -> {
                // Clears the stored isCallAlreadyDone flag and the shared freeCallReceivers list
                // after a purchase.
                resetCallAlreadyDoneFlag()
            }


            else -> {}
        }
    }


    private fun startListeningToStream(streamId: String) {
        streamListenerJob?.cancel()
        // The listener is keyed by the call id, which initFirebaseListeners passes as the stream
        // id. Each emission goes to StreamCollector.
        streamListenerJob = viewModelScope.launch {
            streamFirebaseRepository.listenToStream(streamId = streamId)
                .collect(StreamCollector(this@PrivateVideoCallViewModel))
        }
    }

    internal fun startListeningToStreamChat(chatRoomId: String) {
        chatListenerJob?.cancel()
        // Replaces any private-call chat listener, since both use chatListenerJob.
        chatListenerJob = viewModelScope.launch {
            streamFirebaseRepository.listenToStreamChat(chatRoomId = chatRoomId)
                .collect(StreamChatCollector(this@PrivateVideoCallViewModel))
        }
    }


    private fun getCoinBundles() = viewModelScope.launch {
        getCoinBundlesUseCase().collect(PrivateVideoCallViewModelCoinBundlesCollector(this@PrivateVideoCallViewModel))
    }


    // Does nothing until collectSenderUser has stored a user. The collection runs inside this
    // launched job.
    internal fun getWalletInfo() = viewModelScope.launch {
        val currentUser = state.value.currentUser ?: return@launch
        getUserBalanceForShowingLowBalanceMsg(currentUser)
    }

    internal suspend fun getUserBalanceForShowingLowBalanceMsg(currentUser: UserEntity) {
        // Every Success emission stores the wallet and runs the charge-notice check again, so each
        // refresh can post the notice again.
        getWalletInfoUseCase(currentUser.id).collect {
            when (it) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    SalsaLogger.d("CJ", "getWalletInfo: ${it.data}")
                    // The first element marks the wallet as fetched, and the second holds the
                    // data.
                    commit { copy(walletInfo = Pair(true, it.data)) }

                    // 🟡 1. Get essential state values
                    val coinBalance = state.value.walletInfo?.second?.coinBalance ?: 0
                    val rPatType = state.value.receiverUseReceiverBalance
                    val typexpet = currentUser.useReceiverBalance
                    val freetime = state.value.freeCallDurationSeconds
                    SalsaLogger.d("YRStateBil", "User balance: $coinBalance // $rPatType // $typexpet // $freetime")

                    // 🟡 2. Handle all possible combinations of caller/receiver settings

                    // Step 1: Extract the values once for clarity
                    val useReceiverBalance = currentUser.useReceiverBalance
                    val receiverUseReceiverBalance = state.value.receiverUseReceiverBalance

                    // A null useReceiverBalance skips the notice entirely. The three cases post
                    // the same text and differ only in which mode and receiver setting match.
                    // Example: useReceiverBalance false, receiverUseReceiverBalance true and mode
                    // "incoming" match Case 2.
                    if (useReceiverBalance != null) {
                        // 🔹 Decide who pays logic
                        when {
                            // 🟢 1. receiver = false, caller = false
                            // → Caller pays
                            !useReceiverBalance &&
                                    receiverUseReceiverBalance == false &&
                                    state.value.mode == "outgoing" -> {
                                // freeCallDurationSeconds is in seconds: 20 gives "After 20
                                // seconds".
                                sendLowBalanceTimerMessage("After ${state.value.freeCallDurationSeconds} seconds, you will be charged ${state.value.ratePerMin} coins per minute")
                                SalsaLogger.d("YRStateBil", "Case1: both false → caller pays")
                            }

                            // 🟢 2. caller = false, receiver = true, incoming
                            // → Receiver pays
                            receiverUseReceiverBalance == true &&
                                    !useReceiverBalance && state.value.mode == "incoming"
                            -> {
                                sendLowBalanceTimerMessage("After ${state.value.freeCallDurationSeconds} seconds, you will be charged ${state.value.ratePerMin} coins per minute")
                                SalsaLogger.d("YRStateBil", "Case2: caller true, receiver false → receiver pays")
                            }

                            // 🟢 3. caller = false, receiver = true, outgoing
                            // → Caller pays
                            receiverUseReceiverBalance == true &&
                                    !useReceiverBalance &&
                                    state.value.mode == "outgoing"
                            -> {
                                sendLowBalanceTimerMessage("After ${state.value.freeCallDurationSeconds} seconds, you will be charged ${state.value.ratePerMin} coins per minute")
                                SalsaLogger.d("YRStateBil", "Case3: caller false, receiver true → caller pays")
                            }

                            else -> {
                                SalsaLogger.d("YRStateBil", "No low balance message for this side → mode=${state.value.mode} // ${state.value.receiverUseReceiverBalance} // $useReceiverBalance")
                            }
                        }


                    }

                }


                is Resource.Error -> {
                    // An error still marks the wallet as fetched but leaves no data, so balance
                    // reads elsewhere fall back to 0.
                    commit {
                        copy(
                            walletInfo = Pair(
                                true,
                                null
                            )
                        )
                    }
                    sendEvent(UiEvent.ShowSnackBar(it.message))
                }
            }
        }
    }

    private fun sendLowBalanceTimerMessage(
        messages: String
    ) = viewModelScope.launch {
        // Passes state.id as the call id, or "" without one; a stored chatId is used first.
        sendMessageToPrivateCallChat(state.value.id ?: "", messages)
    }


    // Without a user, the purchase is requested for user id 0. Only Success clears
    // isCoinListLoading; an error leaves it as it was and shows a snackbar.
    private fun purchaseCoin(coinBundleId: Int) = viewModelScope.launch {
        coinPurchaseUseCase(CoinPurchaseRequest(coinBundleId, state.value.currentUser?.id ?: 0L)).collect {
            when (it) {
                is Resource.Loading -> commit { copy(isCoinListLoading = true) }

                is Resource.Success -> {
                    commit { copy(isCoinListLoading = false) }
                    sendEvent(UiEvent.Success)
                }

                is Resource.Error -> {
                    sendEvent(UiEvent.ShowSnackBar(it.message))
                }
            }
        }
    }

    // Success refreshes the wallet and unlocks the paid call; an error shows a snackbar.
    private fun updatePurchaseCoinStatus(coinPurchase: CoinPurchase) = viewModelScope.launch {
        PrivateVideoCallViewModelUpdatePurchaseCoinStatus(this@PrivateVideoCallViewModel, coinPurchase, this@PrivateVideoCallViewModel)()
    }

    // Ticks once per second until a break or until viewModelScope is cancelled. ticks counts
    // finished seconds, so the first pass sees elapsedMs 0. Example with 20 free seconds: passes 0
    // to 19 skip the free-window check, and from tick 20 the paywall decision runs each second
    // unless the call is unlocked.
    fun startBalanceDeduction(call: Call, ratePerMinute: Int) = viewModelScope.launch {
        var ticks = 0

        while (true) {
            delay(1000)

            val elapsedMs = ticks * 1000L
            val free = state.value.freeCallDurationSeconds
            val paidUnlocked = state.value.isPaidUnlocked
            val recharged = state.value.hasRechargedThisCall


            SalsaLogger.d(
                "DEDUCTION_TICK",
                "ticks=$ticks free=$free elapsedMs=$elapsedMs paidUnlocked=$paidUnlocked paywallVisible=${state.value.isPaywallVisible}"
            )

            // Once the free window ends without an unlock or recharge, the loop stops at 60
            // seconds. The paywall decision's result is not used here.
            if (elapsedMs >= free * 1000L && !paidUnlocked && !recharged) {
                // Cap free call at 1 minute even if timer freezes
                if (elapsedMs >= 60_000L) {
                    SalsaLogger.d("BLDeduct", "⏰ Free call capped to 1 minute — canceling job")
                    break
                }

                shouldShowPaywallNow(elapsedMs / 1000, ratePerMinute)
            }

            // Compares the stored balance to a full minute's rate. deductCoins does not change
            // walletInfo, so this result only moves when the wallet is refreshed.
            val canContinue = canDeduct(ratePerMinute)


            // When the balance check fails, only a paying user (useReceiverBalance exactly false)
            // gets the insufficient-balance handling, which also ends the call. The loop stops
            // either way.
            if (!canContinue) {
                if (state.value.currentUser?.useReceiverBalance == false) {
                    handleInsufficientBalance()
                }
                break
            }

            val currentSecond = (elapsedMs / 1000).toInt()

            // A second counts as already paid when the call's custom data holds true under
            // "deductedSecond_" plus that second. Example: second 5 checks "deductedSecond_5".
            val alreadyDeducted =
                call.state.custom.value["deductedSecond_$currentSecond"] == true

            if (alreadyDeducted) {
                // Prevent double deduction on recomposition
                ticks++
                continue
            }

            if (canContinue) {
                if (state.value.currentUser?.useReceiverBalance == false) {
                    // Deducts 1 coin per second, and only for a paying user. receiverId must
                    // already be stored by setReceiverData; otherwise !! throws.
                    deductCoins(1, callId = state.value.callId.toString(), state.value.receiverId!!)
                }
                SalsaLogger.d(
                    "MICRO_TICK",
                    """
                    deducted sec=$currentSecond
                    free=$free
                    """.trimIndent()
                )
            }

            // 1 second elapsed
            ticks++
        }
    }


    // Returns true only for a paying user past the free window, with no unlock, no recharge and no
    // visible paywall, whose balance is below one minute's rate. Example: free 20, seconds 25,
    // balance 10 and rate 30 give true. It changes no state.
    internal fun shouldShowPaywallNow(
        seconds: Long,
        ratePerMinute: Int
    ): Boolean {
        val free = state.value.freeCallDurationSeconds
        val paidUnlocked = state.value.isPaidUnlocked
        val recharged = state.value.hasRechargedThisCall
        val paywallVisible = state.value.isPaywallVisible
        SalsaLogger.d(
            "PAYFLOW_DECISION",
            "seconds=$seconds free=$free paid=$paidUnlocked recharged=$recharged paywall=$paywallVisible mode=${state.value.mode} useReceiverBalance=${state.value.currentUser?.useReceiverBalance}"
        )
        if (paidUnlocked || recharged) return false

        val isPayer =
            state.value.currentUser?.useReceiverBalance == false

        SalsaLogger.d("PAYFLOW_DECISION","isPayer=$isPayer")

        if (!isPayer) return false
        if (seconds < state.value.freeCallDurationSeconds) return false
        if (state.value.isPaywallVisible) return false

        val canAutoContinue = canDeduct(ratePerMinute)

        SalsaLogger.d(
            "PAYWALL_DECISION",
            "afterFreeWindow seconds=$seconds canAutoContinue=$canAutoContinue balance=${state.value.walletInfo?.second?.coinBalance} rate=$ratePerMinute"
        )

        return !canAutoContinue
    }


    // Set once updateFreeCallCountIfEligible has resolved the other user, and never cleared, so
    // the count runs at most once per ViewModel.
    private var isFreeCallCountUpdated = false

    // A missing wallet counts as 0. Example: balance 25 with rate 30 gives false, while rate 0
    // gives true for any balance of 0 or more.
    internal fun canDeduct(ratePerMinute: Int): Boolean {
        val coinBalance = state.value.walletInfo?.second?.coinBalance ?: 0
        SalsaLogger.e(
            "CJ",
            "Checking balance: $coinBalance, ratePerMinute: $ratePerMinute, CanDeduct : ${coinBalance >= ratePerMinute}"
        )
        return coinBalance >= ratePerMinute
    }


    // Whole minutes only, by integer division. Example: 100 coins at 30 per minute gives 3. A
    // balance or rate of zero or less gives 0.
    internal fun calculateAvailableMinutes(ratePerMinute: Int): Int {
        val coinBalance = state.value.walletInfo?.second?.coinBalance ?: 0
        return if (coinBalance <= 0 || ratePerMinute <= 0) 0 else coinBalance / ratePerMinute
    }

    internal var lastDeductionAtSecond = -1L

    internal fun deductCoins(amount: Int, callId: String, receiverId: String) {
        viewModelScope.launch {
            // currentBalance is only logged; the backend decides whether the deduction succeeds.
            val currentBalance = state.value.walletInfo?.second?.coinBalance ?: 0
            val callerUseReceiverBalance = state.value.currentUser?.useReceiverBalance


            SalsaLogger.d(
                "BALANCE_CHECK",
                "Balance: $currentBalance | Required per min: $amount"
            )

            // A null useReceiverBalance is sent as true.
            val RspDeductBalanceEntity = deductCoinBalanceUseCase(
                callId,
                callerUseReceiverBalance ?: true,
                receiverId,
                amount
            )

            // Success adds the deducted amount to the local coinSpent. Failure sets the
            // insufficient flag and ends the call.
            RspDeductBalanceEntity.onSuccess {
                val currentCoinSpent = state.value.coinSpent
                commit {
                    copy(
                        coinSpent = currentCoinSpent + amount,
                    )
                }
            }.onFailure {
                handleInsufficientBalance()
            }

        }
    }


    internal fun handleInsufficientBalance() {
        // The flag is set on the main thread. The snackbar only reaches an outgoing user who pays
        // with their own balance.
        viewModelScope.launch(Dispatchers.Main) {
            commit { copy(isInsufficientBalance = true) }
            if (state.value.currentUser?.useReceiverBalance == false && state.value.mode == "outgoing") {
                viewModelScope.launch {
                    sendEvent(
                        UiEvent.ShowSnackBar(
                            message = "You have ${state.value.walletInfo?.second?.coinBalance} coins, you are not able to do private chat. Please recharge."
                        )
                    )
                }
            }
            SalsaLogger.d("CJ", "🚨 Insufficient balance — flag set TRUE")
        }

        // This launch does not wait for the one above, so ending the call can start before the
        // flag is set. It ends the call for every user, not only the payer.
        viewModelScope.launch {
            SalsaLogger.d("YR", "call end from balance")
            endPrivateCall(state.value.streamCallId ?: "")
        }

    }

    private fun getGiftList() = viewModelScope.launch {
        getGiftsUseCase().collect(PrivateVideoCallViewModelGiftListCollector(this@PrivateVideoCallViewModel))
    }

    // Requires the price plus one minute's rate. Example: balance 100, gift 50 and rate 60 need
    // 110, so this returns false.
    internal fun hasEnoughBalanceForGift(giftPrice: Int, ratePerMinute: Int): Boolean {
        val balance = state.value.walletInfo?.second?.coinBalance ?: 0
        val requiredAmount = giftPrice + ratePerMinute

        val hasEnough = balance >= requiredAmount
        return hasEnough
    }

    private fun toggleMic() {
        // Flips the stored mute state and mirrors it into isMicEnabled. Firebase receives the
        // camera state and the microphone-on state. Without an active Stream call, only state and
        // Firebase change.
        withStateAsync { state ->
            val request = state.streamSettings.copy(isMicMuted = !state.streamSettings.isMicMuted)
            commit { copy(streamSettings = request, isMicEnabled = !request.isMicMuted) }
            updateCallSettingsToFirebase(request.isCameraOn, !request.isMicMuted)
            StreamVideo.instanceOrNull()?.state?.activeCall?.value?.microphone?.setEnabled(!request.isMicMuted)
        }
    }

    private fun toggleCamera() {
        // State and Firebase are updated before the device. With no StreamVideo client or no
        // active call, the method returns after those updates and the camera is left unchanged.
        withStateAsync { state ->
            val request = state.streamSettings.copy(isCameraOn = !state.streamSettings.isCameraOn)
            commit { copy(streamSettings = request, isCameraEnabled = request.isCameraOn) }
            updateCallSettingsToFirebase(request.isCameraOn, !request.isMicMuted)
            val video = StreamVideo.instanceOrNull() ?: return@withStateAsync
            val activeCall = video.state.activeCall.value ?: return@withStateAsync
            if (request.isCameraOn) {
                activeCall.camera.setEnabled(true)
                SalsaLogger.d("CJ", "Camera turned ON")
            } else {
                activeCall.camera.setEnabled(false)
                SalsaLogger.d("CJ", "Camera turned OFF")
            }
        }
    }

    private fun switchCamera() {
        withStateAsync { state ->
            val newPosition = if (state.streamSettings.cameraPosition == "front") "back" else "front"
            val request = state.streamSettings.copy(cameraPosition = newPosition)
            commit { copy(streamSettings = request) }
            // The early returns below come before the Firebase update, so without an active call
            // only the stored position changes.
            val video = StreamVideo.instanceOrNull() ?: return@withStateAsync
            val activeCall = video.state.activeCall.value ?: return@withStateAsync
            // A flip failure is logged, and the Firebase update still runs.
            runCatching {
                activeCall.camera.flip()
                SalsaLogger.d("CJ", "Camera flipped to $newPosition")
            }.onFailure {
                SalsaLogger.e("CJ", "Failed to flip camera: $it")
            }
            updateCallSettingsToFirebase(request.isCameraOn, !request.isMicMuted)
        }
    }

    private fun updateCallSettingsToFirebase(isCameraOn: Boolean, isMicOn: Boolean) {
        // Both a call id and a current user are needed. Without either, the method only logs and
        // returns, and nothing is written.
        val callId = state.value.callId ?: run {
            SalsaLogger.d("firebase", "Line ${Thread.currentThread().stackTrace[1].lineNumber}: callId is null, exiting")
            return
        }
        SalsaLogger.d("firebase", "Line ${Thread.currentThread().stackTrace[1].lineNumber}: callId = $callId")
        val userId = state.value.currentUser?.id?.toString() ?: run {
            SalsaLogger.d("firebase", "Line ${Thread.currentThread().stackTrace[1].lineNumber}: userId is null, exiting")
            return
        }
        SalsaLogger.d("firebase", "Line ${Thread.currentThread().stackTrace[1].lineNumber}: userId = $userId")
        viewModelScope.launch {
            CallSettingsUpdater(isCameraOn, isMicOn, this@PrivateVideoCallViewModel, callId, userId).run()
        }
    }

    // Has its own SupervisorJob, so work launched here is not cancelled with viewModelScope and
    // keeps running after onCleared.
    private val callCleanupScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // May run several times for one call, from EndCall, the dialer, low balance and onCleared.
    // Each run reports analytics and calls endCallUseCase again. Analytics are sent even when
    // callId is blank.
    private fun endPrivateCall(callId: String, exitedCall: Call? = null) {
        SalsaLogger.d("YR", "customs " +exitedCall)
        val billingData = exitedCall?.state?.custom?.value?.get("billing") as? Map<*, *>
        // Falls back to "video" when no Call is given or its billing data has no callType.
        val callType = billingData?.get("callType") as? String ?: "video"

        SalsaLogger.d("YR", "customs data " +callType)
        try {
            AnalyticsTracker.trackPrivateCallEnded(
                userId = state.value.currentUser?.id.toString(),
                userName = state.value.currentUser?.name.toString(),
                creatorId = state.value.receiverId.toString(),
                creatorName = state.value.receiverName.toString(),
                callDuration = state.value.timer,
                callPrice = (state.value.currentUser?.ratePerMin ?: 0).toString(),
                coinBalance = state.value.walletInfo?.second?.coinBalance ?: 0,
                updatedCoinBalance = state.value.walletInfo?.second?.coinBalance ?: 0,
                callType = callType

            )
        } catch (e: Exception) {
            SalsaLogger.e("AnalyticsError", "Failed to track private call ended: ${e.message}")
        }
        // Despite its name, this is the balance minus coinSpent, reported as the balance after the
        // call. Example: balance 100 with 30 spent gives 70.
        val coinSpentInCall = (state.value.walletInfo?.second?.coinBalance
            ?: 0) - state.value.coinSpent
        AnalyticsTracker.trackGiftSentEvent(
            userId = state.value.currentUser?.id.toString(),
            userName = state.value.currentUser?.username ?: "",
            creatorId = state.value.receiverId.toString(),
            creatorName = state.value.receiverName ?: "",
            coinAmount = state.value.coinSpent.toInt(),
            giftSent = true,
            sourceScreen = "Private Call",
            coinBalanceBefore = (state.value.walletInfo?.second?.coinBalance ?: 0).toFloat(),
            coinBalanceAfter = coinSpentInCall.toFloat()
        )

        SalsaLogger.d("janeDoeCallEnded", "LN:01 endPrivateCall() called → callId=$callId")

        // Guard against invalid callId
        if (callId.isNullOrBlank()) {
            SalsaLogger.d("janeDoeCallEnded", "LN:04 aborted → callId is null or blank")
            return
        }

        SalsaLogger.d("janeDoeCallEnded", "LN:08 launching cleanup coroutine")

        // Launch a coroutine that won't be tied to the ViewModel lifecycle
        callCleanupScope.launch {
            SalsaLogger.d("janeDoeCallEnded", "LN:11 coroutine started (cleanup scope)")

            // Success and error both mark the user online again, so presence is restored even when
            // the backend call fails.
            when (val result = endCallUseCase(callId)) {
                is Resource.Loading -> {
                    SalsaLogger.d("janeDoeCallEnded", "LN:33 loading → ending call in progress")
                }
                is Resource.Success -> {
                    SalsaLogger.d(
                        "janeDoeCallEnded",
                        "LN:17 success → callId=$callId, message=${result.data.message}"
                    )
                    val currentUser = state.value.currentUser
                    markCallerOnline(currentUser?.id.toString())
                }
                is Resource.Error -> {
                    SalsaLogger.e(
                        "janeDoeCallEnded",
                        "LN:25 error → callId=$callId, errorCode=${result.code}, msg=${result.message}"
                    )
                    val currentUser = state.value.currentUser
                    markCallerOnline(currentUser?.id.toString())
                }
            }
        }
    }


    // Each listener keeps one Job so that a restart can cancel the previous collection.
    // groupListenerJob is only ever cancelled in onCleared.
    private var callStatusJob: Job? = null
    private var chatListenerJob: Job? = null
    internal var coinSpentListenerJob: Job? = null
    private var groupListenerJob: Job? = null
    private var remoteSettingsListenerJob: Job? = null
    private var streamListenerJob: Job? = null


    // Counts this call against the other user in the stored creatorFreeCallCounts map, once per
    // ViewModel. Outgoing mode uses callerId; any other mode uses callerIdReceiver. A missing or
    // non-numeric id aborts before the flag is set, so a later call can still count. Example: map
    // {42→1} with other user 42 becomes {42→2}.
    private fun updateFreeCallCountIfEligible() {
        SalsaLogger.d("JaneDoe-FreeCallCount", "[1651] ===== updateFreeCallCountIfEligible() called =====")

        if (isFreeCallCountUpdated) {
            SalsaLogger.d("JaneDoe-FreeCallCount", "[1654] Skipping: already updated in this session")
            return
        }

        val currentState = state.value
        val mode = currentState.mode
        SalsaLogger.d("JaneDoe-FreeCallCount", "[1660] State snapshot: mode=$mode, callerId=${currentState.callerId}, callerIdReceiver=${currentState.callerIdReceiver}")

        val otherUserId = when (mode) {
            "outgoing" -> {
                SalsaLogger.d("JaneDoe-FreeCallCount", "[1665] Mode=outgoing, using callerId as other user")
                currentState.callerId?.toLongOrNull()
            }
            else -> {
                SalsaLogger.d("JaneDoe-FreeCallCount", "[1668] Mode=incoming, using callerIdReceiver as other user")
                currentState.callerIdReceiver?.toLongOrNull()
            }
        }

        if (otherUserId == null) {
            SalsaLogger.e("JaneDoe-FreeCallCount", "[1674] Aborting: otherUserId is null. mode=$mode, callerId=${currentState.callerId}, callerIdReceiver=${currentState.callerIdReceiver}")
            return
        }

        SalsaLogger.d("JaneDoe-FreeCallCount", "[1679] Resolved otherUserId=$otherUserId")
        // The flag is set before the coroutine starts, so a failure inside it still counts as
        // done.
        isFreeCallCountUpdated = true

        viewModelScope.launch(Dispatchers.IO) {
            // NonCancellable lets the stored count, the chat message and the call log finish
            // even if the ViewModel is cleared partway through. The steps run
            // in order; an exception skips the remaining steps and is only logged.
            withContext(NonCancellable) {
                try {
                    SalsaLogger.d("JaneDoe-FreeCallCount", "[1685] Coroutine started, reading DataStore state")
                    val userState = protoBuff.getUserState().first()
                    SalsaLogger.d("JaneDoe-FreeCallCount", "[1687] UserState read: current map=${userState.creatorFreeCallCounts}")

                    val updatedMap = userState.creatorFreeCallCounts.toMutableMap()
                    val key = otherUserId
                    val currentCount = updatedMap[key] ?: 0
                    val newCount = currentCount + 1
                    updatedMap[key] = newCount

                    SalsaLogger.d("JaneDoe-FreeCallCount", "[1691] ✅ Updated map=$updatedMap (otherUserId=$otherUserId  currentCount=$currentCount  newCount=$newCount)")

                    val updatedUserState = userState.copy(creatorFreeCallCounts = updatedMap)
                    protoBuff.saveUserState(updatedUserState)
                    SalsaLogger.d("JaneDoe-FreeCallCount", "[1693] ✅ Saved updated UserEntity to DataStore updatedmap:${updatedUserState.creatorFreeCallCounts}")

                    // coinSpent comes from the snapshot taken before launch, so coins deducted
                    // after that point are not in the message.
                    sendMessageToPrivateCallChat(
                        callId = currentState.callId.toString(),
                        content = "${userState.name} has now been credited ${currentState.coinSpent} coins for the call.",
                        create = true
                    )
                    SalsaLogger.d("JaneDoe-FreeCallCount", "[1693] ✅ sendMessageToPrivateCallChat for coin credited: Message sent to chat")

                    sendCallLogMessageUseCase(
                        senderId = userState.id.toInt(),
                        chatId = currentState.chatId ?: "",
                        receiverId = otherUserId.toInt(),
                        messageToPrivateUsers = "${userState.name} has now been credited ${currentState.coinSpent} coins for the call.",
                        outgoing = currentState.mode == "outgoing",
                        // timer is "mm:ss"; the log takes whole seconds.
                        duration = currentState.timer.split(":").fold(0L) { acc, part -> acc * 60 + (part.toLongOrNull() ?: 0L) },
                        callId = currentState.callId ?: ""
                    )
                    SalsaLogger.d("JaneDoe-FreeCallCount", "[1695] ✅ Call log message sent successfully")

                } catch (e: Exception) {
                    SalsaLogger.e("JaneDoe-FreeCallCount", "[1700] ❌ Failed to update freecall count: ${e.message}")
                }
            }
            // Logged after the NonCancellable block, whether its steps succeeded or were skipped
            // by an exception.
            SalsaLogger.d("JaneDoe-FreeCallCount", "[1770] Coroutine completed")
        }
    }
    // A missing senderId requests user id 0. Success replaces currentUser.
    private fun getLatestUserProfile() = viewModelScope.launch {
        getUserProfileByUserIdUseCase(state.value.senderId?.toLong() ?: 0).collect {
            when (it) {
                is Resource.Loading -> {}

                is Resource.Success -> {
                    SalsaLogger.d("UserSetting", "getLatestUserProfile: ${it.data.userMeta.country}")

                    // The API profile replaces the stored copy, so later checks of
                    // useReceiverBalance and ratePerMin read the fetched values.
                    commit { copy(currentUser = it.data) }


                }

                is Resource.Error -> {
                    sendEvent(UiEvent.ShowSnackBar(it.message))
                }
            }
        }
    }

    override fun defaultState() = PrivateVideoCallState()


    // Listeners are keyed by the accepted call's id and start only if none is running. Without an
    // id, no listener starts.
    fun acceptPrivateCall(request: AcceptCallRequest) {
        viewModelScope.launch {
            SalsaLogger.d(
                "CallLifecycle",
                "acceptPrivateCall: ${state.value.callId}"
            )
            // The use case returns one Resource rather than a flow, so Loading is not expected and
            // is ignored.
            acceptCallUseCase(request).let {
                when (it) {
                    is Resource.Loading -> Unit

                    is Resource.Success -> {
                        SalsaLogger.d("PrivateCallChatId", "acceptCall success → ${it.data}")

                        // The private-call chat is keyed by the accepted call's id. Its listeners
                        // normally started when the call was initialized, and start here only if
                        // they are not running, so the opening message is not posted twice.
                        val acceptedChatId = request.callId
                        SalsaLogger.d("PrivateCallChatId", "Setting chatId to: $acceptedChatId")

                        // chatListenerJob also holds the stream chat listener, so an active stream
                        // chat listener also counts as running and skips the restart.
                        if (chatListenerJob?.isActive == true) {
                            SalsaLogger.d("PrivateCallChatId", "listeners already running for the call")
                        } else if (!acceptedChatId.isNullOrEmpty()) {
                            // 3️⃣ Start Firebase listeners with the chat ID
                            initFirebaseListeners(acceptedChatId)
                        } else {
                            SalsaLogger.e("PrivateCallChatId", "call id missing in acceptCall request")
                        }
                    }

                    is Resource.Error -> {
                        SalsaLogger.e("PrivateCallChatId", "acceptCall error → ${it.message}")
                        sendEvent(UiEvent.ShowSnackBar(it.message))
                    }
                }
            }
        }
    }


    override fun onCleared() {
        super.onCleared()

        // User and balance are captured before the state reset below clears them.
        val clearedUser = state.value.currentUser
        val clearedBalanceStr = state.value.walletInfo?.second?.coinBalance?.toString() ?: "0"
        // viewModelScope is already cancelled when onCleared runs, so the presence update uses a
        // fresh IO scope, wrapped in NonCancellable. Without a user, the online call receives the
        // text "null" as the id.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(NonCancellable) {
                setUserOnlineUseCase(clearedUser?.id.toString())
                clearedUser?.let {
                    PrivateVideoCallViewModelUpdatePresenceStatus(it, clearedBalanceStr, true, this@PrivateVideoCallViewModel)()
                }
            }
        }

        SalsaLogger.d("YR", "call end from cleared")
        endPrivateCall(state.value.streamCallId ?: "")

        // Cancel all Firebase listeners
        groupListenerJob?.cancel()
        callStatusJob?.cancel()
        chatListenerJob?.cancel()
        coinSpentListenerJob?.cancel()
        remoteSettingsListenerJob?.cancel()
        streamListenerJob?.cancel()

        run {
            // Reset all critical states
            commit {
                copy(
                    messageList = mutableStateListOf(),
                    showReplyContent = false,
                    chatId = null,
                    callRequestResponse = null,
                    walletInfo = Pair(false, null),
                    timer = "00:00",
                    coinSpent = 0,
                    isCallAlreadyDone = false,
                    callId = null,
                )
            }

            SalsaLogger.d("ViewModelClear", "🧹 PrivateVideoCallViewModel cleared — state reset successfully.")
        }
    }
}
