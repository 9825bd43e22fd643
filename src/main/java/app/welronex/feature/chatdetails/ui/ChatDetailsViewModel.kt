/*
 * Drives a private chat screen between the stored current user and one receiver. onEvent turns
 * screen events into coroutines on viewModelScope, which update one ChatDetailsState through
 * commit and signal the UI through sendEvent. Setup runs as a chain: SetChatInfo stores chatInfo
 * and fetches the receiver profile. A successful fetch starts receiver presence and
 * collectSenderUser, which loads the stored user, wallet, profile and online list, then finds or
 * loads the chat's messages. Messaging, gifts, premium unlocks, blocking and calls all read
 * senderUser, receiver and chatInfo from state, so they expect that chain to have filled them.
 * Three Job fields hold long-running listeners so they can be replaced or cancelled.
 */
package app.welronex.feature.chatdetails.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.welronex.composeui.components.privatecall.createAndRingCall
import app.welronex.core.common.utils.StreamVideoManager
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase
import app.welronex.domain.usecase.feature.chat.CreatePremiumGiftUseCase
import app.welronex.domain.usecase.feature.chat.MutePrivateChatUseCase
import app.welronex.domain.usecase.feature.chat.PrivateChatUploadFileUseCase
import app.welronex.domain.usecase.feature.chat.UnlockPremiumGiftUseCase
import app.welronex.domain.usecase.feature.chat.UploadMessageMediaUseCase
import app.welronex.domain.usecase.feature.privatecall.InitiateCallUseCase
import app.welronex.domain.usecase.feature.profile.BlockUserUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.feature.profile.SendNotificationUseCase
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceStatusUseCase
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceUseCaseForCall
import app.welronex.domain.usecase.firebase.presence.ObserveUserPresenceUseCase
import app.welronex.domain.usecase.gift.GetGiftsUseCase
import app.welronex.domain.usecase.gift.SendGiftsUseCase
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase
import app.welronex.feature.chatdetails.state.ChatDetailsEvent
import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.feature.chatdetails.utils.Utils
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.remote.common.SendNotificationRequest
import app.welronex.model.remote.firebase.privatechat.PrivateChatParticipantEntity
import app.welronex.model.remote.privatecallresponse.InitiateCallRequest
import app.welronex.model.remote.feature.profile.request.BlockUserRequest
import app.welronex.model.remote.wallet.response.CoinPurchase
import app.welronex.model.socket.GiftData
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Built by Hilt with the application context and the use cases and repositories below. Two
 * parameters share the type GetUserProfileByUserIdUseCase: getReceiversProfile and the low-balance
 * path call the one named getUserProfileByUserNameUseCase, while mutePrivateChat calls
 * getUserProfileByUserIdUseCase. Members marked internal can be reached by other code in the same
 * module.
 */
@HiltViewModel
class ChatDetailsViewModel @Inject constructor(
    @param:ApplicationContext private val appContext: Context,
    internal val getUserProfileByUserNameUseCase: GetUserProfileByUserIdUseCase,
    private val mutePrivateChatUseCase: MutePrivateChatUseCase,
    private val privateChatUploadFileUseCase: PrivateChatUploadFileUseCase,
    internal val getGiftsUseCase: GetGiftsUseCase,
    internal val sendGiftsUseCase: SendGiftsUseCase,
    internal val getCoinBundlesUseCase: GetCoinBundlesUseCase,
    internal val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val coinPurchaseUseCase: CoinPurchaseUseCase,
    internal val updateCoinPurchaseStatusUseCase: UpdateCoinPurchaseStatusUseCase,
    internal val blockUserUseCase: BlockUserUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val preferencesRepository: WelroNexPreferencesRepository,
    private val initiateCallUseCase: InitiateCallUseCase,
    private val getUserPresenceStatusUseCase: GetUserPresenceStatusUseCase,
    internal val privateChatFirebaseRepository: PrivateChatFirebaseRepository,
    private val sendNotificationUseCase: SendNotificationUseCase,
    private val createPremiumGiftUseCase: CreatePremiumGiftUseCase,
    private val unlockPremiumGiftUseCase: UnlockPremiumGiftUseCase,
    private val uploadMessageMediaUseCase: UploadMessageMediaUseCase,
    private val presenceFirebaseRepository: PresenceFirebaseRepository,
    internal val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    private val getUserPresenceUseCaseForCall: GetUserPresenceUseCaseForCall,
    private val observeUserPresenceUseCase: ObserveUserPresenceUseCase,
) : BaseViewModel<ChatDetailsState, ChatDetailsEvent>() {

    // Holds the online-users collector from startObservingPresence. It is cancelled before a new
    // one is started, so one such collector runs at a time.
    private var presenceJob: Job? = null
    // Holds the receiver presence collector from getUserPresenceStatus. It is cancelled when that
    // method restarts and again in leaveChat.
    private var presenceListeningJob: Job? = null
    // Cancelled in leaveChat, and in sendMessageText before listening to a newly created thread.
    internal var privateChatListeningJob: Job? = null
    // Every state change in this class starts from this empty ChatDetailsState and is built up
    // through commit copies.
    override fun defaultState(): ChatDetailsState {
        return ChatDetailsState()
    }

    // The gift list starts loading as soon as the view model exists, so the Gallery event only
    // needs to reload it when giftList.first is false.
    init {
        getGiftList()
    }

    // Each branch either commits a small state change or launches work and returns at once.
    // Results arrive later through state and UI events. Events not listed fall into the else
    // branch and are ignored.
    override fun onEvent(event: ChatDetailsEvent) {
        when (event) {
            ChatDetailsEvent.HidePaywall -> {
                // Only the flag is cleared; paywallRate keeps its last value until the next
                // paywall sets it.
                commit { copy(showPaywall  =  false) }
            }

            is ChatDetailsEvent.GetUserPresenceStatus -> {
                // Nothing happens until the receiver profile is loaded, because the id comes from
                // the second value of the receiver pair.
                state.value.receiver.second?.let { receiver ->
                    getUserPresenceStatus(receiver.id)
                }

            }

            is ChatDetailsEvent.OnPaymentSuccess -> {
                // After a payment, the stored free-call counters are wiped through
                // resetCallAlreadyDoneFlag.
                resetCallAlreadyDoneFlag()
            }

            is ChatDetailsEvent.PrivateCallRequestLowBalance -> {
                // The reload of sender and receiver is launched first, but the audio switch is
                // committed at once. Setting isVideoCall to false makes later calls report
                // callType "audio".
                collectSenderUserForCallRequestAfterBalanceLow()
                commit {
                    copy(
                        chatInfo  =  chatInfo?.copy(isVideoCall  =  false)
                    )
                }
            }

            is ChatDetailsEvent.SendMediaFromUri -> {
                // The context is passed through so the URI can be copied to a cache file on the IO
                // dispatcher.
                sendMediaMessageFromUri(event.context, event.uri)
            }

            is ChatDetailsEvent.SendMediaOnServerPremium -> {
                // The gift must be non-null by the time the file is read, because
                // sendPremiumGiftFromUri asserts it with !!.
                sendPremiumGiftFromUri(event.context, event.uri, event.gift)
            }

            is ChatDetailsEvent.SendWithPremiumGiftBalance -> {
                // The unlock decision uses the gift's own giftPrice. selectedGiftPrice is only
                // shown as the paywall rate when the balance is short.
                checkForBalanceAndProceedWithGift(
                    event.giftEntity,
                    selectedGiftPrice  =  event.selectedGiftPrice,
                    messageId  =  event.messageId
                )
            }

            // Opening the gallery leads to the premium photo screen, which offers the gift list.
            is ChatDetailsEvent.Gallery -> {
                // The reload is skipped when giftList.first is already true.
                if (!state.value.giftList.first) getGiftList()
            }
            is ChatDetailsEvent.UpdateShowCoinList -> {
                // Only showCoinList is cleared; no other coin state is touched.
                commit {
                    copy(
                        showCoinList  =  false
                    )
                }
            }

            is ChatDetailsEvent.DialPrivateCall -> {
                // The source string is carried into the call flow, where "Incoming" selects the
                // received-call analytics event and any other value the initiated-call event.
                val source  =  event.source
                startPrivateCallWithReceiver(source)
            }

            is ChatDetailsEvent.OnTypingStatus -> {
                // The typing status is only logged; no state changes.
                SalsaLogger.d("TAG", "ChatDetailsScreenContent: here in line ni ChatModel  ")
            }

            is ChatDetailsEvent.SendGift -> {
                sendGift(event.gift)

            }

            is ChatDetailsEvent.ResetInsufficientBalance -> {
                // Only clears the flag; no balance is reloaded here.
                commit { copy(isInsufficientBalance = false) }
            }

            is ChatDetailsEvent.ViewProfile -> {
                // The profile route gets receiversUserId as its data, which is null when chatInfo
                // has not been set.
                sendEvent(
                    UiEvent.Navigate(
                        "others_profile",
                        state.value.chatInfo?.receiversUserId,
                        "others_profile"
                    )
                )
            }


            is ChatDetailsEvent.OnSendMessage -> {
                // Certain ChatConstants values are treated as commands, not chat text; see
                // sendMessageText.
                sendMessageText(event.message)
            }

            is ChatDetailsEvent.OnLeaveScreen -> {
                // leaveChat runs before navigating back, while state still holds the message list
                // used for the read marker.
                leaveChat()
                sendEvent(UiEvent.NavigateBack)
            }

            is ChatDetailsEvent.PurchaseCoin -> {
                purchaseCoin(event.coinBundleId)
            }

            is ChatDetailsEvent.GetCoinBundles -> {
                getCoinBundles()
            }

            is ChatDetailsEvent.GetWalletInfo -> {
                getWalletInfo()
            }

            is ChatDetailsEvent.GetGiftList -> {
                getGiftList()
            }

            is ChatDetailsEvent.BlockUnBlockUser -> {
                // true blocks the receiver and false unblocks them. On success the screen
                // navigates back.
                blockUnBlockUser(event.block)
            }

            is ChatDetailsEvent.MutePrivateChat -> {
                mutePrivateChat()
            }

            // Unlike OnLeaveScreen, this branch always clears the auto-disconnect flag and the
            // private call request flag, whereas leaveChat clears them only when the
            // auto-disconnect flag is true. The two commits apply one after the other.
            ChatDetailsEvent.NavigateBack -> {
                leaveChat()
                commit {
                    copy(
                        isFromPrivateCallAutoDisconnectAfter10Sec = false
                    )
                }
                commit {
                    copy(
                        chatInfo = chatInfo?.copy(isForPrivateCallRequest = false)
                    )
                }
                sendEvent(UiEvent.NavigateBack)
            }

            is ChatDetailsEvent.LoadMoreMessages -> {
                SalsaLogger.d("ChatDetailsViewModel", "Load more messages triggered")
                // Paging past the first page is handed to the loadNextChatMessages wrapper.
                loadNextChatMessages()
            }

            is ChatDetailsEvent.SetChatInfo -> {
                // Entry point of the setup chain: nothing about the receiver, sender or messages
                // loads until chatInfo arrives here.
                onSetChatInfo(event.chatInfo)
            }

            else -> {}
        }
    }

    // Decides between unlocking a premium message and showing the paywall, using the wallet
    // already held in state. No fresh wallet is fetched, so the balance is whatever getWalletInfo
    // last stored.
    private fun checkForBalanceAndProceedWithGift(
        gift: GiftEntity,
        selectedGiftPrice: Int,
        messageId: String
    ) = viewModelScope.launch {
        // A missing wallet counts as a balance of 0, so any positive gift price then leads to the
        // paywall.
        val wallet  =  state.value.walletInfo.second
        val requiredPrice  =  gift.giftPrice
        SalsaLogger.d("walletSingh","money ${wallet?.coinBalance}")
        SalsaLogger.d("walletSingh","money ${requiredPrice}")
        SalsaLogger.d("walletSingh","state ${state.value.currentUser?.useReceiverBalance}")




        // For example, a balance of 50 with a gift price of 50 passes and unlocks the message;
        // 49 opens the paywall.
        if ((wallet?.coinBalance ?: 0) >= gift.giftPrice ) {
            // Enough coins: the unlock call and the follow-up gift message run in
            // unlockPremiumForMessage.
            unlockPremiumForMessage(messageId, gift)
        } else {
            // Not enough coins: the paywall is shown with the price picked on screen as its rate.
            commit {
                copy(
                    showPaywall = true,
                    paywallRate = selectedGiftPrice
                )
            }
        }
    }


    // Places a ringing private call to the receiver after a chain of guards: caller present,
    // receiver present, not creator to creator, receiver online, free-call limit and balance. Each
    // failed guard shows a message and returns. It then asks the backend for a call id, checks the
    // video client, rings both members with custom data and records analytics.
    private fun startPrivateCallWithReceiver(source: String) {

        SalsaLogger.d("lineLog", "startPrivateCallWithReceiver() invoked line 1")

        viewModelScope.launch {

            SalsaLogger.d("lineLog", "Coroutine launched line 4")

            // Loading is shown first. The guard exits and the finished call paths send
            // UiEvent.Success to end it.
            sendEvent(UiEvent.ShowLoading())
            SalsaLogger.d("lineLog", "ShowLoading event sent line 6")

            // These four values are read once from state when the coroutine starts. The later
            // balance check reads state.value again.
            val callerUser  =  state.value.currentUser
            val receiverInfo  =  state.value.receiver.second
            val walletInfo  =  state.value.walletInfo.second
            val chatInfo  =  state.value.chatInfo

            SalsaLogger.d("lineLog", "callerUser=$callerUser line 12")
            SalsaLogger.d("lineLog", "receiverInfo=$receiverInfo line 13")
            SalsaLogger.d("lineLog", "walletInfo=$walletInfo line 14")
            SalsaLogger.d("lineLog", "chatInfo=$chatInfo line 15")

            // No stored caller profile means no call can be placed.
            if (callerUser == null) {
                SalsaLogger.d("lineLog", "callerUser is NULL line 19")
                sendEvent(UiEvent.ShowSnackBar(message  =  "Caller not available"))
                sendEvent(UiEvent.Success)
                return@launch
            }

            // The receiver profile must have loaded through getReceiversProfile before a call can
            // start.
            if (receiverInfo == null) {
                SalsaLogger.d("lineLog", "receiverInfo is NULL line 27")
                sendEvent(UiEvent.ShowSnackBar(message  =  "Receiver info not available"))
                sendEvent(UiEvent.Success)
                return@launch
            }

            // Creator to creator calls are blocked
            SalsaLogger.d("lineLog", "Checking creator-to-creator condition line 35")
            // Both flags must be exactly true to block; a null flag counts as false. For example,
            // caller true with receiver null is allowed.
            if (callerUser.useReceiverBalance  ==  true && receiverInfo.useReceiverBalance  ==  true) {
                SalsaLogger.d("lineLog", "Creator to Creator blocked line 38")
                sendEvent(UiEvent.ShowToast("Creator can't call creator"))
                sendEvent(UiEvent.Success)
                return@launch
            }

            // Ids are turned into strings for the presence lookup and later parsed back to Long
            // for the API request.
            val userId  =  callerUser.id.toString()
            val receiverUserId  =  receiverInfo.id.toString()
            val normalUserRatePerMinute  =  receiverInfo.ratePerMin  ?: 0
            val receiverUseReceiverBalance  =  receiverInfo.useReceiverBalance  ==  true
            val creatorStatus  =  state.value.currentUser?.useReceiverBalance
            // Despite its name, this holds a user: the caller when the caller's useReceiverBalance
            // is true, otherwise the receiver. For example, a creator caller with ratePerMin 30
            // gives 30, while a plain caller facing a receiver rate of 50 gives 50.
            val currentUserRatePerMinute =
                if (callerUser.useReceiverBalance  ==  true) {
                    SalsaLogger.d("BalaceJoDeductKrnaH", "314    ${callerUser.ratePerMin}")
                    callerUser
                }
                else {
                    SalsaLogger.d("BalaceJoDeductKrnaH", "314    ${receiverInfo.ratePerMin}")
                    receiverInfo
                }

            SalsaLogger.d("BalaceJoDeductKrnaH", "line 318 creatorUser    $currentUserRatePerMinute")


            // A missing rate becomes 0, so the balance comparisons below pass for any balance of 0
            // or more.
            val creatorRatePerMin  =  currentUserRatePerMinute.ratePerMin  ?: 0

            SalsaLogger.d("lineLog", "Resolved Creator = ${currentUserRatePerMinute.id}, creatorRatePerMin=$creatorRatePerMin")

            // This flag and receiverUseReceiverBalance go into the billing part of the custom call
            // data.
            val callerUseReceiverBalance  =  callerUser.useReceiverBalance  ==  true

            val callerId  =  userId
            val calleeId  =  receiverUserId
            val ratePerMinute  =  normalUserRatePerMinute

            SalsaLogger.d("lineLog", "callerId=$callerId calleeId=$calleeId rate=$ratePerMinute line 50")
            SalsaLogger.d("lineLog", "useReceiverBalance=$callerUseReceiverBalance receiverUseReceiverBalance=$receiverUseReceiverBalance line 51")



            /* =============================
               CHECK RECEIVER ONLINE STATUS
               ============================= */

            val presenceStatus  =
                getUserPresenceUseCaseForCall.invoke(calleeId)

            // The status comes from a one-shot presence lookup, separate from the continuous
            // observation kept in userLastScene.
            SalsaLogger.d("lineLog", "presenceStatus for $calleeId = $presenceStatus line 56")

            // Only the exact, case-sensitive string "Online" continues. A null result or any other
            // status shows the toast and stops.
            if (presenceStatus?.status  !=  "Online") {
                SalsaLogger.d("lineLog", "Receiver NOT online line 60")
                sendEvent(UiEvent.ShowToast(
                    message  =  "The user is unavailable. You can chat here until they\u2019re available again."
                ))
                sendEvent(UiEvent.Success)
                return@launch
            }

            SalsaLogger.d("lineLog", "Receiver is ONLINE line 70")

            /* =============================
               BALANCE CHECK
               ============================= */

            val currentUser  =  protoBuff.getUserState().first { it.id != 0L }
            // The stored user is read again, waiting for a non-zero id. Its creatorFreeCallCounts
            // drives the creator free-call check.
            val freeCallCount  =  currentUser.freeCallCount ?: 0
            // A missing wallet counts as a balance of 0.
            val walletBalance  =  state.value.walletInfo.second?.coinBalance ?: 0

            SalsaLogger.d("lineLog", " line 77    currentUser=$currentUser ")
            SalsaLogger.d("lineLog", "freeCallCount=$freeCallCount walletBalance=$walletBalance line 78")

            // Every branch below either assigns canCall or returns, so it is always set before it
            // is read.
            var canCall : Boolean
            SalsaLogger.d("BothUserBalance", "state.value.receiverPresenceBalance.toInt() ${state.value.receiverPresenceBalance.toInt()}   " +
                    "   (state.value.currentUser!!.ratePerMin ?: 0)    ${(state.value.currentUser!!.ratePerMin ?: 0)}  ")
            // Caller is a creator: when receiverPresenceBalance is below the caller's rate, the
            // call may still go ahead as a free call, limited per receiver by
            // creatorFreeCallCounts. Otherwise the wallet balance is compared with the creator
            // rate.
            if (state.value.currentUser?.useReceiverBalance  ==  true) {
                // This re-reads currentUser with !!; the same field was non-null when callerUser
                // was read at launch.
                if (state.value.receiverPresenceBalance.toInt() <(state.value.currentUser!!.ratePerMin ?: 0)){
                    val userIdToCheck : Long = receiverInfo.id
                    val currentCallCount : Int = currentUser.creatorFreeCallCounts[userIdToCheck] ?: 0
                    SalsaLogger.d("lineLog", "Creator calling. Current count for $userIdToCheck is $currentCallCount")
                    // Counts 0 and 1 allow the call; 2 or more show the limit message and stop.
                    // The count is read here, not increased. resetCallAlreadyDoneFlag clears the
                    // map.
                    if (currentCallCount < 2) {
                        canCall  =  true
                    } else {
                        SalsaLogger.d("lineLog", "Creator call limit reached for $userIdToCheck")
                        sendEvent(UiEvent.ShowSnackBar(message  =   "You can call this user only 2 times."))
                        sendEvent(UiEvent.Success)
                        return@launch
                    }
                }else {
                    // For example, a balance of 100 against a rate of 60 allows the call; 40 does
                    // not.
                    canCall  =  walletBalance >= creatorRatePerMin
                }
            } else {
                // Non-creator callers always pay: the balance must cover one minute at
                // creatorRatePerMin, which here is the receiver's rate.
                canCall  =  walletBalance >= creatorRatePerMin
            }

            // The paywall asks for the per-minute rate that was checked.
            if (!canCall) {
                SalsaLogger.d("lineLog", "Insufficient balance: $walletBalance < $creatorRatePerMin")
                commit {
                    copy(
                        showPaywall  =  true,
                        paywallRate  =  creatorRatePerMin
                    )
                }
                sendEvent(UiEvent.Success)
                return@launch
            }



            /* =============================
               API CALL CREATE CALL SESSION
               ============================= */

            val request  =  InitiateCallRequest(
                callerId  =  callerId.toLong(),
                receiverId  =  calleeId.toLong()
            )

            SalsaLogger.d("lineLog", "InitiateCallRequest=$request line 126")

            // The suspending use case returns a Resource, and only Success continues to ringing.
            val callResponse  =  initiateCallUseCase.invoke(request)
            when (callResponse) {
                is Resource.Success  ->  {
                    SalsaLogger.d("lineLog", "Call API Success line 132")

                    // The coin list is hidden as soon as the backend has accepted the call.
                    commit {
                        copy(
                            showCoinList  =  false
                        )
                    }

                    // A missing callId becomes an empty string and is still used as the ring call
                    // id.
                    val callId : String  =
                        callResponse.data.callId  ?: ""

                    SalsaLogger.d("lineLog", "callId=$callId from API line 138")
                    SalsaLogger.d("lineLog", "callerUser.id=${callerUser.id} receiverUseReceiverBalance=$receiverUseReceiverBalance line 139")

                    /* =============================
                       CUSTOM DATA FOR STREAM
                       ============================= */

                    val customData  =  mapOf(

                        "caller" to mapOf(
                            "id" to callerUser.id,
                            "name" to callerUser.name,
                            "username" to callerUser.username,
                            "avatar" to callerUser.userSetting?.avatar
                        ),

                        "receiver" to mapOf(
                            "id" to receiverInfo.id,
                            "name" to receiverInfo.name,
                            "username" to receiverInfo.username,
                            "avatar" to receiverInfo.userSetting?.avatar
                        ),

                        "billing" to mapOf(
                            "callingBalance" to (walletInfo?.coinBalance ?: 0),
                            "ratePerMinute" to creatorRatePerMin,
                            "currency" to "INR",

                            "useReceiverBalance" to callerUseReceiverBalance,
                            "receiverUseReceiverBalance" to receiverUseReceiverBalance,
                            "callerIsHost" to creatorStatus,


                            "callType" to if (chatInfo?.isVideoCall  ==  false) "audio" else "video"
                        ),

                        "chat" to mapOf(
                            "chatId" to chatInfo?.chatId,
                            "conversationType" to "private_call"
                        )

                    )

                    // The map built above holds caller and receiver identity, billing data and the
                    // chat id. Balance comes from the wallet read at launch, and callType is
                    // "audio" only when isVideoCall is exactly false. A null chatInfo therefore
                    // counts as "video".
                    SalsaLogger.d("lineLog", "Custom map=$customData line 171")

                    /* =============================
                       STREAM INITIALIZED CHECK
                       ============================= */

                    if (!StreamVideoManager.isInitialized()) {

                        // The video client is checked only after the backend call succeeded. When
                        // it is not initialized, no ringing happens and the method ends.
                        SalsaLogger.d("lineLog", "StreamVideoManager NOT initialized line 189")

                        sendEvent(UiEvent.ShowToast("Stream Video is not initialized"))
                        sendEvent(UiEvent.Success)
                        SalsaLogger.d("lineLog", "Exiting startPrivateCallWithReceiver() line 209")
                        return@launch
                    }

                    SalsaLogger.d("lineLog", "StreamVideoManager initialized line 174")

                    // Any exception from getting the client, ringing, fetching the call or
                    // tracking ends in a toast. Either way, UiEvent.Success is sent afterward.
                    try {

                        val streamVideo  =
                            StreamVideoManager.instance()

                        // Both users are listed as members by their ids as strings, and the
                        // backend callId names the call.
                        streamVideo.createAndRingCall(
                            type  =  "default",
                            memberIds  =  listOf(
                                callerUser.id.toString(),
                                receiverInfo.id.toString()
                            ),
                            id  =  callId,
                            customData  =  customData
                        ).also { call ->
                            call.get()
                            // The source value from DialPrivateCall picks the analytics event. The
                            // initiated event also records the coin balance, the creator rate as
                            // the price, and calledBack false.
                            if (source  ==  "Incoming") {
                                AnalyticsTracker.trackPrivateCallReceived(
                                    userId  =  callerUser.id.toString(),
                                    userName  =  callerUser.name,
                                    creatorId  =  receiverInfo.id.toString(),
                                    creatorName  =  receiverInfo.name,
                                    sourceScreen  =  "Chat Detail Screen",
                                    callType  =  if (chatInfo?.isVideoCall  ==  false) "audio" else "video",

                                    )
                            }
                            else {
                                AnalyticsTracker.trackPrivateCallInitiated(
                                    userId  =  callerUser.id.toString(),
                                    userName  =  callerUser.name,
                                    creatorId  =  receiverInfo.id.toString(),
                                    creatorName  =  receiverInfo.name,
                                    sourceScreen  =  "Chat Detail Screen",
                                    coinBalance  =  walletInfo?.coinBalance.toString(),
                                    callPrice  =  creatorRatePerMin.toString(),
                                    calledBack  =  false,
                                    callType  =  if (chatInfo?.isVideoCall  ==  false) "audio" else "video",
                                    )
                            }

                            SalsaLogger.d("lineLog", "createAndRingCall() completed line 185")
                        }

                    } catch (e: Exception) {

                        SalsaLogger.e("lineLog", "createAndRingCall() FAILED: ${e.localizedMessage}")

                        sendEvent(UiEvent.ShowToast("Failed to start call. Please try again."))
                    }

                    // Reached after both a successful ring and a caught exception, so loading ends
                    // in both cases.
                    sendEvent(UiEvent.Success)

                    SalsaLogger.d("lineLog", "Exiting startPrivateCallWithReceiver() line 209")

                    return@launch
                }

                is Resource.Error  ->  {

                    // The backend message is shown when present; otherwise a fixed fallback text
                    // is used.
                    SalsaLogger.d("CJ", "Call API Error=${callResponse.message} line 197")

                    sendEvent(
                        UiEvent.ShowSnackBar(
                            message  =  callResponse.message  ?: "Failed to start private call."
                        )
                    )
                    sendEvent(UiEvent.Success)

                    SalsaLogger.d("lineLog", "Exiting startPrivateCallWithReceiver() line 209")

                    return@launch
                }

                // A Loading result returns without sending UiEvent.Success.
                Resource.Loading  ->  {
                    SalsaLogger.d("CJ", "Call API Loading line 205")
                    SalsaLogger.d("lineLog", "Exiting startPrivateCallWithReceiver() line 209")

                    return@launch
                }
            }
        }
    }

    // Waits for a stored user with a non-zero id, then stores it as senderUser and currentUserId
    // in two commits. It then starts the wallet, profile and presence loads and picks how to load
    // messages. Called from getReceiversProfile on each successful receiver fetch.
    internal fun collectSenderUser() {
        viewModelScope.launch {
            val currentUser  =  protoBuff.getUserState().first { it.id != 0L }

            commit {
                copy(
                    senderUser  =  currentUser,
                )
            }
            commit {
                copy(
                    currentUserId  =  currentUser.id,
                )
            }
            SalsaLogger.d("userEntityNew", " line no 249 $currentUser")
            // These three calls each launch their own coroutine, so they run at the same time and
            // the code below does not wait for them.
            getWalletInfo()
            getLatestUserProfile()

            startObservingPresence()

            // Without a chat id, the chat is looked up by the sender and receiver pair. A receiver
            // that is not loaded is sent as id 0.
            if (state.value.chatInfo?.chatId == null) {
                SalsaLogger.d(
                    "ChatSocket",
                    "Chat ID is empty, checking if chat exists in Firebase"
                )
                checkChatId(senderId  =  currentUser.id.toString(), receiverId  =  (state.value.receiver.second?.id  ?: 0L).toString())
            }
            else {
                // The first page is fetched, and then a live listener is started for the same chat
                // id.
                getChatMessagesFromFirebase(state.value.chatInfo?.chatId !!)
                listenToPrivateChatMessages(state.value.chatInfo?.chatId !!)
            }
            SalsaLogger.d("sasasasaaAWS", "${state.value.chatInfo?.isForPrivateCallRequest}")
            // The request text is posted as an ordinary chat message. sendPrivateCallRequest reads
            // chatInfo.chatId with !!, so it expects the id to be set.
            if(state.value.chatInfo?.isForPrivateCallRequest  ==  true){
                sendPrivateCallRequest(message  =  "Private call request")
            }
        }
    }

    // Collects the existence flow for as long as it emits. On each emission the stored user is
    // read again without the non-zero id wait, and isChatExits is true only when the first value
    // of the pair is exactly true. A null emission sets the flag false and goes no further.
    private fun checkChatId(senderId: String, receiverId: String) {
        viewModelScope.launch {
            privateChatFirebaseRepository.checkChatExists(
                userId  =  senderId,
                receiverId  =  receiverId
            ).collect { exists ->
                val userState = protoBuff.getUserState().first()

                // senderUser is overwritten here with the stored user read inside this collector.
                commit {
                    copy(isChatExits  =  exists?.first == true, senderUser  =  userState)
                }
                // An existing chat takes its id into chatInfo and loads its messages.
                exists?.let { CheckChatIdCollector(this@ChatDetailsViewModel).emit(it) }

            }
        }
    }

    // Replaces chatInfo wholesale, even with null, before fetching the receiver profile.
    // getReceiversProfile reads receiversUserId from the value stored here, so the commit must
    // come first.
    private fun onSetChatInfo(chatInfo: ChatInfo?) {
        commit {
            copy(
                chatInfo = chatInfo
            )
        }
        getReceiversProfile()

        SalsaLogger.d("assassasasasas",chatInfo.toString())


    }


    // Restarts the receiver presence observation: the previous collector is cancelled, so only one
    // receiver's status feeds userLastScene at a time.
    internal fun getUserPresenceStatus(id: Long) {
        presenceListeningJob?.cancel()
        presenceListeningJob  =  viewModelScope.launch {
            // Each emitted presence value replaces userLastScene; the lambda parameter is that
            // value, not the screen state.
            observeUserPresenceUseCase.invoke(id.toString()).collect { state ->
                commit {
                    copy(
                        userLastScene  =  state
                    )
                }

            }
        }
    }


    // Requests the first page of 20 messages with a null cursor. A collector object built with
    // this view model and chat id handles each page.
    internal fun getChatMessagesFromFirebase(chatId: String) {
        viewModelScope.launch {
            privateChatFirebaseRepository.getPrivateChatMessagesPage(chatId, 20, null)
                .collect(GetChatMessagesCollector(this@ChatDetailsViewModel, chatId))
        }
    }

    // The inner call passes the view model as an argument, so it resolves to the function taking
    // that argument, not back to this method.
    private fun loadNextChatMessages() = viewModelScope.launch {
        SalsaLogger.d("ChatDetailsViewModel", "Loading next chat messages")

        loadNextChatMessages(this@ChatDetailsViewModel)
    }

    // On a successful profile result for receiversUserId, the returned profile is stored as
    // currentUser. Loading and Error results change nothing.
    private fun mutePrivateChat() = viewModelScope.launch {
        getUserProfileByUserIdUseCase(state.value.chatInfo?.receiversUserId !!)
            .collect { result ->
                if (result is Resource.Success) {
                    commit {
                        copy(
                            currentUser  =  result.data
                        )
                    }
                }
            }
    }

    // Both choices read receiversUserId. When it is null, a snackbar is shown and nothing is sent.
    private fun blockUnBlockUser(isBlocked: Boolean) = viewModelScope.launch {
        val safeUserId =
            (if (isBlocked) state.value.chatInfo?.receiversUserId else state.value.chatInfo?.receiversUserId)
                ?: run {
                    sendEvent(UiEvent.ShowSnackBar("Invalid user id"))
                    return@launch
                }

        // The Boolean in BlockUserRequest mirrors isBlocked: true blocks and false unblocks.
        val call = if (isBlocked) blockUserUseCase.invoke(BlockUserRequest(safeUserId, true)) else blockUserUseCase.invoke(BlockUserRequest(safeUserId, false))

        // blockUnBlockUserLoading is true while loading and false after an error or success. A
        // success also stores the response and isUserBlocked, then leaves the screen.
        call.collect { result ->
            when (result) {
                is Resource.Loading -> commit { copy(blockUnBlockUserLoading = true) }
                is Resource.Error -> {
                    commit { copy(blockUnBlockUserLoading = false, blockUnBlockUserResponse = null) }
                    sendEvent(UiEvent.ShowSnackBar(result.message ?: "Operation failed"))
                }
                is Resource.Success -> {
                    commit { copy(blockUnBlockUserLoading = false, blockUnBlockUserResponse = result.data, isUserBlocked = isBlocked) }
                    sendEvent(UiEvent.ShowSnackBar("User has been ${if (isBlocked) "Blocked" else "Un Blocked"}"))
                    sendEvent(UiEvent.NavigateBack)
                }
            }
        }
    }


    // receiver is a pair of a loading flag and the profile: (true, null) while loading, (false,
    // profile) once loaded, and (false, null) after an error. Every Success emission restarts
    // presence and collectSenderUser, so the setup chain repeats each time.
    private fun getReceiversProfile() : Job =
        viewModelScope.launch {
            getUserProfileByUserNameUseCase(state.value.chatInfo?.receiversUserId !!).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        commit {
                            copy(
                                receiver  =  Pair(true, null)
                            )
                        }
                    }

                    is Resource.Success -> {
                        commit {
                            copy(
                                receiver  =  Pair(false, result.data)
                            )
                        }
                        // With the receiver known, presence is watched and the sender side
                        // (wallet, messages) is loaded.
                        getUserPresenceStatus(result.data.id)
                        collectSenderUser()
                    }

                    is Resource.Error -> {
                        commit {
                            copy(
                                receiver  =  Pair(false, null)
                            )
                        }
                    }
                }
            }
        }

    // The route is passed both as the route and as the third argument of NavigateFromActivity.
    override fun navigateFromActivity(route: String, data: Any?) {
        SalsaLogger.d("ChatDetailsVM", "navigateFromActivity data=$data")
        sendEvent(UiEvent.NavigateFromActivity(route, data, route))
    }

    // The loader gets this view model in both of its parameters and runs inside the launched
    // coroutine.
    private fun getGiftList() : Job =
        viewModelScope.launch {
            GiftListLoader(this@ChatDetailsViewModel, this@ChatDetailsViewModel).load()
        }

    // The gift is handed to sendGiftInlined together with this view model.
    private fun sendGift(gift: GiftEntity) : Job =
        viewModelScope.launch {
            sendGiftInlined(this@ChatDetailsViewModel, gift)
        }

    private fun markChatAsRead(messageId : String) :Job=
        viewModelScope.launch {

        }

    // A null or empty chat id skips the call. Otherwise the given message id becomes the last
    // message seen in this chat.
    private fun markChatAsReadAtLeaving(messageId:String):Job= viewModelScope.launch {
        if(!state.value.chatInfo?.chatId.isNullOrEmpty()){
            privateChatFirebaseRepository.markChatAsReadAtLeave(state.value.chatInfo?.chatId!!, lastMessageIdAsSeen  =  messageId)
        }
    }

    // The returned Job lets a caller wait for or cancel the bundle load.
    internal fun getCoinBundles() :Job= viewModelScope.launch {
        getCoinBundlesAction()
    }

    // Launched from collectSenderUser during setup, and from GetWalletInfo events.
    internal fun getWalletInfo() :Job= viewModelScope.launch {
        loadWalletInfo()
    }


    private fun purchaseCoin(coinBundleId: Int):Job= viewModelScope.launch {

    }

    // The inner call takes the view model as its first argument, so it resolves to that
    // two-argument function, not to this method.
    private fun updatePurchaseCoinStatus(coinPurchase: CoinPurchase):Job= viewModelScope.launch {
        updatePurchaseCoinStatus(this@ChatDetailsViewModel, coinPurchase)
    }

    // Launches the live message listener for chatId and returns its Job.
    internal fun listenToPrivateChatMessages(chatId: String) : Job= viewModelScope.launch {
        listenToPrivateChatMessages(this@ChatDetailsViewModel, chatId)
    }

    // Sets the read marker from the first message in the list when the sender is unknown or that
    // message was not sent by the sender. For example, a first message from user 7 while the
    // sender is 3 is marked, but a first message from 3 is not. It then clears the call request
    // flags and stops the chat and receiver presence listeners.
    private fun leaveChat() {
        val list = state.value.chatMessageList
        if (list.isNotEmpty()) {

            SalsaLogger.d(
                tag = "ChatDetailsViewModel",
                message = "Leaving chat, marking as read if necessary ${list.first()} != ${state.value.senderUser?.id}"
            )
            if (state.value.senderUser == null || list.first().senderId != state.value.senderUser?.id) {
                SalsaLogger.e(
                    tag = "ChatDetailsViewModel",
                    message = "Marking chat as read at leaving: ${list.first().messageId}"
                )
                markChatAsReadAtLeaving(list.first().messageId)
            }
        } else {
            SalsaLogger.w(
                tag = "ChatDetailsViewModel",
                message = "Chat message list is empty, skipping marking as read."
            )
        }
        // The flags are cleared only when the auto-disconnect flag is exactly true; false or null
        // leaves them as they are.
        if (state.value.isFromPrivateCallAutoDisconnectAfter10Sec  ==  true) {
            commit {
                copy(
                    isFromPrivateCallAutoDisconnectAfter10Sec  =  false
                )
            }

            commit {
                copy(
                    chatInfo  =  chatInfo?.copy(isForPrivateCallRequest  =  false)
                )
            }
        }
        // presenceJob, the online-users collector, is not cancelled here.
        privateChatListeningJob?.cancel()
        presenceListeningJob?.cancel()

    }


    // Sends plain chat text, or runs a block, unblock or mute command when the text equals one of
    // the ChatConstants values.
    private fun sendMessageText(message: String) : Job=
        viewModelScope.launch {

            when (message) {
                ChatConstants.MUTE_USER -> {
                    mutePrivateChat()
                }

                ChatConstants.UNBLOCK_USER -> {
                    blockUnBlockUser(false)
                }

                ChatConstants.BLOCK_USER -> {
                    blockUnBlockUser(true)
                }

                else -> {
                    // Text made only of whitespace, such as "  ", is dropped. Text like " hi " is
                    // sent as typed, without trimming.
                    if (message.isNotEmpty() && message.trim().isNotEmpty()) {
                        // No chat id yet means this is the first message, so a new thread is
                        // created with it as the initial message.
                        if (state.value.chatInfo?.chatId.isNullOrEmpty()) {
                            if (state.value.senderUser?.id  ==  null) {
                                sendEvent(UiEvent.ShowSnackBar("Sender not available"))
                                return@launch
                            }

                            val receiver  =  state.value.receiver.second
                            if (receiver?.id  ==  null) {
                                sendEvent(UiEvent.ShowSnackBar("Receiver not available"))
                                return@launch
                            }
                            // The returned Result carries the new chat id on success. On failure,
                            // the error text is shown as a toast.
                            privateChatFirebaseRepository.createPrivateChatThread(
                                senderId  =  state.value.senderUser !!.id.toString(),
                                receiverId  =  receiver.id.toString(),
                                initialMessage  =  message,
                                senderE  =  PrivateChatParticipantEntity(
                                    id  =  state.value.senderUser !!.id,
                                    username  =  state.value.senderUser?.username  ?: "",
                                    name  =  state.value.senderUser?.name  ?: "",
                                    avatar  =  state.value.senderUser?.userSetting?.avatar  ?: ""
                                ),
                                receiverE  =  PrivateChatParticipantEntity(
                                    id  =  receiver.id,
                                    username  =  receiver.username  ?: "",
                                    name  =  receiver.name  ?: "",
                                    avatar  =  receiver.userSetting?.avatar
                                        ?: ""
                                )
                            ).onSuccess { chatId ->
                                commit {
                                    copy(
                                        chatInfo  =  state.value.chatInfo?.copy(chatId  =  chatId)
                                    )
                                }

                                // Cancels any listener kept in privateChatListeningJob before
                                // listening to the new thread.
                                privateChatListeningJob?.cancel()
                                listenToPrivateChatMessages(chatId  =  chatId)
                                // The push title is built from the sender's name, with "Unknown"
                                // as the fallback, and the avatar is used as the image.
                                sendNotification(receiver.id, "New Message from ${state.value.senderUser?.name ?: "Unknown"}", message, state.value.senderUser?.userSetting?.avatar)
                            }.onFailure { e ->
                                sendEvent(UiEvent.ShowToast("Failed: ${e.message}"))

                            }
                        } else {
                            // The sender and receiver checks repeat the new-thread path, so both
                            // paths send only when both users are known.
                            if (state.value.senderUser?.id  ==  null) {
                                sendEvent(UiEvent.ShowSnackBar("Sender not available"))
                                return@launch
                            }

                            val receiver  =  state.value.receiver.second
                            if (receiver?.id  ==  null) {
                                sendEvent(UiEvent.ShowSnackBar("Receiver not available"))
                                return@launch
                            }

                            // The chat id is asserted non-null with !!; the empty case was already
                            // taken by the other branch. A notification is sent only on success.
                            privateChatFirebaseRepository.sendTextMessageToPrivateChat(
                                chatId  =  state.value.chatInfo?.chatId !!,
                                text  =  message,

                                senderE  =  PrivateChatParticipantEntity(
                                    id  =  state.value.senderUser !!.id,
                                    username  =  state.value.senderUser?.username  ?: "",
                                    name  =  state.value.senderUser?.name  ?: "",
                                    avatar  =  state.value.senderUser?.userSetting?.avatar  ?: ""
                                ),
                                receiverE  =  PrivateChatParticipantEntity(
                                    id  =  receiver.id,
                                    username  =  receiver.username  ?: "",
                                    name  =  receiver.name  ?: "",
                                    avatar  =  receiver.userSetting?.avatar
                                        ?: ""
                                )
                            ).onSuccess {
                                sendNotification(receiver.id, "New Message from ${state.value.senderUser?.name ?: "Unknown"}", message, state.value.senderUser?.userSetting?.avatar)
                            }

                            SalsaLogger.d("ChatSocket", "Message sent: $message")
                        }
                    }
                }

            }
        }

    // The gift details default to null and are passed on together with this view model.
    internal fun sendMessageGift(giftDetails : GiftData?  =  null) : Job =
        viewModelScope.launch {
            SalsaLogger.d("ChatSocket", "Message sent giftDetails: $giftDetails")
            sendMessageGiftInlined(this@ChatDetailsViewModel, giftDetails)
        }


    // Posts a push notification request for a message. Bad input is only logged: a receiverId of 0
    // or below, or an empty title or message, returns early with no request.
    internal fun sendNotification(
        receiverId : Long,
        title : String,
        message : String,
        imgUrl : String?,
        deepLinkUrl : String?  =  null
    ) {
        try {
            // For example, a receiver that was never loaded, with id 0, is rejected here.
            if (receiverId <= 0) {
                SalsaLogger.e("ChatDetailsViewModel", "Receiver ID is empty, cannot send notification")
                return
            }

            if (title.isEmpty() || message.isEmpty()) {
                SalsaLogger.e("ChatDetailsViewModel", "Title or message is empty, cannot send notification")
                return
            }

            val request = SendNotificationRequest(
                receiverId  =  receiverId,
                title  =  title,
                message  =  message,
                imgUrl  =  imgUrl ?: "",
                deepLinkUrl  =  deepLinkUrl ?: ""
            )

            // The result flow is collected so the request runs, and its emissions are ignored.
            viewModelScope.launch {
                sendNotificationUseCase(request).collect { result ->
                }
            }
        } catch (e : Exception) {
            SalsaLogger.e("ChatDetailsViewModel", "Error sending notification: ${e.message}")
        }
    }

    // Posts the uploaded premium image as a gift message. The gift travels in a participant
    // entity: id holds the gift id, username the gift image, name the price as text, and avatar a
    // fixed text followed by the image URL. A receiver that is not loaded gives id 0 and empty
    // fields, while chatId and senderUser are asserted with !!.
    private fun sendPremiumImage(
        imageUrl: String,
        giftEntity: GiftEntity,
        messageId: String
    ) = viewModelScope.launch{
        privateChatFirebaseRepository.sendPremiumGiftImageMessage(
            chatId  =  state.value.chatInfo?.chatId !!,
            imageUrl  =  imageUrl,
            giftMessageId = messageId,
            senderE  =  PrivateChatParticipantEntity(
                id  =  state.value.senderUser !!.id,
                username  =  state.value.senderUser?.username  ?: "",
                name  =  state.value.senderUser?.name  ?: "",
                avatar  =  state.value.senderUser?.userSetting?.avatar  ?: ""
            ),
            premiumGiftE =   PrivateChatParticipantEntity(
                id  =  giftEntity.id.toLong(),
                username  =  giftEntity.giftImage,
                name  =  giftEntity.giftPrice.toString(),
                avatar  =  "moneyyyyyyyyyyyyy $imageUrl"
            ),
            receiverE  =  PrivateChatParticipantEntity(
                id  =  state.value.receiver.second?.id ?: 0L,
                username  =  state.value.receiver.second?.username?: "",
                name  =  state.value.receiver.second?.name  ?: "",
                avatar  =  state.value.receiver.second?.userSetting?.avatar  ?: ""
            )
        )
    }

    // Copies the picked image into a cache file on the IO dispatcher, then hands it to
    // sendPremiumGiftFromFile. A null file ends with a snackbar, and a null gift throws at !!.
    fun sendPremiumGiftFromUri(context: Context, uri: Uri, giftEntity: GiftEntity?) {
        viewModelScope.launch{

            sendEvent(UiEvent.ShowLoading())
            val file  =  withContext(Dispatchers.IO) {
                Utils.uriToCacheFile(context, uri)
            }
            if (file  ==  null) {
                sendEvent(UiEvent.ShowSnackBar("Failed to read selected image"))
                return@launch
            }
            sendPremiumGiftFromFile(file, giftEntity!!)

        }
    }

    /**
     * Uploads a premium gift image and, when the upload returns a media URL,
     * posts it to the chat as a premium gift message.
     */
    fun sendPremiumGiftFromFile(file: File, giftEntity: GiftEntity) {
        viewModelScope.launch {
            // Sender and receiver must both be loaded; otherwise a snackbar ends the upload before
            // any network call.
            val sender  =  state.value.senderUser
            if (sender  ==  null) {
                sendEvent(UiEvent.ShowSnackBar("Sender not available"))
                return@launch
            }
            val receiverId  =  state.value.receiver.second?.id?.toInt()
            if (receiverId  ==  null) {
                sendEvent(UiEvent.ShowSnackBar("Receiver not available"))
                return@launch
            }
        // A random id is sent with the upload. The message posted afterward uses the messageId
        // returned by the server.
        val messageId  =  UUID.randomUUID().toString()

        sendEvent(UiEvent.ShowLoading())
        val result  =
            createPremiumGiftUseCase.invoke(CreatePremiumGiftUseCase.Params(file, receiverId = receiverId, senderId  =  sender.id.toInt(), giftId  =  giftEntity.id, messageId  =  messageId))

        // Success with a blank URL shows a snackbar and still sends UiEvent.Success. Error only
        // shows a snackbar, and Loading does nothing.
        when (result) {
            is Resource.Success  ->  {
                val url  =  result.data.mediaUrl
                if (!url.isNullOrBlank()) {
                    SalsaLogger.d("asasasassa", result.data.messageId)
                    sendPremiumImage(imageUrl  =  url, giftEntity, messageId  =  result.data.messageId)
                }
                else {
                    sendEvent(UiEvent.ShowSnackBar("Upload succeeded but URL is missing"))
                }
                sendEvent(UiEvent.Success)
            }
            is Resource.Error  ->
                sendEvent(UiEvent.ShowSnackBar(result.message  ?: "Failed to upload premium gift"))
            Resource.Loading  ->  Unit
        }
        }
    }


    /**
     * Unlocks a premium gift message, marks it unlocked in Firestore for the chat
     * and then sends the gift details.
     */
    internal fun unlockPremiumForMessage(messageId: String, gift: GiftEntity) {
        viewModelScope.launch {
            // The chat id is captured before the unlock call; a missing id becomes an empty
            // string.
            val chatId  =  state.value.chatInfo?.chatId  ?: ""
            // UiEvent.Success is sent before the unlock request and again after a successful
            // unlock.
            sendEvent(UiEvent.Success)
            SalsaLogger.d("ChatDetailsVM", "Unlocked premium message: $messageId")
        val result  =  unlockPremiumGiftUseCase(messageId)
            when (result) {
                is Resource.Success  ->  {
                    // With no sender loaded, the unlocker is recorded as id 0.
                    val unlockerId  =  state.value.senderUser?.id  ?: 0L
                    // With an empty chat id, nothing is marked and no gift message is sent, though
                    // UiEvent.Success still follows.
                    if (chatId.isNotEmpty()) {
                        privateChatFirebaseRepository
                            .markPremiumUnlocked(chatId, messageId, unlockerId)
                            .onFailure { e ->
                                SalsaLogger.e("ChatDetailsVM", "Firestore unlock update failed: ${e.message}")
                            }

                        // The gift message is sent even when the Firestore update failed; that
                        // failure is only logged.
                        sendMessageGift(
                            GiftData(
                                giftId    =  gift.id.toString(),
                                giftName  =  gift.giftName,
                                coinAmount =  gift.giftPrice,
                                giftImage   =  gift.giftImage,
                            )
                        )
                    }
                    sendEvent(UiEvent.Success)
                    SalsaLogger.d("ChatDetailsVM", "Unlocked premium message: $messageId")
                }
                is Resource.Error  ->
                    sendEvent(UiEvent.ShowSnackBar(result.message ?: "Failed to unlock premium"))
                Resource.Loading -> {}
            }
        }
    }

    // Same copy-to-cache step as the premium path, but the file goes to the plain media upload.
    fun sendMediaMessageFromUri(context: Context, uri: Uri) {
        viewModelScope.launch{
            sendEvent(UiEvent.ShowLoading())
            val file  =  withContext(Dispatchers.IO) {
                Utils.uriToCacheFile(context, uri)
            }
            if (file  ==  null) {
                sendEvent(UiEvent.ShowSnackBar("Failed to read selected media"))
                return@launch
            }
            sendMediaMessageFromFile(file)

        }
    }

    // Uploads a media file and posts its URL to the chat. An empty chat id is allowed; the
    // repository is then given "" and returns the id of the chat the message went into.
    private fun sendMediaMessageFromFile(file: File) {
        viewModelScope.launch {
        val senderUser  =  state.value.senderUser
        val receiverUser  =  state.value.receiver.second
        val currentChatId  =  state.value.chatInfo?.chatId  ?: ""

        if (senderUser == null || receiverUser == null) {
            sendEvent(UiEvent.ShowSnackBar("Sender/Receiver not available"))
            return@launch
        }
        // The size limit applies to every file picked here, image or video, and is checked before
        // any upload.
        if (file.length() > Utils.MAX_VIDEO_SIZE_BYTES) {
            sendEvent(UiEvent.ShowToast("Video size exceeds 20 MB limit"))
            return@launch
        }

        val senderE  =  PrivateChatParticipantEntity(
            id  =  senderUser.id,
            username  =  senderUser.username  ?: "",
            name  =  senderUser.name  ?: "",
            avatar  =  senderUser.userSetting?.avatar  ?: ""
        )
        val receiverE  =  PrivateChatParticipantEntity(
            id  =  receiverUser.id,
            username  =  receiverUser.username  ?: "",
            name  =  receiverUser.name  ?: "",
            avatar  =  receiverUser.userSetting?.avatar  ?: ""
        )

        sendEvent(UiEvent.ShowLoading())
        val part  =  Utils.fileToPart(file)
        // A Loading result returns silently. Error and a missing URL end with a snackbar, and only
        // a posted message leads to UiEvent.Success.
        when (val uploadResult  =  uploadMessageMediaUseCase(part)) {
            is Resource.Loading  ->  return@launch
            is Resource.Error  ->  {
                sendEvent(UiEvent.ShowSnackBar(uploadResult.message  ?: "Upload failed"))
                return@launch
            }
            is Resource.Success  ->  {
                val mediaUrl  =  uploadResult.data.data?.url
                if (mediaUrl.isNullOrBlank()) {
                    sendEvent(UiEvent.ShowSnackBar("Upload succeeded but URL is missing"))
                    return@launch
                }

                privateChatFirebaseRepository
                    .sendMediaMessageToPrivateChat(
                        chatId  =  currentChatId,
                        mediaUrl  =  mediaUrl,
                        sender  =  senderE,
                        receiver  =  receiverE
                    )
                    .onSuccess { chatId ->
                        // First message of a new chat: keep the returned id and load/listen to its messages.
                        if (currentChatId.isEmpty()) {
                            commit { copy(chatInfo  =  chatInfo?.copy(chatId  =  chatId)) }
                            getChatMessagesFromFirebase(chatId)
                            listenToPrivateChatMessages(chatId)
                        }
                        sendEvent(UiEvent.Success)
                    }
                    .onFailure { e ->
                        sendEvent(UiEvent.ShowSnackBar(e.message  ?: "Failed to send media"))
                    }
            }
        }
        }
    }

    // Posts the text to the current chat, then shows the same text as a snackbar. senderUser and
    // chatInfo.chatId are asserted with !!. The send result is ignored, so the snackbar appears
    // either way.
    private fun sendPrivateCallRequest(message: String) : Job = viewModelScope.launch {
        val senderE = PrivateChatParticipantEntity(
            id = state.value.senderUser !!.id,
            username = state.value.senderUser?.username ?: "",
            name = state.value.senderUser?.name ?: "",
            avatar = state.value.senderUser?.userSetting?.avatar ?: ""
        )
        val receiverE = PrivateChatParticipantEntity(
            id = state.value.receiver.second?.id ?: 0L,
            username = state.value.receiver.second?.username ?: "",
            name = state.value.receiver.second?.name ?: "",
            avatar = state.value.receiver.second?.userSetting?.avatar ?: ""
        )
        privateChatFirebaseRepository.sendTextMessageToPrivateChat(
            chatId = state.value.chatInfo?.chatId !!,
            text = message,
            senderE = senderE,
            receiverE = receiverE
        )
        sendEvent(UiEvent.ShowSnackBar(message))
    }

    private fun getLatestUserProfile() :Job = viewModelScope.launch {
        // The profile is fetched for the stored sender; nothing is loaded before it is known.
        UserProfileLoader(this@ChatDetailsViewModel, this@ChatDetailsViewModel).load()
    }

    // Waits for a stored user with a non-zero id, stores it as senderUser, and then reloads the
    // receiver. A missing receiversUserId is sent as 0.
    private fun collectSenderUserForCallRequestAfterBalanceLow() {
        viewModelScope.launch {
            val currentUser = protoBuff.getUserState().first { it.id != 0L }

            commit {
                copy(
                    senderUser = currentUser,
                )
            }

            getReceiversProfileForCallRequestAfterBalanceLow(state.value.chatInfo?.receiversUserId ?: 0L)
        }
    }

    // Loading and Error results change nothing. Each Success stores the receiver and posts a
    // waiting message that uses the receiver's name, or "User" when the name is null.
    private fun getReceiversProfileForCallRequestAfterBalanceLow(receiversUserId: Long) : Job=
        viewModelScope.launch {
            getUserProfileByUserNameUseCase(receiversUserId).collect { result ->
                when (result) {
                    is Resource.Loading -> {

                    }

                    is Resource.Success -> {
                        commit {
                            copy(
                                receiver  =  Pair(false, result.data)
                            )
                        }
                        sendPrivateCallRequestAfterBalanceLow(
                            message  =  "Still waiting for a response from ${result.data.name ?: "User"}"
                        )
                    }

                    is Resource.Error -> {

                    }
                }
            }
        }

// The inner call takes the view model as its first argument, so it resolves to that two-argument
// function, not to this method.
internal fun sendPrivateCallRequestAfterBalanceLow(message: String) : Job=
  viewModelScope.launch {
    sendPrivateCallRequestAfterBalanceLow(this@ChatDetailsViewModel, message)
}

// Reads the stored user state from its first emission, with no non-zero id wait, and saves it with
// all free-call counters cleared. After this, the creator free-call check in
// startPrivateCallWithReceiver starts again from a count of 0 for every receiver.
fun resetCallAlreadyDoneFlag() {
    viewModelScope.launch {
        val currentUserState = protoBuff.getUserState().first()

        val updatedUserState = currentUserState.copy(
            freeCallCount = 0,
            freeCallReceiversIds = emptyList(),
            creatorFreeCallCounts = emptyMap()
        )
        // The save replaces the stored state with this copy; other fields are kept as they were
        // read.
        protoBuff.saveUserState(updatedUserState)
        SalsaLogger.d("Proto", "\u2705 Reset isCallAlreadyDone to false")
    }
}

// Started from collectSenderUser each time it runs; cancelling the old job keeps a single
// online-users collector.
private fun startObservingPresence() {

    // cancel previous observer
    presenceJob?.cancel()

    presenceJob =
        viewModelScope.launch {

            presenceFirebaseRepository
                .listenToOnlineUsers()
                .distinctUntilChanged() // to avoid same list
                .collectLatest {
                    // Besides the list, the scope of the presence coroutine is passed on, so work
                    // started with it stops when presenceJob is cancelled.
                    handlePresenceUpdate(it, this)
                }
        }
}
}
