/*
 * Runs the For You screen: the live-stream feed for members and guests, the story feed with story
 * creation, unlocking, viewing and deletion, coin bundles and the wallet, follows, online-user
 * presence, and private video calls. The UI sends ForYouEvent values into onEvent. Each event
 * either commits a new ForYouState, sends a UiEvent, or launches a coroutine in viewModelScope.
 * Many of those coroutines call top-level helpers and pass this view model to them. All screen
 * data lives in the single state that commit replaces, and visibleUsersLimit and presenceJob are
 * shared between the presence observer and the event handlers. collectCurrentUser has to run
 * before the handlers that read currentUser (analytics, reporting, calls, online status), because
 * with no user loaded those handlers return early or skip their work.
 */
package app.welronex.feature.foryou.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.welronex.composeui.components.UserLiveItem
import app.welronex.composeui.components.privatecall.createAndRingCall
import app.welronex.composeui.extensions.StreamUtils
import app.welronex.core.common.utils.StreamVideoManager
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.designsystem.component.BottomBarVisibilityProvider
import app.welronex.core.network.Resource
import app.welronex.data.db.GuestPreferenceManager
import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository
import app.welronex.domain.repository.firebase.RemoteConfigRepository
import app.welronex.domain.repository.firebase.StreamFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsManualPagingUseCase
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsUseCase
import app.welronex.domain.usecase.feature.foryou.GetUserProfilesManualPagingUseCase
import app.welronex.domain.usecase.feature.foryouguest.GetGuestForYouStreamsManualPagingUseCase
import app.welronex.domain.usecase.feature.privatecall.InitiateCallUseCase
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase
import app.welronex.domain.usecase.feature.profile.GetAllFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetUserPhotosUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.feature.profile.SaveUserFcmTokenUseCase
import app.welronex.domain.usecase.feature.profile.SendNotificationUseCase
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase
import app.welronex.domain.usecase.firebase.presence.GetUserPresenceUseCaseForCall
import app.welronex.domain.usecase.firebase.presence.PushPresenceUserUseCase
import app.welronex.domain.usecase.firebase.remoteconfig.FetchRemoteConfigUseCase
import app.welronex.domain.usecase.gift.GetGiftsUseCase
import app.welronex.domain.usecase.story.CreatePrivateStoryUseCase
import app.welronex.domain.usecase.story.CreateStoryUseCase
import app.welronex.domain.usecase.story.DeactivateStoryUseCase
import app.welronex.domain.usecase.story.GetStoryFeedUseCase
import app.welronex.domain.usecase.story.GetUserStoriesUseCase
import app.welronex.domain.usecase.story.MarkStoryViewedUseCase
import app.welronex.domain.usecase.story.UnlockPremiumStoryUseCase
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase
import app.welronex.feature.auth.navigation.AuthNav
import app.welronex.feature.foryou.navigation.ForYouEventBus
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.feature.golive.navigation.GoLiveNavigation
import app.welronex.feature.profile.navigation.ProfileNavigation
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.common.SendNotificationRequest
import app.welronex.model.remote.privatecallresponse.InitiateCallRequest
import app.welronex.model.remote.wallet.response.CoinPurchase
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Hilt builds this view model with the application context and every use case and repository
 * below. Parameters marked internal can be read by any code in the same module. Private ones are
 * used only inside this class.
 */
@HiltViewModel
class ForYouViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getForYouStreamsUseCase: GetForYouStreamsUseCase,
    internal val getForYouStreamsManualPagingUseCase: GetForYouStreamsManualPagingUseCase,
    internal val getGuestForYouStreamsManualPagingUseCase: GetGuestForYouStreamsManualPagingUseCase,
    internal val preferencesRepository: WelroNexPreferencesRepository,
    internal val getCoinBundlesUseCase: GetCoinBundlesUseCase,
    internal val getWalletInfoUseCase: GetWalletInfoUseCase,
    internal val coinPurchaseUseCase: CoinPurchaseUseCase,
    internal val updateCoinPurchaseStatusUseCase: UpdateCoinPurchaseStatusUseCase,
    internal val saveUserFcmTokenUseCase: SaveUserFcmTokenUseCase,
    internal val getAllFollowingListUseCase: GetAllFollowingListUseCase,
    internal val protoBuff: WelroNexProtoDataStoreRepository,
    internal val streamFirebaseRepository: StreamFirebaseRepository,
    private val presenceFirebaseRepository: PresenceFirebaseRepository,
    internal val getUserProfilesManualPagingUseCase: GetUserProfilesManualPagingUseCase,
    internal val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    internal val followUserUseCase: FollowUserUseCase,
    internal val unFollowUserUseCase: UnFollowUserUseCase,
    private val getFollowingListUseCase: GetFollowingListUseCase,
    internal val privateChatFirebaseRepository: PrivateChatFirebaseRepository,
    internal val getGiftsUseCase: GetGiftsUseCase,
    internal val createStoryUseCase: CreateStoryUseCase,
    internal val createPrivateStoryUseCase: CreatePrivateStoryUseCase,
    internal val getStoryFeedUseCase: GetStoryFeedUseCase,
    internal val getUserStoriesUseCase: GetUserStoriesUseCase,
    private val unlockPremiumStoryUseCase: UnlockPremiumStoryUseCase,
    private val deactivateStoryUseCase: DeactivateStoryUseCase,
    private val markStoryViewedUseCase: MarkStoryViewedUseCase,
    private val sendNotificationUseCase: SendNotificationUseCase,
    private val fetchRemoteConfigUseCase: FetchRemoteConfigUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    internal val getUserPhotosUseCase: GetUserPhotosUseCase,
    private val initiateCallUseCase: InitiateCallUseCase,
    private val getUserPresenceUseCaseForCall: GetUserPresenceUseCaseForCall,

    internal val pushPresenceUserUseCase: PushPresenceUserUseCase
) : BaseViewModel<ForYouState, ForYouEvent>() {

    // Holds the one running presence observer. startObservingPresence cancels and replaces it, and
    // onCleared cancels it.
    private var presenceJob: Job? = null
    // Caps how many online users are shown. It starts at 20 and grows by 20 on each
    // LoadMoreOnlineUsers, so one load-more raises it to 40. Because it is a StateFlow combined
    // into the presence stream, each change re-filters the latest presence list at once.
    private val visibleUsersLimit = MutableStateFlow(20)
    private var getNextUserStoriesJob: Job? = null

    // Each block below starts its own coroutine, so the guest flag, the event bus, the gift list,
    // page 1 of the story feed and the remote config all load concurrently rather than in the
    // order written.
    init {
        viewModelScope.launch {
            // The preference manager is built from the application context. Its flow is collected
            // for as long as viewModelScope lives, and each value is copied into isGuestUser.
            GuestPreferenceManager(context).isGuestUser().collect { isGuest ->
                commit { copy(isGuestUser = isGuest) }
            }
        }
        viewModelScope.launch {
            // Every bus trigger reloads page 1 of the story feed, then is handled.
            ForYouEventBus.trigger.collect {
                loadStoryFeed()
                // loadStoryFeed only launches the reload and returns, so the trigger reaches
                // ForYouTriggerCollector without waiting for the feed to arrive.
                ForYouTriggerCollector(this@ForYouViewModel).emit(it)
            }
        }
        getGiftList()
        loadStoryFeed()
        viewModelScope.launch {
            // The fetch is invoked first, so the show_reel_tab read in fetchRemoteConfig starts
            // only after this call returns.
            fetchRemoteConfigUseCase()
            fetchRemoteConfig()
        }
    }

    // Reads the first stored registration flag on the IO dispatcher. Both false and null count as
    // not registered, and either one starts a token save in a separate coroutine.
    internal fun ensureFcmRegistrationHighPriority() {
        viewModelScope.launch(Dispatchers.IO) {
            val isRegistered = preferencesRepository.isFcmRegistered().first()
            if (isRegistered != true) {
                SalsaLogger.d("FCM", "🔔 FCM not registered → saving token")
                saveUserFcmToken()
            } else {
                SalsaLogger.d("FCM", "✅ FCM already registered")
            }
        }
    }

    // The state the base class starts from before any event or load.
    override fun defaultState() = ForYouState()

    // Runs on the caller's thread. Handlers that only commit state or send a UiEvent finish here,
    // and network or storage work is launched into viewModelScope.
    override fun onEvent(event: ForYouEvent) {
        when (event) {
            is ForYouEvent.SetUserId -> {
                // Only a non-null id is stored. A null id leaves any earlier deep-link id in
                // place.
                event.deepLinkUserId?.let { userId ->
                    commit { copy(deepLinkUserId = userId) }
                }
            }

            is ForYouEvent.GetStreamsList -> {
                // A fresh load clears the deep-link id and the old streams and raises both loading
                // flags before page 1 is requested. Page 1 is the default of getForYouStreams.
                commit {
                    copy(
                        deepLinkUserId = null,
                        newStreamsList = emptyList(),
                        isInitLoading = true,
                        fetchingPage = true
                    )
                }
                getForYouStreams()
            }

            is ForYouEvent.GetNextStreamsList -> {
                // Paging needs hasNextPage to be true, so null or false requests nothing. The next
                // page is the stored page plus one: stored page 2 requests 3, and a null page
                // requests 1.
                if (state.value.paginationMeta.hasNextPage == true) {
                    commit { copy(fetchingPage = true) }
                    val nextPage = (state.value.paginationMeta.page ?: 0) + 1
                    SalsaLogger.d("CJ", "getForYouStreams: $nextPage")
                    getForYouStreams(nextPage)
                }
            }

            is ForYouEvent.NavigateToOtherScreen -> sendEvent(
                UiEvent.NavigateAndRemoveBackStack(
                    event.route,
                    null,
                    event.route
                )
            )

            ForYouEvent.NavigateToGoLive -> {
                // With no current user loaded, both the id and the name are written as the text
                // "null", since toString is called on a nullable value.
                AnalyticsTracker.trackGoLiveButtonClickedEvent(
                    userId = state.value.currentUser?.id.toString(),
                    userName = state.value.currentUser?.name.toString(),
                    sourceScreen = "For you page"
                )
                sendEvent(
                    UiEvent.Navigate(
                        GoLiveNavigation.GetReady.route,
                        null,
                        GoLiveNavigation.GetReady.route
                    )
                )
            }

            is ForYouEvent.NavigateToOthersProfile -> sendEvent(
                UiEvent.Navigate(
                    route = ProfileNavigation.OthersProfile.route,
                    data = event.deepLinkUserId,
                    ProfileNavigation.OthersProfile.route
                )
            )

            is ForYouEvent.GetCoinBundles -> getCoinBundles()
            is ForYouEvent.GetWalletInfo -> getWalletInfo()
            is ForYouEvent.PurchaseCoin -> purchaseCoin(event.coinBundleId)
            is ForYouEvent.OpenCoinBottomSheet -> {
                // coinList.first is a Boolean. Bundles are fetched only when it is false, and the
                // sheet opens at once without waiting for the fetch.
                if (!state.value.coinList.first) getCoinBundles()
                commit { copy(showCoinBottomSheet = true) }
            }

            //AnalyticsTracked
            is ForYouEvent.TrackAddCoinsButtonClicked -> {
                // This return leaves onEvent, so no event is tracked when no user is loaded.
                val user = state.value.currentUser ?: return
                val wallet = state.value.walletInfo.second
                AnalyticsTracker.trackAddCoinsButtonClicked(
                    userId = user.id.toString(),
                    userName = user.name,
                    coinBalance = wallet?.coinBalance?.toFloat() ?: 0f,
                    sourceScreen = "For you page"
                )
            }

            is ForYouEvent.TrackCoinBundleInitiated -> {
                // Unlike the add-coins case, a missing user only skips the tracking call here.
                val user = state.value.currentUser
                val wallet = state.value.walletInfo.second
                if (user != null) {
                    AnalyticsTracker.trackCoinBundlePurchaseInitiated(
                        userId = user.id.toString(),
                        userName = user.name,
                        bundleId = event.bundleId,
                        bundleAmount = event.bundleAmount,
                        sourceScreen = "For you page",
                        coinBalance = wallet?.coinBalance?.toFloat() ?: 0f,
                        isDiscounted = event.isDiscounted
                    )
                }
            }

            is ForYouEvent.NavigateToChatPrivateRequest -> {
                sendEvent(UiEvent.Navigate("chat_details", event.data, "chat_details"))
            }

            is ForYouEvent.FollowUnfollowUser -> {
                // isFollowing of false or null leads to a follow, and true leads to an unfollow.
                followUnfollowLogic(event.user, state.value.isFollowing != true)
            }

            is ForYouEvent.LoadFakeProfileNextPage -> loadNextFakeProfiles()
            is ForYouEvent.CheckFakeUser -> {
                // The user is stored paired with true. The photo fetch and the follow check are
                // then launched side by side.
                commit { copy(user = true to event.user) }
                getUserPhotos()
                followCheck()
            }
            is ForYouEvent.OnPaymentSuccess -> {
                // A successful payment clears the stored free-call data through
                // resetCallAlreadyDoneFlag.
                resetCallAlreadyDoneFlag()}

            is ForYouEvent.CheckForIsGuestUser -> {
                // This uses the Context carried by the event, not the injected application
                // context.
                val guestUserPrefs = GuestPreferenceManager(event.context)
                viewModelScope.launch { checkForIsGuestUser(guestUserPrefs) }
            }

            is ForYouEvent.NavigateToLogin -> {
                sendEvent(UiEvent.Navigate(AuthNav.Root.route, null, AuthNav.Root.route))
            }

            is ForYouEvent.GetGuestStreamsList -> {
                // Same reset as GetStreamsList, followed by the guest version of page 1.
                commit {
                    copy(
                        deepLinkUserId = null,
                        newStreamsList = emptyList(),
                        isInitLoading = true,
                        fetchingPage = true
                    )
                }
                getGuestForYouStreams()
            }

            is ForYouEvent.CreateStory -> {
                // A premium gift sends the story through the private path with the gift id.
                // Without one, the story is created with only its privacy and file.
                if (event.isPremiumGiftSelected) {
                    SalsaLogger.d(
                        "CreateStory",
                        "CreateStory line no 295 ${event.isPremiumGiftSelected}"
                    )
                    createPrivateStory(event.privacy, event.file, event.giftId)
                } else {
                    createStory(event.privacy, event.file)
                }
            }

            ForYouEvent.GetStoryFeed -> {
                // The old feed is cleared before page 1 is reloaded, so stale items are not shown
                // alongside the new ones.
                commit {
                    copy(storyFeed = emptyList())
                }
                loadStoryFeed()
            }

            ForYouEvent.GetNextStoryFeed -> {
                loadNextStoryFeed()
            }

            is ForYouEvent.LoadUserStories -> {
                loadUserStories(event.userId)
            }


            is ForYouEvent.SendGiftForStory -> {
                sendGiftForStory(event.storyId, event.gift)
            }

            is ForYouEvent.DeleteStory -> {
                deleteStory(event.storyId)
            }

            is ForYouEvent.MarkStoryViewed -> {
                markStoryViewed(event.storyId)
            }

            is ForYouEvent.OnSendMessage -> {
                // The snackbar is sent before the send is launched, so it appears whatever the
                // send's outcome.
                sendEvent(UiEvent.ShowSnackBar("message sent"))
                sendMessageText(event.message)
            }

            is ForYouEvent.SetStoryChatReceiver -> {
                // The triple holds id, name and avatar in that order. reportUser reads the id from
                // its first slot as the reported user.
                commit {
                    copy(storyChatReceiver = Triple(event.userId, event.userName, event.avatarUrl))
                }
            }


            is ForYouEvent.ClearUserStories -> {
                commit { copy(userStories = emptyList()) }
            }

            // Same fetch-then-read order as in init, run on demand.
            ForYouEvent.FetchRemoteConfig -> viewModelScope.launch {
                fetchRemoteConfigUseCase()
                fetchRemoteConfig()
            }

            is ForYouEvent.HandleChatDeepLink -> {
                // The chat destination gets a ChatInfo built from the receiver id alone.
                sendEvent(UiEvent.Navigate("chat_details", ChatInfo(event.receiversUserId), "chat_details"))
            }

            // A reply goes to the story owner's chat, like OnSendMessage; closing the reply box
            // leaves nothing to undo.
            is ForYouEvent.OnReply -> sendMessageText(event.message)
            ForYouEvent.OnReplyClose -> Unit

            is ForYouEvent.ReportUser -> reportUser(event.rsn)

            is ForYouEvent.StartPrivateCall -> {
                startPrivateCallWithReceiver(event.userId, event.balance)
            }

            is ForYouEvent.HandleStoryDeepLink -> handleStoryDeepLink(event.storyId)

            is ForYouEvent.SetUserOnline -> {
                updateOnlineStatus(event.isOnline)
            }

            is ForYouEvent.ToggleOnlineStatus -> {
                // Flips the locally stored flag. updateOnlineStatus then persists the new value
                // and syncs remote presence.
                updateOnlineStatus(!state.value.isCreatorOnline)
            }

            is ForYouEvent.LoadMoreOnlineUsers -> {
                // Raising the limit makes the running presence observer re-emit with more items.
                // No network call is made here.
                visibleUsersLimit.value += 20
            }
        }
    }

    // followed means the user should now be followed, as decided in onEvent. false unfollows
    // instead.
    private fun followUnfollowLogic(
        user: UserEntity, followed: Boolean
    ) {
        println("ForYouViewModel.followUnfollowLogic ... $followed")
        if (followed) followUser(user) else unFollowUser(user)
    }

    /** Fetch current User value from ProtoBuff using getUserState */
    internal fun collectCurrentUser() {
        viewModelScope.launch {
            // Suspends until the stored user is non-null. The steps after it run in order: store
            // the user, launch the wallet fetch, store the id as text, read the online flag, then
            // launch the profile refresh.
            val protoUser = protoBuff.getUserState().first { it != null }!!
            commit {
                copy(
                    currentUser = protoUser,
                    isUserLocalLoaded = true
                )
            }
            getWalletInfo()
            commit {
                copy(protobufUserId = protoUser.id.toString())
            }
            // A missing stored flag counts as online.
            val isOnline = preferencesRepository.getIsCreatorOnline().first() ?: true
            commit { copy(isCreatorOnline = isOnline) }
            getLatestUserProfile()
            SalsaLogger.d("userEntity", " line no 259 ${protoUser.id}")
            SalsaLogger.d("userEntity", " line no 249 ${protoUser.allowToSeeOnlineUsers}")
        }
    }

    // Calls the top-level overload that takes this view model. It returns the launched Job.
    private fun getLatestUserProfile() =
        viewModelScope.launch { getLatestUserProfile(this@ForYouViewModel) }

    // The flag is written both to state and to BottomBarVisibilityProvider.showReel, so code
    // reading the provider sees it without this view model's state.
    private fun fetchRemoteConfig() {
        viewModelScope.launch {
            val showReelTab = remoteConfigRepository.getBoolean("show_reel_tab")
            commit { copy(showReelTab = showReelTab) }
            BottomBarVisibilityProvider.showReel = showReelTab
            SalsaLogger.d("RemoteConfig", "showReelTab = $showReelTab")
        }
    }

    // Sends a NavigateFromActivity event with the given route as both destination and key.
    override fun navigateFromActivity(route: String, data: Any?) {
        sendEvent(UiEvent.NavigateFromActivity(route, data, route))
    }

    // Each of these wrappers launches one helper call in viewModelScope and returns its Job. Pages
    // default to 1.
    internal fun getForYouStreams(page: Int = 1) = viewModelScope.launch { getForYouStreams(page, this@ForYouViewModel) }

    internal fun getGuestForYouStreams(page: Int = 1) = viewModelScope.launch { getForYouGuestStreams(page, this@ForYouViewModel) }

    // Fake profiles load 6 per page unless told otherwise.
    internal fun fetchFakeProfiles(page: Int = 1, limit: Int = 6) = viewModelScope.launch { getFakeProfiles(this@ForYouViewModel, page, limit) }

    private fun getUserPhotos() = viewModelScope.launch { getUserPhotos(this@ForYouViewModel) }

    private fun getCoinBundles() = viewModelScope.launch { getCoinBundle(this@ForYouViewModel) }

    internal fun getWalletInfo() = viewModelScope.launch { getUserWalletInfo(this@ForYouViewModel) }

    private fun purchaseCoin(coinBundleId: Int) =
        viewModelScope.launch { getPurchaseCoin(this@ForYouViewModel, coinBundleId) }

    internal fun updatePurchaseCoinStatus(
        coinPurchase: CoinPurchase
    ) = viewModelScope.launch { updateCoinPurchaseStatus(this@ForYouViewModel, coinPurchase) }

    internal fun getAllFollowingList() = viewModelScope.launch { getAllFollowingLists(this@ForYouViewModel) }

    private fun saveUserFcmToken() = viewModelScope.launch { saveFcmToken(this@ForYouViewModel) }

    // Cancels any earlier observer, so only one collector runs. It then combines the live online
    // list with visibleUsersLimit, so a change to either one recomputes the result. The caller's
    // own id is filtered out before takePresenceItems is applied with the limit.
    internal fun startObservingPresence(selfId: Long) {
        SalsaLogger.d("PresenceVM", "Starting presence observer for selfId=$selfId")
        presenceJob?.cancel()
        presenceJob = viewModelScope.launch {
            // Each list becomes a Success. If the upstream throws, catch emits one Error with the
            // exception message and the flow then completes, so observing stops until this method
            // is called again.
            presenceFirebaseRepository.listenToOnlineUsers()
                .combine(visibleUsersLimit) { list, limit ->
                    list.filter { it.id != selfId }.takePresenceItems(limit)
                }
                .map<List<UserLiveItem>, Resource<List<UserLiveItem>>> { Resource.Success(it) }
                .catch { emit(Resource.Error(message = it.message.orEmpty())) }
                .collect { presenceResult ->
                    when (presenceResult) {
                        is Resource.Success -> {
                            val onlineUsers = presenceResult.data.orEmpty()
                            SalsaLogger.d("PresenceVM", "Online users fetched: ${onlineUsers.size}")

                            // hasMoreUsers is true only when the list filled the limit exactly.
                            // With a limit of 20, 20 users gives true and 13 gives false.
                            commit {
                                copy(
                                    onlineUsers = onlineUsers,
                                    hasMoreUsers = onlineUsers.size == visibleUsersLimit.value
                                )
                            }

                            if (onlineUsers.isNotEmpty()) {
                                // Profile lookup runs only for a non-empty list.
                                getFollowedUserProfiles(onlineUsers)
                            } else {
                                SalsaLogger.d("PresenceVM", "Online user list is empty, no profiles to fetch")
                            }
                        }

                        is Resource.Error -> {
                            SalsaLogger.e("PresenceVM", "Error fetching online users: ${presenceResult.message}")
                            // A null message falls back to a fixed text.
                            sendEvent(
                                UiEvent.ShowSnackBar(
                                    presenceResult.message ?: "Unknown error fetching online users"
                                )
                            )
                        }
                        is Resource.Loading -> {
                            SalsaLogger.d("PresenceVM", presenceResult.toString())
                    }
                }
            }
        }
    }


    // Launches the follow-state check for the user stored by CheckFakeUser.
    internal fun followCheck() = viewModelScope.launch { getUserFollowedList(this@ForYouViewModel) }

    private fun followUser(user: UserEntity) =
        viewModelScope.launch { getFollowUser(this@ForYouViewModel, user) }

    private fun unFollowUser(user: UserEntity) =
        viewModelScope.launch { getUnFollowUser(this@ForYouViewModel, user) }

    // Nothing is loaded when meta is null or hasNextPage is not true. Otherwise the next page is
    // the stored page plus one, with a null page giving 1.
    fun loadNextFakeProfiles() {
        val meta = state.value.fakeProfilesPaginationMeta
        if (meta?.hasNextPage == true) fetchFakeProfiles((meta.page ?: 0) + 1)
    }

    private fun createStory(privacy: String, file: File) =
        viewModelScope.launch { createNewStory(this@ForYouViewModel, privacy, file) }

    private fun createPrivateStory(privacy: String, file: File, giftId: Int) =
        viewModelScope.launch {
            createNewPrivateStory(
                this@ForYouViewModel,
                privacy,
                file,
                giftId
            )
        }

    // Takes the first stored user state and saves a copy with freeCallCount set to 0. It then
    // empties StreamUtils.freeCallReceivers in memory. Other fields of the stored user keep their
    // values.
    fun resetCallAlreadyDoneFlag() {
        viewModelScope.launch {
            val currentUserEntity = protoBuff.getUserState().first()

            val resetEntity = currentUserEntity.copy(
                freeCallCount = 0
            )

            protoBuff.saveUserState(resetEntity)

            StreamUtils.freeCallReceivers.clear()

            SalsaLogger.d("Proto", "✅ Reset isCallAlreadyDone to false")
        }
    }

    private fun getGiftList() = viewModelScope.launch { getGifts(this@ForYouViewModel) }


    // Defaults to page 1 with 10 items. isNextPage is passed to the helper unchanged.
    internal fun loadStoryFeed(page: Int = 1, limit: Int = 10, isNextPage: Boolean = false) =
        viewModelScope.launch { getStoryFeedFeedList(this@ForYouViewModel, isNextPage, page, limit) }

    // Replaces userStories with the nested list from the response, or with an empty list when any
    // level is null. Loading and error results leave the current stories as they are.
    fun loadUserStories(userId: Long) =
        viewModelScope.launch {
            getUserStoriesUseCase(userId).collect { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        commit {
                            copy(userStories = result.data.data?.data ?: emptyList())
                        }
                    }
                    is Resource.Error -> {}
                }
            }
        }

    // Checks the cached wallet before any request. A missing wallet counts as a balance of 0, so
    // any priced gift opens the coin sheet and stops here.
    private fun sendGiftForStory(storyId: String, gift: GiftEntity) {
        viewModelScope.launch {
            val coinBalance = state.value.walletInfo.second?.coinBalance ?: 0

            if (coinBalance < gift.giftPrice) {
                commit { copy(showCoinBottomSheet = true) }
                sendEvent(UiEvent.ShowSnackBar("You don’t have enough coins. Please recharge now."))

                return@launch
            }

            // The balance is lowered before the server answers. A balance of 50 with a 30-coin
            // gift shows 20 right away.
            val newBalance = coinBalance - gift.giftPrice

            commit {
                copy(
                    isStoryUnlocking = true,
                    storyUnlockSuccess = false,
                    walletInfo = state.value.walletInfo.copy(
                        second = state.value.walletInfo.second?.copy(
                            coinBalance = newBalance
                        )
                    )
                )
            }
            // On success the balance is committed again from the same captured starting value, so
            // it stays at 20 in the example, and only the story with the matching id is marked
            // unlocked.
            unlockPremiumStoryUseCase(storyId).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val prev = state.value.walletInfo.second
                        if (prev != null) {
                            commit {
                                copy(
                                    walletInfo = walletInfo.copy(
                                        second = prev.copy(coinBalance = coinBalance - (gift.giftPrice))
                                    )
                                )
                            }
                        }
                        commit {
                            copy(
                                isStoryUnlocking = false,
                                storyUnlockSuccess = true,
                                userStories = state.value.userStories.map {
                                    // Only the matching story is unlocked.
                                    if (it.id == storyId) it.copy(isUnlocked = true) else it
                                },
                            )
                        }
                    }

                    is Resource.Error -> {
                        // An error clears only the unlocking flag.
                        commit { copy(isStoryUnlocking = false) }
                    }

                    is Resource.Loading -> {
                        commit { copy(isStoryUnlocking = true) }
                    }
                }
            }
        }
    }

    // Raises the deleting flag before the request, and every result clears it except Loading.
    private fun deleteStory(storyId: String) {
        viewModelScope.launch {
            commit { copy(isStoryDeleting = true) }
            deactivateStoryUseCase(storyId).collect { result ->
                when (result) {
                    is Resource.Success -> {

                        // The deleted story leaves the open user's stories.
                        commit { copy(isStoryDeleting = false, userStories = userStories.filterNot { it.id == storyId }) }

                    }
                    is Resource.Error -> commit { copy(isStoryDeleting = false) }
                    is Resource.Loading -> commit { copy(isStoryDeleting = true) }
                }
            }
        }
    }

    private fun markStoryViewed(storyId: String) {
        viewModelScope.launch {
            markStoryViewedUseCase(storyId).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // The view count is bumped locally by 1 only after the server accepts the
                        // view. An error leaves the stories untouched.
                        commit {
                            copy(userStories = state.value.userStories.map {
                                if (it.id == storyId) it.copy(
                                    viewed = true, viewCount = it.viewCount + 1
                                )
                                else it
                            })
                        }
                    }
                    is Resource.Error -> {
                        SalsaLogger.e("ForYouVM", "ForYouVM.markStoryViewed() -> Error: ${result.message}")
                    }
                    is Resource.Loading -> Unit
                }
            }
        }
    }

    private fun loadNextStoryFeed() =
        viewModelScope.launch { getNextStoryFeedFeedList(this@ForYouViewModel) }

    private fun sendMessageText(message: String) =
        viewModelScope.launch { sendMessageTexts(this@ForYouViewModel, message) }

    // A receiver id of zero or less is rejected before any request is built. A null deep link is
    // sent as an empty string, and the results are only logged.
    internal fun sendNotification(
        receiverId: Long,
        title: String,
        message: String,
        imgUrl: String,
        deepLinkUrl: String? = null
    ) {
        if (receiverId <= 0) {
            SalsaLogger.e("Notification", "Invalid receiver ID")
            return
        }

        val request = SendNotificationRequest(
            receiverId = receiverId,
            title = title,
            message = message,
            imgUrl = imgUrl,
            deepLinkUrl = deepLinkUrl ?: "",
        )

        viewModelScope.launch {
            sendNotificationUseCase(request).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        SalsaLogger.d(
                            "ForYouVm",
                            "ForYouVm.sendNotification() -> Notification sent $receiverId"
                        )
                    }

                    is Resource.Error -> {
                        SalsaLogger.e(
                            "ForYouVm",
                            "ForYouVm.sendNotification() Error: ${result.message}"
                        )
                    }

                    Resource.Loading -> Unit
                }
            }
        }
    }

    // Sorting makes the id independent of argument order: (42, 7) and (7, 42) both give "7_42".
    internal fun generateChatId(userId1: Long, userId2: Long): String {
        val ids = listOf(userId1, userId2).sorted()
        return "${ids[0]}_${ids[1]}"
    }

    // Checks the caller, the receiver's profile, the creator rule, the receiver's presence and the
    // call limits, then asks the server for a call id and rings the call with both members. Each
    // failed check shows a message and then sends UiEvent.Success. The balance text comes from the
    // event, and anything that does not parse becomes 0.0.
    private fun startPrivateCallWithReceiver(receiverId: Long, balance: String) {
        // 0. Convert Balance.
        val balanceDouble = balance.toDoubleOrNull() ?: 0.0
        SalsaLogger.d("ForYouVM", "lineLog startPrivateCallWithReceiver() receiverId=$receiverId receiverPresenceBalance=$balanceDouble")


        viewModelScope.launch {
            SalsaLogger.d("ForYouVM", "lineLog Launching viewModelScope")
            sendEvent(UiEvent.ShowLoading())

            // 1. Get Caller Info (could be creator or user) from current UI state
            val callerUser = state.value.currentUser
            val wallet = state.value.walletInfo.second
            val walletBalance = wallet?.coinBalance ?: 0

            SalsaLogger.d("ForYouVM", "lineLog callerUser=${callerUser?.id} walletBalance=${wallet?.coinBalance}")

            if (callerUser == null) {
                SalsaLogger.d("ForYouVM", "lineLog callerUser is null")
                sendEvent(UiEvent.ShowSnackBar("Caller not available"))
                sendEvent(UiEvent.Success)
                return@launch
            }

            // 2. Get Receiver Info (fetch via API)
            SalsaLogger.d("ForYouVM", "lineLog Fetching receiver profile for $receiverId")
            // Waits for the first result that is not Loading. Any result other than Success leaves
            // the receiver null and ends the call attempt.
            val profileResResult = getUserProfileByUserIdUseCase(receiverId)
                .first { it !is Resource.Loading }

            SalsaLogger.d("ForYouVM", "lineLog profileRes=$profileResResult")

            val receiverInfo = if (profileResResult is Resource.Success) {
                profileResResult.data.also {
                    SalsaLogger.d("ForYouVM", "lineLog receiverInfo fetched: ${it?.id}")
                }
            } else null
            if (receiverInfo == null) {
                SalsaLogger.d("ForYouVM", "lineLog receiverInfo is null")
                sendEvent(UiEvent.ShowSnackBar("Receiver info not available"))
                sendEvent(UiEvent.Success)
                return@launch
            }

            // Block creator-to-creator calls
            if (callerUser.useReceiverBalance == true && receiverInfo.useReceiverBalance == true) {
                SalsaLogger.d("ForYouVM", "lineLog Creator can't call creator")
                sendEvent(UiEvent.ShowToast("Creator can't call creator"))
                sendEvent(UiEvent.Success)
                return@launch
            }

            // 3. Roles
            val callerId = callerUser.id.toString()
            val calleeId = receiverId.toString()
            val ratePerMin = receiverInfo.ratePerMin ?: 0
            val useReceiverBalance = callerUser.useReceiverBalance == true
            val receiverUseReceiverBalance = receiverInfo.useReceiverBalance == true
            // May be null when no flag is set. It is passed into the billing data unchanged.
            val callerIsHost = state.value.currentUser?.useReceiverBalance


            // Rate is taken from whichever side is the creator
            val creatorUser = when {
                callerUser.useReceiverBalance == true -> {
                    SalsaLogger.d("BalaceJoDeductKrnaH", "314    ${callerUser.ratePerMin}")
                    callerUser
                }
                else -> {
                    SalsaLogger.d("BalaceJoDeductKrnaH", "314    ${receiverInfo.ratePerMin}")
                    receiverInfo
                }
            }

            SalsaLogger.d("BalaceJoDeductKrnaH", "line 318 creatorUser    $creatorUser")


            val ratePerMinCreator = creatorUser.ratePerMin ?: 0

            SalsaLogger.d("ForYouVM", "lineLog callerId=$callerId calleeId=$calleeId ratePerMin=$ratePerMin")


            // 4. Validate presence before initiating call
            SalsaLogger.d("ForYouVM", "lineLog Checking receiver presence for $calleeId")
            // Only the exact text "Online" passes. Any other casing, another status, or a null
            // presence ends the attempt with a toast.
            val presenceStatus = getUserPresenceUseCaseForCall(calleeId)
            SalsaLogger.d("ForYouVM", "lineLog presenceStatus=$presenceStatus")

            if (presenceStatus?.status != "Online") {
                SalsaLogger.d("ForYouVM", "lineLog Receiver is not online")
                sendEvent(UiEvent.ShowToast("The user is unavailable. You can chat here until they’re available again."))
                sendEvent(UiEvent.Success)
                return@launch
            }


            SalsaLogger.d("ForYouVM", "lineLog Fetching currentUserState from protoBuff")
            // Suspends until a stored user state exists, then reads the free-call counters from
            // it.
            val currentUserState = protoBuff.getUserState().first { it != null }!!

            SalsaLogger.d("ForYouVM", "lineLog walletBalance=$walletBalance freeCallCount=${currentUserState.freeCallCount}")


            val isCreator = callerUser.useReceiverBalance == true
            SalsaLogger.d("ForYouVM", "lineLog isCreator=$isCreator")


            // 5. Call-limit checks based on balance
            // Case 1: Creator with balance < rate
            if (isCreator && balanceDouble < (callerUser.ratePerMin ?: 0)) {
                val callCount = currentUserState.creatorFreeCallCounts[receiverId] ?: 0
                SalsaLogger.d("ForYouVM", "lineLog Creator logic: count=$callCount")
                if (callCount >= 2) {
                    SalsaLogger.d("ForYouVM", "lineLog Creator call limit reached")
                    sendEvent(UiEvent.ShowSnackBar("You can call this user only 2 times."))
                    sendEvent(UiEvent.Success)
                    return@launch
                }
            }

            // Case 2: User with balance > 30 → assume paid call, unlimited
            else if (walletBalance > 30) {
                SalsaLogger.d("ForYouVM", "lineLog User has enough balance (> 30)")
                // Allow unlimited, no check
            }

            // Case 3: Free call rules for low-balance users
            else {
                val freeCallCount = currentUserState.freeCallCount ?: 0
                SalsaLogger.d("ForYouVM", "lineLog Free call logic: freeCallCount=$freeCallCount")

                // Total free calls limit exceeded
                if (freeCallCount >= 3) {
                    SalsaLogger.d("ForYouVM", "lineLog Free calls used up")
                    sendEvent(UiEvent.ShowSnackBar("You’ve used all 3 free calls. Kindly recharge to continue calling."))
                    sendEvent(UiEvent.Success)
                    return@launch
                }

                // Already used free call with this receiver
                if (currentUserState.freeCallReceiversIds.contains(receiverId)) {
                    SalsaLogger.d("ForYouVM", "lineLog Free call already used with this receiver")
                    sendEvent(UiEvent.ShowSnackBar("You’ve already used your free call with this user."))
                    sendEvent(UiEvent.Success)
                    return@launch
                }
            }

            // 6. Initiate call via API
            val request = InitiateCallRequest(
                callerId = callerId.toLong(),
                receiverId = receiverId
            )
            SalsaLogger.d("ForYouVM", "lineLog Initiating call via use case: $request")

            // The use case returns a single Resource rather than a flow. Success closes the coin
            // sheet and the call setup continues.
            val result = initiateCallUseCase(request)
            SalsaLogger.d("ForYouVM", "lineLog initiateCallUseCase result=$result")
            when (result) {
                is Resource.Success -> {
                    SalsaLogger.d("ForYouVM", "lineLog initiateCallUseCase Success")
                    commit {
                        copy(
                            showCoinBottomSheet = false
                        )
                    }
                }

                is Resource.Error -> {
                    SalsaLogger.d("ForYouVM", "lineLog initiateCallUseCase Error: ${result.message}")
                    sendEvent(UiEvent.ShowSnackBar(result.message ?: "Failed to start private call."))
                    sendEvent(UiEvent.Success)
                    return@launch
                }

                Resource.Loading -> {
                    SalsaLogger.d("ForYouVM", "lineLog initiateCallUseCase Loading")
                    return@launch
                }
            }

            // 7. Prepare call metadata
            val callId = (result as? Resource.Success)?.data?.callId ?: ""
            SalsaLogger.d("ForYouVM", "lineLog callId=$callId")

            // The custom payload carries caller and receiver identity, billing and chat details.
            // Billing uses the creator's rate from above and the currency INR. The chat id puts
            // the caller id first, followed by the receiver id.
            val customData = mapOf(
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
                    "callingBalance" to (wallet?.coinBalance ?: 0),
                    "ratePerMinute" to ratePerMinCreator,
                    "currency" to "INR",
                    "useReceiverBalance" to useReceiverBalance,
                    "receiverUseReceiverBalance" to receiverUseReceiverBalance,
                    "callerIsHost" to callerIsHost
                ),
                "chat" to mapOf(
                    "chatId" to "${callerUser.id}_$receiverId",
                    "conversationType" to "private_call"
                )
            )


            SalsaLogger.d("ForYouVM", "lineLog Checking if StreamVideoManager is initialized")
            // The video client is checked only after the server call has been made, so the server
            // request is already sent if this check fails.
            if (!StreamVideoManager.isInitialized()) {
                SalsaLogger.d("ForYouVM", "lineLog StreamVideoManager NOT initialized")
                sendEvent(UiEvent.ShowToast("Stream Video is not initialized"))
                sendEvent(UiEvent.Success)
                return@launch
            }

            SalsaLogger.d("ForYouVM", "lineLog StreamVideoManager is initialized, calling createAndRingCall")
            // Both members are given as string ids, with the caller first.
            val call = createAndRingCall(
                streamVideo = StreamVideoManager.instance(),
                type = "default",
                id = callId,
                memberIds = listOf(callerId, calleeId),
                custom = customData
            )

            call.get()

            SalsaLogger.d("ForYouVM", "lineLog trackPrivateCallInitiated")
            // Tracked only after ringing. A missing wallet makes the recorded balance the text
            // "null".
            AnalyticsTracker.trackPrivateCallInitiated(
                userId = callerUser.id.toString(),
                userName = callerUser.name,
                creatorId = receiverInfo.id.toString(),
                creatorName = receiverInfo.name,
                sourceScreen = "For You Screen",
                coinBalance = wallet?.coinBalance.toString(),
                callPrice = ratePerMinCreator.toString(),
                calledBack = false,
                callType = "video"
            )
            sendEvent(UiEvent.Success)
        }
    }

    // The reported user is the owner of the stories being viewed.
    private fun reportUser(reason: String) {
        // Both the reporter and the story owner must be known, or nothing is sent and no snackbar
        // appears. The snackbar follows once reportUser returns, and its result is not checked.
        val reporterId = state.value.currentUser?.id ?: return
        val reportedUserId = state.value.storyChatReceiver?.first ?: return
        viewModelScope.launch {
            streamFirebaseRepository.reportUser(reporterId, reportedUserId, reason)
            sendEvent(UiEvent.ShowSnackBar("User reported"))
        }
    }

    // Only the story feed already loaded is searched. A hit loads its owner's stories and the
    // target position. A miss stores the story id and clears any earlier index.
    private fun handleStoryDeepLink(storyId: String) {
        viewModelScope.launch {
            val targetStory = state.value.storyFeed.find { it.id == storyId }
            if (targetStory != null) {
                loadUserStoriesAndPlay(targetStory.userId.toLong(), storyId)
            } else {
                commit { copy(deepLinkStoryId = storyId, deepLinkStoryIndex = null) }
                SalsaLogger.w("DeepLink", "Story $storyId not found in initial story feed")
            }
        }
    }

    private fun loadUserStoriesAndPlay(userId: Long, targetStoryId: String) {
        viewModelScope.launch {
            getUserStoriesUseCase(userId).collect { result ->
                when (result) {
                    Resource.Loading -> {}

                    is Resource.Success -> {
                        // indexOfFirst gives -1 when the story is absent, and a null list also
                        // gives -1. The UI receives that value as deepLinkStoryIndex.
                        val targetIndex =
                            result.data.data?.data?.indexOfFirst { it.id == targetStoryId } ?: -1
                        commit {
                            copy(
                                userStories = result.data.data?.data.orEmpty(),
                                deepLinkStoryIndex = targetIndex
                            )
                        }
                    }

                    is Resource.Error -> {}
                }
            }
        }
    }

    // The preference and local state are updated before anything else, so they change even when no
    // user is loaded and the remote step is skipped.
    internal fun updateOnlineStatus(isOnline: Boolean) = viewModelScope.launch {
        preferencesRepository.setCreatorOnlineStatus(isOnline)
        commit { copy(isCreatorOnline = isOnline) }

        val userId = state.value.currentUser?.id ?: return@launch
        val currentStatus = presenceFirebaseRepository.getUserPresence(userId.toString())

        // Remote presence is compared case-insensitively but written as "Online" or "Offline"; a
        // missing presence entry counts as offline. A write happens only when the remote value
        // differs from the requested one.
        val currentOnline = currentStatus?.status?.equals("online", ignoreCase = true) == true
        if (currentOnline != isOnline) {
            if (isOnline) presenceFirebaseRepository.setUserOnline(userId.toString())
            else presenceFirebaseRepository.clearUserPresence(userId.toString())
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Also cancels the presence observer explicitly, alongside the viewModelScope cancellation
        // that comes with clearing.
        presenceJob?.cancel()
    }
}
