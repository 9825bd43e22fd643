/*
 * Drives the private chat list screen by turning each ChatEvent into either a navigation UiEvent
 * or a coroutine in viewModelScope. Most of those coroutines call an asyncWithState* helper and
 * pass this ViewModel, so the helper can read state and commit changes. Loading starts at
 * creation, and again on OnInitScreen and QueryChanged. Each start waits for a stored user with a
 * non-zero id, records it, then launches the profile, wallet, streams and chat list loads plus a
 * chat list listener. Two Job fields hold long-running observers that can be cancelled apart from
 * the scope.
 */
package app.welronex.feature.chat.ui.chat.ui

import androidx.lifecycle.viewModelScope
import app.welronex.composeui.extensions.StreamUtils
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.notifications.utils.ChatScreenPresence
import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase
import app.welronex.domain.usecase.feature.chat.GetPrivateChatListUseCase
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsUseCase
import app.welronex.domain.usecase.feature.foryou.GetUserProfilesManualPagingUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase
import app.welronex.feature.chat.navigation.ChatNavigation
import app.welronex.feature.chat.ui.chat.state.ChatEvent
import app.welronex.feature.chat.ui.chat.state.ChatState
import app.welronex.model.remote.wallet.response.CoinPurchase
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.google.firebase.firestore.DocumentSnapshot
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val getPrivateChatListUseCase: GetPrivateChatListUseCase,
    val getCoinBundlesUseCase: GetCoinBundlesUseCase,
    val getForYouStreamsUseCase: GetForYouStreamsUseCase,
    val getWalletInfoUseCase: GetWalletInfoUseCase,
    val coinPurchaseUseCase: CoinPurchaseUseCase,
    val updateCoinPurchaseStatusUseCase: UpdateCoinPurchaseStatusUseCase,
    private val preferencesRepository: WelroNexPreferencesRepository,
    val privateChatFirebaseRepository: PrivateChatFirebaseRepository,
    val getUserProfilesManualPagingUseCase: GetUserProfilesManualPagingUseCase,
    private val presenceFirebaseRepository: PresenceFirebaseRepository,
    val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase
) : BaseViewModel<ChatState, ChatEvent>() {

    /** Cursor to fetch next chats page from Firestore */
    var lastDocument: DocumentSnapshot? = null
    /**
     * Holds at most one presence collector: startObservingPresence cancels the old job before
     * storing a new one, and onCleared cancels it.
     */
    private var presenceJob: Job? = null
    /**
     * Public var; leaveChatList cancels whatever job is stored here and sets it back to null, so
     * the same call is harmless when nothing is stored.
     */
    var privateChatListListeningJob: Job? = null
    override fun defaultState(): ChatState {
        return ChatState()
    }

    /**
     * Starts loading as soon as the ViewModel is created, so the screen does not depend on
     * OnInitScreen arriving first.
     */
    init {
        collectCurrentUser()
    }

    override fun onEvent(event: ChatEvent) {
        when (event) {
            is ChatEvent.NavigateToOtherScreen -> {
                // The route string doubles as the event key, and this variant also drops the back
                // stack.
                sendEvent(
                    UiEvent.NavigateAndRemoveBackStack(
                        route = event.route,
                        key = event.route
                    )
                )
            }

            is ChatEvent.NavigateToChatDetailsScreen -> viewModelScope.launch {
                // Runs inside a launched coroutine; the helper gets the ViewModel as its state
                // holder together with the event.
                asyncWithStateNavigateToChatDetails(this@ChatViewModel, event)
            }

            is ChatEvent.NavigateToDedicatedCallScreen -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = "dedicated_call_screen",
                        key = "dedicated_call_screen"
                    )
                )
            }

            is ChatEvent.NavigateToMessageRequestScreen -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ChatNavigation.MessageRequest.route,
                        key = ChatNavigation.MessageRequest.route
                    )
                )
            }

            is ChatEvent.NavigateToChatSearchScreen -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ChatNavigation.ChatSearch.route,
                        key = ChatNavigation.ChatSearch.route
                    )
                )
            }

            is ChatEvent.NavigateToNewMessageScreen -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ChatNavigation.NewMessage.route,
                        key = ChatNavigation.NewMessage.route
                    )
                )
            }

            is ChatEvent.GetActiveNowStreamsList -> {
                getForYouStreams()
            }

            is ChatEvent.GetPrivateChatList -> {
                getPrivateChatList()
            }

            is ChatEvent.GetCoinBundles -> {
                getCoinBundles()
            }

            is ChatEvent.GetWalletInfo -> {
                getWalletInfo()
            }

            is ChatEvent.PurchaseCoin -> {
                purchaseCoin(event.coinBundleId)
            }

            is ChatEvent.OnLeaveScreen -> {
                leaveChatList()
            }

            is ChatEvent.OnInitScreen -> {
                // Every call launches another collectCurrentUser coroutine, which repeats the full
                // load and starts one more listenToPrivateChatList coroutine.
                collectCurrentUser()
            }

            is ChatEvent.QueryChanged -> {
                // The query value is not read here; a query change only reruns the same
                // user-driven load as screen init.
                collectCurrentUser()
            }

            is ChatEvent.TrackAddCoinsButtonClicked -> {
                // Tracking fires only once currentUser is set; the balance becomes 0f when
                // walletInfo.second or its coinBalance is null.
                state.value.currentUser?.let { user ->
                    AnalyticsTracker.trackAddCoinsButtonClicked(
                        userId = user.id.toString(),
                        userName = user.name,
                        coinBalance = state.value.walletInfo.second?.coinBalance?.toFloat() ?: 0f,
                        sourceScreen = "Private chat"
                    )
                }
            }

            is ChatEvent.TrackCoinBundleInitiated -> {
                // Sends the same user fields and balance fallback as the add-coins event, plus the
                // bundle details carried by the event.
                state.value.currentUser?.let { user ->
                    AnalyticsTracker.trackCoinBundlePurchaseInitiated(
                        userId = user.id.toString(),
                        userName = user.name,
                        bundleId = event.bundleId,
                        bundleAmount = event.bundleAmount,
                        sourceScreen = "Private chat",
                        coinBalance = state.value.walletInfo.second?.coinBalance?.toFloat() ?: 0f,
                        isDiscounted = event.isDiscounted
                    )
                }
            }

            is ChatEvent.LoadNextPrivateChats -> {
                loadNextPrivateChats()
            }

            is ChatEvent.LoadNextFakeProfiles -> {
                loadNextFakeProfiles()
            }

            is ChatEvent.OnPaymentSuccess -> {
                // A successful payment zeroes the stored free call count via
                // resetCallAlreadyDoneFlag.
                resetCallAlreadyDoneFlag()
            }

            is ChatEvent.NavigateToChatPrivateRequest -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = "chat_details",
                        data = event.data,
                        key = "chat_details"
                    )
                )
            }
        }
    }

    private fun leaveChatList() {
        privateChatListListeningJob?.cancel()
        privateChatListListeningJob = null
    }

    /** Reads the stored user once, then loads the screen data and starts listening to the chat list */
    private fun collectCurrentUser() {
        // The whole sequence runs in one coroutine, so every step below waits for the first
        // suitable user value.
        viewModelScope.launch {
            // first suspends until a user with a non-zero id is emitted, then stops collecting, so
            // later user changes are not seen by this call.
            protoBuff.getUserState()
                .first { it.id != 0L }
                .let {
                    // Sets the loaded flag and the user first, then stores the id as a String in a
                    // second commit.
                    commit {
                        copy(
                            isUserLocalLoaded = true,
                            currentUser = it
                        )
                    }
                    commit {
                        copy(
                            protobufUserId = it.id.toString()
                        )
                    }
                    // Each of these calls launches its own coroutine without waiting, so only
                    // their start order is fixed, not their completion order.
                    getLatestUserProfile()
                    getWalletInfo()
                    getForYouStreams()
                    getPrivateChatList()
                    listenToPrivateChatList(it.id.toString())
                }
        }
    }

    /**
     * Forwards an activity-level navigation request, reusing the route as the key.
     */
    override fun navigateFromActivity(route: String, data: Any?) {
        sendEvent(
            UiEvent.NavigateFromActivity(
                route = route,
                data = data,
                key = route
            )
        )
    }

    /**
     * Each wrapper returns its Job, but onEvent ignores it, so these loads cannot be cancelled
     * individually from here.
     */
    private fun getForYouStreams(): Job = viewModelScope.launch {
        asyncWithStateGetForYouStreams(this@ChatViewModel)
    }

    private fun getPrivateChatList(): Job = viewModelScope.launch {
        asyncWithStateGetPrivateChatList(this@ChatViewModel)
    }
    /**
     * Public entry point that is also reached through the LoadNextPrivateChats event; this
     * ViewModel holds the lastDocument cursor.
     */
    fun loadNextPrivateChats(): Job = viewModelScope.launch {
        asyncWithStateLoadNextPrivateChats(this@ChatViewModel)
    }
    private fun listenToPrivateChatList(userId: String): Job = viewModelScope.launch {
        asyncWithStateListenToPrivateChatList(this@ChatViewModel, userId)
    }

    private fun getCoinBundles(): Job = viewModelScope.launch {
        asyncWithStateGetCoinBundles(this@ChatViewModel)
    }

    /**
     * Internal, and also called from collectCurrentUser and the GetWalletInfo event.
     */
    internal fun getWalletInfo(): Job = viewModelScope.launch {
        asyncWithStateGetWalletInfo(this@ChatViewModel)
    }

    private fun purchaseCoin(coinBundleId: Int): Job = viewModelScope.launch {
        asyncWithStatePurchaseCoin(this@ChatViewModel, coinBundleId)
    }

    internal fun updatePurchaseCoinStatus(coinPurchase: CoinPurchase): Job = viewModelScope.launch {
        // The task is built with the ViewModel in two argument positions plus the purchase, then
        // invoked at once.
        UpdatePurchaseCoinStatusTask(this@ChatViewModel, coinPurchase, this@ChatViewModel)()
    }

    /**
     * When called without arguments it asks for page 1 with 10 items.
     */
    internal fun fetchFakeProfiles(page: Int = 1, limit: Int = 10): Job = viewModelScope.launch {
        asyncWithStateFetchFakeProfiles(this@ChatViewModel, page, limit)
    }

    fun loadNextFakeProfiles() {
        // Nothing happens when the meta is null or hasNextPage is false or null.
        val pagination = state.value.fakeProfilesPaginationMeta
        if (pagination?.hasNextPage == true) {
            // A missing page counts as 0: page 2 requests page 3, and a null page requests page 1,
            // each with limit 6 instead of the default 10.
            val nextPage = (pagination.page ?: 0) + 1
            fetchFakeProfiles(page = nextPage, limit = 6)
        }
    }

    fun resetCallAlreadyDoneFlag() {
        viewModelScope.launch {
            // Reads the current user state once instead of waiting for a later value.
            val current = protoBuff.getUserState().first()

            // Only freeCallCount changes; every other field of the stored state is copied
            // unchanged.
            val isChanged = current.copy(
                freeCallCount = 0
            )
            // Clears the shared freeCallReceivers collection before the updated state is saved.
            StreamUtils.freeCallReceivers.clear()
            protoBuff.saveUserState(isChanged)
            SalsaLogger.d("Proto", "✅ Reset isCallAlreadyDone to false")
        }
    }

    /**
     * selfId is only logged; the presence stream is subscribed without it.
     */
    internal fun startObservingPresence(selfId: Long) {
        SalsaLogger.d("PresenceVM", "Starting presence observer for selfId=$selfId")

        // Cancelling first keeps repeated calls from stacking several listeners on the
        // online-users stream.
        presenceJob?.cancel()
        // Each emission goes to StartObservingPresenceCollector, which receives this ViewModel.
        presenceJob = viewModelScope.launch {
            presenceFirebaseRepository.listenToOnlineUsers()
                .collect(StartObservingPresenceCollector(this@ChatViewModel))
        }
    }

    /**
     * Launched from collectCurrentUser before the wallet and list loads.
     */
    private fun getLatestUserProfile(): Job = viewModelScope.launch {
        asyncWithStateGetLatestUserProfile(this@ChatViewModel)
    }

    /**
     * Marks the user as off the chat screen and stops the presence listener; other viewModelScope
     * coroutines end with the scope.
     */
    override fun onCleared() {
        super.onCleared()
        SalsaLogger.d("MainActivity.isUserOnChatScreen", "cleared")
        ChatScreenPresence.isUserOnChatScreen = false
        presenceJob?.cancel()
    }
}
