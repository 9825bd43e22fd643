/*
 * Backs a private-call screen that lists online hosts who take calls on receiver balance and lets
 * the current user ring one of them. Startup waits for a stored user with a nonzero id, saves it
 * in state, and only then starts the presence listener and the wallet fetch, because both depend
 * on that user. Every update goes into one immutable DedicatedCallState through copy, while
 * one-time UI reactions such as snackbars, toasts and the paywall go out on a separate event
 * stream. Starting a call runs a fixed chain: caller check, a logged presence lookup, a balance
 * check against the host's rate, the initiate-call API and then ringing through the Stream client.
 * The caller is marked offline just before ringing and is pushed back online on failure or when
 * the ViewModel is cleared.
 */
package com.mivoza.privatecall.dedicated.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.welronex.composeui.components.UserLiveItem
import app.welronex.composeui.components.privatecall.createAndRingCall
import app.welronex.core.common.utils.StreamVideoManager
import app.welronex.core.network.Resource
import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase
import app.welronex.domain.usecase.feature.privatecall.InitiateCallUseCase
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceUseCaseForCall
import app.welronex.domain.usecase.firebase.presence.PushPresenceUserUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.model.remote.firebase.PresenceUser
import app.welronex.model.remote.privatecallresponse.InitiateCallRequest

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

@HiltViewModel
class DedicatedCallViewModel @Inject constructor(
    private val presenceFirebaseRepository: PresenceFirebaseRepository,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val initiateCallUseCase: InitiateCallUseCase,
    private val getUserPresenceUseCaseForCall: GetUserPresenceUseCaseForCall,
    private val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val pushPresenceUserUseCase: PushPresenceUserUseCase,
    private val getCoinBundlesUseCase: GetCoinBundlesUseCase,
) : ViewModel() {
    /**
     * Holds the running presence collector so startObservingPresence can cancel it before
     * launching a new one.
     */
    private var presenceJob: Job? = null
    /**
     * Each update replaces the whole state with a copy of the current value, so a write only keeps
     * fields it reads from _state.value at that moment.
     */
    private val _state = MutableStateFlow(DedicatedCallState())
    val state = _state.asStateFlow()
    /**
     * Created without replay or buffer, so emit suspends until current collectors take the event,
     * and an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<DedicatedCallEvent>()
    val events = _events.asSharedFlow()
    /**
     * The list starts at 20 users and grows by 20 for each loadMoreOnlineUsers call. It is a flow
     * so that raising it re-runs the combine in startObservingPresence.
     */
    private val visibleUsersLimit = MutableStateFlow(20)

    init {
        collectCurrentUser()
    }

    private fun collectCurrentUser() {
        viewModelScope.launch {
            try {
                // first suspends until the datastore emits a user whose id is not 0, so an id of 0
                // is treated as not yet loaded.
                val entity =
                    protoBuff.getUserState().first { it.id != 0L }

                _state.value = _state.value.copy(
                    currentUser = entity,
                    currentUserId = entity.id,
                    currentUserName = entity.name,
                    isUserLocalLoaded = true,
                    protobufUserId = entity.id.toString()
                )

                //  Now it's safe to fetch dependent data
                startObservingPresence()
                // getWalletInfo reads currentUser from state, so it has to run after the copy
                // above. Called any earlier, it would ask for wallet id 0.
                getWalletInfo()

            } catch (e: Exception) {
                // On failure neither presence nor wallet loading starts, and the state keeps
                // isUserLocalLoaded false.
                SalsaLogger.e("DedicatedCallViewModel", "Error collecting user", e)
            }
        }
    }


    private fun startObservingPresence() {
        // Cancel any existing listener to avoid stacks
        presenceJob?.cancel()

        presenceJob = viewModelScope.launch {

            // combine emits again when either the host list or the limit changes. A limit change
            // alone re-filters the last host list and does not wait for a new presence event. Each
            // result replaces onlineUsers and clears isLoading.
            combine(
                presenceFirebaseRepository.listenToHostPresenceDialing(),
                visibleUsersLimit
            ) { hosts, limit ->

                val currentList = _state.value.onlineUsers
                    .associateBy { it.id }

                // Only hosts with useReceiverBalance exactly true that are online are kept. Source
                // order is preserved, and take(limit) trims the list after mapping.
                hosts
                    .filter { it.useReceiverBalance == true && it.isOnline }
                    .map { presence ->

                        var rate = presence.ratePerMin

                        val existing = currentList[presence.id]

                        // A zero rate falls back to the last known positive rate. For example,
                        // incoming 0 with a previous 30 gives 30. Incoming 0 with no previous
                        // entry stays 0, and incoming 25 always wins.
                        if (rate == 0 && existing != null && existing.ratePerMin > 0) {
                            rate = existing.ratePerMin
                        }
                        SalsaLogger.d("finalRate", "finalRate ${presence.ratePerMin}")

                        UserLiveItem(
                            name = presence.name,
                            spent = presence.spent,
                            avatar = presence.avatar,
                            id = presence.id,
                            balance = presence.balance,
                            language = presence.language,
                            country = presence.country,
                            ratePerMin = rate
                        )
                    }
                    .take(limit)
            }.collect { filtered ->
                _state.value = _state.value.copy(onlineUsers = filtered, isLoading = false)
            }

        }
    }


    fun loadMoreOnlineUsers() {
        // For example, 20 becomes 40. The combine upstream then emits up to 40 filtered hosts from
        // the latest list.
        visibleUsersLimit.value += 20
    }


    fun getWalletInfo() {
        viewModelScope.launch {
            // Falls back to id 0 when no user is loaded. Each call launches a new collector, so
            // repeated calls through onPaymentSuccess run side by side.
            getWalletInfoUseCase(state.value.currentUser?.id ?: 0L).collect { walletResult ->
                when (walletResult) {
                    is Resource.Success -> {
                        // Only success changes walletInfo. An error is logged and the previous
                        // wallet stays, and Loading is ignored.
                        _state.value = _state.value.copy(walletInfo = walletResult.data)
                    }

                    is Resource.Error -> {
                        SalsaLogger.e(
                            "DedicatedCallViewModel",
                            "Error getting wallet info: ${walletResult.message}"
                        )
                    }

                    is Resource.Loading -> {}
                }
            }
        }
    }


    private fun setOnlineStatus(isOnline: Boolean) {
        // With no loaded user nothing is pushed at all.
        val user = state.value.currentUser ?: return  // Early exit
        // May be null when the wallet has not loaded yet. The pushed balance is then "0".
        val wallet = state.value.walletInfo

        // Both pushes use NonCancellable as the job, which detaches the coroutine from
        // viewModelScope's Job. The push therefore finishes even if the scope is cancelled while
        // the call screen takes over or before onCleared runs. The online push runs on
        // Dispatchers.IO.
        viewModelScope.launch(if (isOnline) Dispatchers.IO + NonCancellable else NonCancellable) {
            // Language is fixed to "English" and spent to 0. The push result is only logged, so a
            // failed push leaves no trace in state.
            pushPresenceUserUseCase(
                PresenceUser(
                    id = user.id,
                    name = user.name,
                    avatar = user.userSetting?.avatar ?: "",
                    useReceiverBalance = (user.useReceiverBalance ?: false),
                    balance = wallet?.coinBalance?.toString() ?: "0",
                    language = "English",
                    country = user.userMeta?.country ?: "",
                    ratePerMin = user.ratePerMin ?: 0,
                    spent = 0,
                    isOnline = isOnline
                )
            ).collect { result ->
                SalsaLogger.d("DedicatedCallViewModel", "Updated status: isOnline=$isOnline")
            }
        }
    }

    /**
     * Puts the user back online when the screen's ViewModel goes away. This undoes the offline
     * push made before ringing in startPrivateCall.
     */
    override fun onCleared() {
        super.onCleared()
        setOnlineStatus(true)
    }


    /**
     * Each call launches its own coroutine with no guard, so two quick taps start two independent
     * call attempts.
     */
    fun startPrivateCall(receiverUser: UserLiveItem, isVideoCall: Boolean) {
        SalsaLogger.d("DedicatedCallVM", "========== startPrivateCall() CALLED ==========")
        SalsaLogger.d("DedicatedCallVM", "Receiver: ${receiverUser.id}, ${receiverUser.name}")
        SalsaLogger.d("DedicatedCallVM", "IsVideoCall: $isVideoCall")

        viewModelScope.launch {

            try {
                // Step 1: Set loading state
                SalsaLogger.d("DedicatedCallVM", "Inside viewModelScope.launch")
                // Every exit path below resets isLoading except the Resource.Loading branch, which
                // leaves it true.
                _state.value = _state.value.copy(isLoading = true)
                SalsaLogger.d("DedicatedCallVM", "Loading state set to true")

                // Reads the caller and wallet once at the start. Later state changes do not affect
                // this attempt.
                val callerUser = _state.value.currentUser
                val walletInfo = _state.value.walletInfo
                SalsaLogger.d("DedicatedCallVM", "callerUser=$callerUser")
                SalsaLogger.d("DedicatedCallVM", "callerUser.id=${callerUser?.id}")
                SalsaLogger.d("DedicatedCallVM", "receiverUser=$receiverUser")
                SalsaLogger.d("DedicatedCallVM", "walletInfo=$walletInfo")
                SalsaLogger.d("DedicatedCallVM", "walletBalance=${walletInfo?.coinBalance}")

                // Step 2: Pre-check user data
                if (callerUser == null) {
                    SalsaLogger.d("DedicatedCallVM", "ERROR: callerUser is NULL - STOPPING")
                    _events.emit(DedicatedCallEvent.ShowSnackBar("Caller not available"))
                    _state.value = _state.value.copy(isLoading = false)
                    return@launch
                }

                SalsaLogger.d("DedicatedCallVM", "All initial checks passed, proceeding...")

                val callerId = callerUser.id.toString()
                val calleeId = receiverUser.id.toString()

                SalsaLogger.d("DedicatedCallVM", "callerId=$callerId calleeId=$calleeId")

                //Online Stauts
                val presenceState =
                    getUserPresenceUseCaseForCall(calleeId)

                SalsaLogger.d(
                    "DedicatedCallVM",
                    "presenceStatus for $calleeId = $presenceState"
                )

                if (presenceState?.status != "Online") {

                    SalsaLogger.d(
                        "DedicatedCallVM",
                        "Receiver appears offline, but proceeding with call (FCM will notify)"
                    )
                }

                // This is the rate shown in the list, which can be a rate carried over by the
                // zero-rate fallback in startObservingPresence.
                val ratePerMin = receiverUser.ratePerMin
                SalsaLogger.d("DedicatedCallVM", "creatorRatePerMin=$ratePerMin")


                val userState = protoBuff.getUserState().first {
                    it.id != 0L
                }

                // A missing wallet counts as 0 coins.
                val walletBalance = walletInfo?.coinBalance ?: 0

                SalsaLogger.d(
                    "DedicatedCallVM",
                    "walletBalance=$walletBalance"
                )

                // For example, a balance of 25 against a rate of 30 shows the paywall with 30.
                // Balances of 30 or more proceed, and a rate of 0 passes for any non-negative
                // balance.
                if (walletBalance < ratePerMin) {

                    SalsaLogger.d(
                        "DedicatedCallVM",
                        "Insufficient balance: $walletBalance < $ratePerMin"
                    )

                    _events.emit(
                        DedicatedCallEvent.ShowPaywall(ratePerMin)
                    )

                    _state.value = _state.value.copy(isLoading = false)
                    return@launch
                }


                // Step 3: Call API
                val request = InitiateCallRequest(
                    callerId = callerId.toLong(),
                    receiverId = receiverUser.id
                )
                SalsaLogger.d("DedicatedCallVM", "InitiateCallRequest=$request")

                val result = initiateCallUseCase.invoke(request)

                when (result) {

                    is Resource.Success -> {

                        SalsaLogger.d("DedicatedCallVM", "Call API Success")

                        // A missing callId becomes an empty string and is still passed to ringing.
                        val apiCallId = result.data.callId ?: ""

                        SalsaLogger.d(
                            "DedicatedCallVM",
                            "callId=$apiCallId from API"
                        )

                        // Call metadata is sent with the ring in caller, receiver, billing and
                        // chat sections. Billing marks the receiver as the balance payer and
                        // carries the balance snapshot, rate and call type.
                        val callCustom = mapOf(

                            "caller" to mapOf(
                                "id" to (callerUser.id),
                                "name" to callerUser.name,
                                "username" to callerUser.username,
                                "avatar" to callerUser.userSetting?.avatar
                            ),

                            "receiver" to mapOf(
                                "id" to receiverUser.id,
                                "name" to receiverUser.name,
                                "username" to "",
                                "avatar" to receiverUser.avatar
                            ),

                            "billing" to mapOf(
                                "callingBalance" to (walletInfo?.coinBalance ?: 0),
                                "ratePerMinute" to ratePerMin,
                                "currency" to "INR",
                                "useReceiverBalance" to false,
                                "receiverUseReceiverBalance" to true,
                                "callerIsHost" to false,
                                "callType" to if (isVideoCall) "video" else "audio"
                            ),

                            "chat" to mapOf(
                                "chatId" to null,
                                "conversationType" to "private_call"
                            )
                        )

                        SalsaLogger.d(
                            "DedicatedCallVM",
                            "Custom map=$callCustom"
                        )

                        // Step 4: Ring the call through Stream
                        if (StreamVideoManager.isInitialized()) {

                            SalsaLogger.d(
                                "DedicatedCallVM",
                                "StreamVideoManager initialized"
                            )

                            val client =
                                StreamVideoManager.instance()

                            val members = listOf(callerId, calleeId)

                            // The caller is marked offline before ringing. The catch block below
                            // and onCleared push online again.
                            setOnlineStatus(false)
                            val call = client.createAndRingCall(
                                "default",
                                apiCallId,
                                members,
                                callCustom
                            )

                            // The returned value is not used. Anything thrown here lands in the
                            // catch below, which restores online status.
                            call.get()

                            // Analytics are recorded only after ringing returns without throwing.
                            AnalyticsTracker.trackPrivateCallInitiated(
                                userId = callerUser.id.toString(),
                                userName = callerUser.name,
                                creatorId = receiverUser.id.toString(),
                                creatorName = receiverUser.name,
                                sourceScreen = "Dedicated Call Screen",
                                coinBalance = walletInfo?.coinBalance.toString(),
                                callPrice = ratePerMin.toString(),
                                calledBack = false,
                                callType = if (isVideoCall) "Video" else "Audio"
                            )

                            SalsaLogger.d(
                                "DedicatedCallVM",
                                "createAndRingCall() completed"
                            )

                            // This tells the UI that the call is ringing. The event is dropped if
                            // nothing is collecting events at that moment.
                            _events.emit(DedicatedCallEvent.CallInitiated)

                            _state.value = _state.value.copy(isLoading = false)

                        } else {

                            SalsaLogger.d(
                                "DedicatedCallVM",
                                "StreamVideoManager NOT initialized"
                            )

                            _events.emit(
                                DedicatedCallEvent.ShowToast("Stream Video is not initialized")
                            )

                            _state.value = _state.value.copy(isLoading = false)
                        }
                    }

                    is Resource.Error -> {

                        SalsaLogger.d(
                            "DedicatedCallVM",
                            "Call API Error=${result.message}"
                        )

                        // Falls back to a fixed message when the API error has no text.
                        _events.emit(
                            DedicatedCallEvent.ShowSnackBar(
                                result.message
                                    ?: "Failed to start private call."
                            )
                        )

                        _state.value = _state.value.copy(isLoading = false)
                    }

                    is Resource.Loading -> {

                        // The API returned its loading state as the final result, so this attempt
                        // ends with isLoading still true.
                        SalsaLogger.d(
                            "DedicatedCallVM",
                            "Call API Loading"
                        )
                    }
                }

                SalsaLogger.d("DedicatedCallVM", "Exiting startPrivateCall()")

            } catch (e: Exception) {

                // Catches failures from any step, including the presence lookup, the datastore
                // read, the API and ringing.
                SalsaLogger.e(
                    "DedicatedCallVM",
                    "Exception in startPrivateCall: ${e.message}",
                    e
                )

                // Undoes the offline push made before ringing. If the failure came earlier, this
                // still pushes online.
                setOnlineStatus(true)
                _state.value = _state.value.copy(isLoading = false)

            }
        }
    }

    fun getCoinBundles() {
        viewModelScope.launch {
            // Each emission updates the sheet. Loading sets the spinner, and success or error
            // clears it.
            getCoinBundlesUseCase().collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(isCoinListLoading = true)
                    }

                    is Resource.Success -> {
                        val response = result.data
                        // Bundles are sorted by ascending coinAmount before conversion. Missing
                        // data gives an empty list, which lets onOpenCoinBottomSheet fetch again
                        // next time.
                        val sortedEntities = response?.data
                            ?.sortedBy { it.coinAmount }
                            ?.map { it.toCoinBundleEntity() }
                            ?: emptyList()

                        _state.value = _state.value.copy(
                            isCoinListLoading = false,
                            coinList = sortedEntities,
                            coinBonusId = response?.bonusId ?: 0,
                            coinBonusPercentage = response?.bonusPercentage ?: 0
                        )
                    }

                    is Resource.Error -> {
                        _state.value = _state.value.copy(isCoinListLoading = false)
                        // A failed load leaves any earlier coinList in place and tells the user
                        // with a toast.
                        _events.emit(DedicatedCallEvent.ShowToast(result.message ?: "Failed to load coins"))
                    }
                }
            }
        }
    }

    fun onOpenCoinBottomSheet() {
        // Bundles are fetched only while the list is empty, so reopening the sheet reuses the
        // earlier list. The sheet becomes visible at once, and isCoinListLoading covers the fetch.
        if (_state.value.coinList.isEmpty()) {
            getCoinBundles()
        }
        _state.value = _state.value.copy(showCoinBottomSheet = true)
    }

    fun onDismissCoinBottomSheet() {
        // Hiding the sheet keeps coinList, so reopening it does not fetch again.
        _state.value = _state.value.copy(showCoinBottomSheet = false)
    }

    fun onPaymentSuccess() {
        // Reloads the wallet so the next balance check in startPrivateCall sees the new coins.
        // This starts another collector through getWalletInfo.
        getWalletInfo()
    }

}
