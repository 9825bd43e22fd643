/*
 * Builds the For You feed screen: a scaffold with fading top and bottom bars, a story row above a
 * live-stream grid, and overlays for the camera, guest login, coin purchase, creator preview,
 * online users and the story viewer. Data flows one way. ForYouState comes in, and every user
 * action leaves as a ForYouEvent through onEvent. Local remembered flags decide which overlay is
 * showing. ForYouScreen owns the scroll-linked fade, the floating go-live button and the camera
 * and login overlays, and gives ForYouScreenContent callbacks that flip those flags.
 * ForYouScreenContent owns the story-viewer index, the delete and report flow, and the stream
 * launch intent.
 */
package app.welronex.feature.foryou.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.welronex.composeui.components.LiveUsersDialogLauncher
import app.welronex.composeui.components.UserLiveItem
import app.welronex.composeui.components.auth.GuestLoginBottomSheet
import app.welronex.composeui.components.bottomsheets.CoinListBottomSheet
import app.welronex.composeui.components.foryou.CameraScreen
import app.welronex.composeui.components.foryou.CreatorPreviewBottomSheet
import app.welronex.composeui.components.foryou.DeleteStoryDialog
import app.welronex.composeui.components.foryou.ForYouScreenGrid
import app.welronex.composeui.components.foryou.ReportUserBottomSheet
import app.welronex.composeui.components.foryou.StoryRow
import app.welronex.core.common.utils.StreamSessionManager
import app.welronex.core.designsystem.component.ScaffoldGradientFab
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.feature.foryou.navigation.GuestStreamNavigator
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.feature.livestream.ui.LiveStreamActivity
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.story.StoryFeedItem
import com.android.billingclient.api.Purchase
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.welronex.guest.activity.ui.GuestLiveStreamActivity
import java.io.File

/**
 * Holds the state that the scaffold bars and the floating button share: grid scroll position,
 * measured bottom bar height, and the camera and story flags. While the camera overlay is open,
 * the whole scaffold, including the button, is taken out of composition rather than hidden.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForYouScreen(
    state: ForYouState,
    onEvent: (ForYouEvent) -> Unit,
) {
    val density = LocalDensity.current
    // Kept as a MutableState holder instead of a delegated var so that the same object can go to
    // the top bar slot and to ForYouScreenContent, and either of them can open or close the coin
    // sheet.
    val isShowCoinsList = remember { mutableStateOf(false) }
    // The view model asks for the coin sheet (too few coins, a coins link) through its state.
    LaunchedEffect(state.showCoinBottomSheet) {
        // The effect is keyed on the boolean, so it runs only when the flag changes. If the state
        // stays true after the user dismisses the sheet, the sheet does not reopen until the flag
        // goes false and then true again.
        if (state.showCoinBottomSheet) {
            isShowCoinsList.value = true
            // Bundles are requested only while coinList.first is false. When it is true, the sheet
            // opens with whatever coinList.second already holds.
            if (!state.coinList.first) onEvent(ForYouEvent.GetCoinBundles)
        }
    }
    // Pixel height reported by the bottom bar slot through onHeightChanged. It is converted to dp
    // below to lift the floating button above the bar.
    var bottomBarHeight by remember { mutableIntStateOf(0) }
    var pagerPageIndex by remember { mutableIntStateOf(0) }

    val hasUnread by StreamSessionManager.hasUnread.collectAsState()

    val gridState = rememberLazyGridState()
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // step. Index 0 counts as the top; once item 1 leads the grid, this becomes false.
    val isAtTop by remember {
        derivedStateOf {
            gridState.firstVisibleItemIndex < 1
        }
    }

    // One animated value from 1 to 0 drives the top bar, the bottom bar and the floating button,
    // so all three fade together as the grid leaves the top.
    val animatedAlpha by animateFloatAsState(
        targetValue = if (isAtTop) 1f else 0f,
        label = "barAlpha"
    )

    val navBarBottom = WindowInsets.navigationBars.getBottom(density)
    // Once the user scrolls away from the top, the bar adds no height and the button drops to just
    // above the navigation bar. For example, a 56dp bar and a 48px inset at density 2 (24dp) give
    // 56 + 24 + 15 = 95dp at the top and 24 + 15 = 39dp after scrolling.
    val bottomBarHeightDp = if (isAtTop)
        with(density) { bottomBarHeight.toDp() }
    else
        0.dp


    val fabBottomPadding = bottomBarHeightDp + with(density) { navBarBottom.toDp() } + 15.dp

    var isBottomSheetVisible by remember { mutableStateOf(false) }

    // skipPartiallyExpanded makes the guest login sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // True while the story viewer is open; onStoryScreenOpen and onStoryScreenClose set it. Here
    // it only hides the floating button.
    var showBottomSheet by remember {
        mutableStateOf(false)
    }
    var showCameraScreen by remember { mutableStateOf(false) }

    // Back gesture closes the camera overlay
    BackHandler(enabled = showCameraScreen) {
        showCameraScreen = false
    }

    Box(
        modifier = Modifier
            .fillMaxSize()) {
        if (!showCameraScreen) {
            WelroNexScaffold(
                topBar = {
                    ForYouTopBarSlot(
                        state = state,
                        onEvent = onEvent,
                        topBarAlpha = animatedAlpha,
                        isAtTop = isAtTop,
                        isShowCoinsList = isShowCoinsList,
                        onShowLoginSheet = { isBottomSheetVisible = true }
                    )
                },
                bottomBar = {
                    ForYouBottomBarSlot(
                        state = state,
                        onEvent = onEvent,
                        isAtTop = isAtTop,
                        barAlpha = animatedAlpha,
                        hasUnread = hasUnread,
                        onHeightChanged = { bottomBarHeight = it },
                        onShowLoginSheet = { isBottomSheetVisible = true }
                    )
                }
            ) { innerPadding ->
                ForYouScreenContent(
                    onEvent = onEvent,
                    state = state,
                    isShowCoinsList = isShowCoinsList,
                    innerPadding = innerPadding,
                    gridState = gridState,
                    onCameraScreenOpen = { showCameraScreen = true },
                    navigateToDiscover = {},
                    onStoryScreenOpen = { showBottomSheet = true },
                    onStoryScreenClose = { showBottomSheet = false }
                )
            }

            if (!showCameraScreen && !showBottomSheet) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = fabBottomPadding)
                        .graphicsLayer(alpha = animatedAlpha)
                        .zIndex(1f)
                ) {
                    ScaffoldGradientFab {
                        // Only an explicit true counts as a guest. A null isGuestUser, for example
                        // before the guest check finishes, sends the user to go-live.
                        if (state.isGuestUser == true) {
                            onEvent(ForYouEvent.NavigateToLogin)
                        } else {
                            onEvent(ForYouEvent.NavigateToGoLive)
                        }
                    }
                }
            }
        }

        if (showCameraScreen) {
            // Camera Screen overlay (Only renders when showCameraScreen is true)
            var tempSelectedGift by remember {
                mutableStateOf<GiftEntity?>(
                    null
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(10f) // Ensure it is on top of Scaffold
            ) {
                // A selected gift makes the story paid and supplies its id; with no gift the story
                // is free with id 0. The camera closes first, then the story is created as
                // "public" and the stream list and story feed are refreshed. Premium analytics
                // fire only for paid stories.
                CameraScreen(
                    onImageConfirmed = { filePath ->
                        val file = File(filePath)
                        val isPaid = tempSelectedGift != null
                        val gid = tempSelectedGift?.id ?: 0

                        showCameraScreen = false
                        onEvent(ForYouEvent.CreateStory("public", file, isPaid, gid))
                        onEvent(ForYouEvent.GetStreamsList)
                        onEvent(ForYouEvent.GetStoryFeed)

                        if (isPaid) {
                            AnalyticsTracker.trackPremiumStoryPosted(
                                creatorId = state.currentUser?.id.toString(),
                                creatorName = state.currentUser?.name.toString()
                            )
                        }
                    },
                    onGiftSelected = { ts ->
                        tempSelectedGift = ts
                    },
                    giftList = state.giftList.second ?: emptyList(),   // Pass the fetched gifts list
                    onClose = { showCameraScreen = false }
                )
            }
        }

        // Needs both the flag, set from either bar's onShowLoginSheet, and a confirmed guest user.
        // A non-guest never sees the sheet even if the flag is set.
        if (isBottomSheetVisible && state.isGuestUser == true) {
            ModalBottomSheet(
                onDismissRequest = { isBottomSheetVisible = false },
                sheetState = sheetState,
            ) {
                GuestLoginBottomSheet(
                    onDismiss = { isBottomSheetVisible = false },
                    onLogin = {
                        isBottomSheetVisible = false

                        onEvent(ForYouEvent.NavigateToLogin)
                    }
                )
            }
        }
    }
}

/**
 * The feed body inside the scaffold padding. It owns the story-viewer index and its dialogs, the
 * creator preview, the online-users panel, and the wallet refresh on resume. Overlays are stacked
 * with zIndex above the swipe-refresh content, which sits at 2.
 */
@Composable
internal fun ForYouScreenContent(
    onEvent: (ForYouEvent) -> Unit,
    state: ForYouState,
    isShowCoinsList: MutableState<Boolean>,

    innerPadding: PaddingValues,
    gridState: LazyGridState,
    onCameraScreenOpen: () -> Unit,
    navigateToDiscover: () -> Unit,
    onStoryScreenOpen: () -> Unit,
    onStoryScreenClose: () -> Unit,
) {

    val context = LocalContext.current


    val newStreamsList = state.newStreamsList
    val swipeState = rememberSwipeRefreshState(false)
    val isInitLoading = state.isInitLoading
    val fetchingPage = state.fetchingPage
    val lifecycleOwner = LocalLifecycleOwner.current
    // Requires the composition's context to be an Activity; the cast throws otherwise.
    val activity = context as Activity




    // Suggested users appear only when pagination reports no next page (false or null) and
    // suggestions exist. For example, hasNextPage = true hides them even when profiles are loaded.
    val hasMore =
        (state.paginationMeta.hasNextPage != true) && state.fakeProfiles.isNotEmpty()

    var showOwnersDetailsBottomSheet by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    var clickedStoryItem by remember {
        mutableStateOf<StoryFeedItem?>(null)
    }
    var clickedUserDetails by remember {
        mutableStateOf<UserEntity?>(null)
    }
    var selectedStoryUserIndex by remember { mutableStateOf<Int?>(null) }

    // Local trigger to hide old content before new content is ready
    val isSwitchingState = remember { mutableStateOf(false) }
    var isSwitching by isSwitchingState

    // These flags and the index are kept as holder objects so that StoryViewer can read and write
    // the same values that this function reads through the delegated vars.
    val showReportBottomSheetState = remember { mutableStateOf(false) }
    var showReportBottomSheet by showReportBottomSheetState
    val showDeleteDialogState = remember { mutableStateOf(false) }
    var showDeleteDialog by showDeleteDialogState
    val currentStoryIndexState = remember { mutableStateOf<Int?>(null) }
    var currentStoryIndex by currentStoryIndexState

    // Saveable, so a pending delete survives configuration changes. An empty id means no delete is
    // pending.
    val storyIdToDeleteState = rememberSaveable { mutableStateOf("") }
    var storyIdToDelete by storyIdToDeleteState
    var showOnlineUserUi by rememberSaveable { mutableStateOf(false) }

    var isShowCoinsList = isShowCoinsList

    var isOpenCreatorSheet by remember { mutableStateOf(false) }



    // Keyed on the id, so the same id arriving twice navigates only once unless it changes in
    // between.
    LaunchedEffect(state.deepLinkUserId) {
        //  We only navigate if the ID is actually present in the state.
        if (state.deepLinkUserId != null) {

            onEvent(ForYouEvent.NavigateToOthersProfile(state.deepLinkUserId))
        }
    }

    // Handle Story Deep Link
    LaunchedEffect(state.deepLinkStoryIndex) {
        if (state.deepLinkStoryIndex != null) {
            val dto = state.deepLinkStoryIndex
            currentStoryIndex = dto

            onStoryScreenOpen()
        }
    }

    LaunchedEffect(state.isUserStoriesLoading) {
        if (state.isUserStoriesLoading) {
            isSwitching = false

        }

    }

    // Closing resets the index and tells the parent, which brings the floating button back.
    BackHandler(enabled = currentStoryIndex != null) {
        currentStoryIndex = null
        // Notify that the story viewer was closed
        onStoryScreenClose()
    }

    // snapshotFlow emits the starting pair once and then only when the pair actually changes.
    // The next story page check therefore runs once on entry, and after that only on real scroll
    // or layout changes, against the latest state.
    val latestState by rememberUpdatedState(state)
    // Keyed on listState, so one collector runs for the life of the list state instead of
    // restarting on each recomposition.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex to listState.layoutInfo.visibleItemsInfo.size }
            .collect {
                // A new StoryFeedPageCollector is built for each emitted pair, so each check gets
                // the state and callback that are current at that emission.
                StoryFeedPageCollector(latestState, onEvent).emit(it)
            }
    }


    // Trigger the Guest identification as soon as the screen enters the composition
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once each time this content enters composition, not on
        // recomposition.
        onEvent(ForYouEvent.CheckForIsGuestUser(context))
    }

    // Guests refresh only the guest stream list; signed-in users refresh both the streams and the
    // story feed.
    SwipeRefresh(
        state = swipeState,
        onRefresh = {
            if (state.isGuestUser == true) {
                onEvent(ForYouEvent.GetGuestStreamsList)
            } else {
                onEvent(ForYouEvent.GetStreamsList)
                onEvent(ForYouEvent.GetStoryFeed)
            }
        },
        modifier = Modifier.zIndex(2f)
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The add-story tile appears only when the current user's useReceiverBalance is true;
            // a missing user hides it. Viewing your own stories does nothing without a user.
            // onAddStory falls back to user id 0.
            StoryRow(
                stories = state.storyFeed,
                showAddStory = state.currentUser?.useReceiverBalance == true,
                currentUserStorySize = state.userStories.size,
                onOpenCamera = {
                    onCameraScreenOpen()
                },
                onViewMyStory = {
                    state.currentUser?.let { user ->
                        onEvent(ForYouEvent.LoadUserStories(user.id))
                        currentStoryIndex = 0
                        onStoryScreenOpen()
                    }
                },
                onStoryClick = { storyItem ->
                    onStoryScreenOpen()
                    onEvent(ForYouEvent.LoadUserStories(storyItem.userId.toLong()))
                    currentStoryIndex = 0
                    onEvent(
                        ForYouEvent.SetStoryChatReceiver(
                            storyItem.userId.toLong(),
                            storyItem.name ?: "",
                            storyItem.avatarUrl ?: ""
                        )
                    )
                },
                onAddStory = {
                    onEvent(ForYouEvent.LoadUserStories(state.currentUser?.id ?: 0L))
                },
                state = listState
            )

            Spacer(modifier = Modifier.height(12.dp))

            ForYouScreenGrid(
                streamsList = newStreamsList,
                isLoading = isInitLoading,
                isEndOfList = fetchingPage,
                onStreamClick = { item ->
                    val myId =
                        state.currentUser?.id

                    if (StreamSessionManager.isBroadcasting()) {
                        // host trying to open other user
                        Toast.makeText(
                            context,
                            "End live to view streams. ",
                            Toast.LENGTH_LONG
                        ).show()

                    } else {


                        if (myId == item.streamObjectEntity.publisherId) {
                            Toast.makeText(
                                context,
                                "Can't open own stream!",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            val streamId = item.streamObjectEntity.streamId

                            val isGuest = state.isGuestUser == true
                            val intentTarget =
                                if (isGuest) GuestLiveStreamActivity::class.java else LiveStreamActivity::class.java

                            // The lists run in parallel, in the same order as newStreamsList, so
                            // entry i in each describes the same stream. Tapping the third tile
                            // gives START_INDEX 2, and STREAM_LIST[2] equals STREAM_ID. Missing
                            // images become "". indexOf returns the first equal item, or -1 if the
                            // item is not in the list.
                            val streamIdList =
                                newStreamsList.map { it.streamObjectEntity.streamId }
                            val imageList = newStreamsList.map { it.creatorImage ?: "" }
                            val imageThumbnailList =
                                newStreamsList.map { it.imageThumbnail ?: "" }
                            val index = newStreamsList.indexOf(item)

                            val intent = Intent(context, intentTarget).apply {
                                putExtra("STREAM_ID", streamId)
                                putStringArrayListExtra("STREAM_LIST", ArrayList(streamIdList))
                                putStringArrayListExtra("IMAGE_LIST", ArrayList(imageList))
                                putStringArrayListExtra(
                                    "THUMBNAIL_LIST",
                                    ArrayList(imageThumbnailList)
                                )
                                putExtra("START_INDEX", index)
                            }

                            // Guests go through GuestStreamNavigator when the context implements
                            // it; otherwise, and for signed-in users, the intent starts as a plain
                            // activity.
                            if (isGuest) {
                                (context as? GuestStreamNavigator)?.openGuestStream(
                                    context,
                                    intent
                                ) ?: (context as Activity).startActivity(intent)
                            } else {
                                // Standard call for regular users
                                (context as Activity).startActivity(intent)
                            }
                        }

                    }

                },
                onLoadNextPage = { onEvent(ForYouEvent.GetNextStreamsList) },
                suggestedUsers = state.fakeProfiles,
                showSuggestedUsers = hasMore,
                onSuggestedUserClick = { user ->
                    clickedUserDetails = user
                    showOwnersDetailsBottomSheet = true
                    onEvent(ForYouEvent.CheckFakeUser(user))

                },
                onLoadNextSuggestedPage = {
                    onEvent(ForYouEvent.LoadFakeProfileNextPage)
                },
                gridState = gridState
            )

            // Always composed; its visibility comes from the shared holder. Selecting a coin only
            // records analytics, and only when a user exists. A bundle counts as discounted
            // whenever discountedPrice differs from price. Null bonus values become 0.
            CoinListBottomSheet(
                isVisible = isShowCoinsList.value,
                showTitle = state.isCoinListLoading,
                onCoinSelect = { coin ->
                    state.currentUser?.let { u ->
                        onEvent(
                            ForYouEvent.TrackCoinBundleInitiated(
                                bundleId = coin.id.toString(),
                                bundleAmount = coin.price.toFloat(),
                                isDiscounted = coin.discountedPrice != coin.price,
                            )
                        )
                    }
                },
                onDismiss = {
                    isShowCoinsList.value = false
                },
                coinList = state.coinList.second,
                currentUser = state.currentUser,
                coinBonusId = state.coinBonusId ?: 0,
                coinBonusPercentage = state.coinBonusPercentage ?: 0,
                screenName = "For You Screen",
                coinAmount = state.walletInfo.second?.coinBalance,
                protobufUserId = state.protobufUserId,
                onPurchaseSuccess = {
                    onEvent(ForYouEvent.OnPaymentSuccess)
                }
            )

            // Diamonds are parsed as a double and then truncated, so "12.9" shows as "12"; a null
            // or unparsable value shows "0". Messaging with no clicked user sends receiver id 0.
            if (showOwnersDetailsBottomSheet) {
                CreatorPreviewBottomSheet(
                    user = clickedUserDetails,
                    isPublic = true,
                    onDismiss = { showOwnersDetailsBottomSheet = false },
                    name = clickedUserDetails?.name ?: "",
                    avatar = clickedUserDetails?.userSetting?.avatar,
                    diamonds = clickedUserDetails?.diamondsEarned?.toDoubleOrNull()?.toInt()
                        ?.toString() ?: "0",
                    followers = clickedUserDetails?.followerCount?.toString() ?: "0",
                    onFollowClick = {
                        clickedUserDetails?.let { user ->
                            onEvent(ForYouEvent.FollowUnfollowUser(user))
                        }
                    },
                    isFollowing = state.isFollowing == true,
                    onMessageClick = {
                        onEvent(
                            ForYouEvent.NavigateToChatPrivateRequest(
                                data = ChatInfo(
                                    receiversUserId = clickedUserDetails?.id ?: 0L,
                                ),
                                route = "chat_details"
                            )
                        )
                    },
                    photos = state.photosList,
                )
            }
        }

        // Listen for Resume Event on this Screen
        DisposableEffect(lifecycleOwner) {
            // Keyed on lifecycleOwner, so the observer is re-registered if the owner changes. A
            // LifecycleRegistry replays events up to its current state to a new observer, so a
            // screen that is already resumed also gets ON_RESUME at once. The wallet is therefore
            // fetched on entry and on every later resume.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    SalsaLogger.d("MyScreen", "onResume called")

                    onEvent(ForYouEvent.GetWalletInfo)
                }
            }

            // Add observer to active lifecycle
            lifecycleOwner.lifecycle.addObserver(observer)

            // Cleanup: Remove observer when leaving this screen
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        // Two conditions must hold: there are online users, and the current user has
        // allowToSeeOnlineUsers set to true. Otherwise neither the panel nor the dialog is
        // composed.
        if (state.onlineUsers.isNotEmpty()) {
            val myId = state.currentUser?.id
            val isOnlineVisible = state.currentUser?.allowToSeeOnlineUsers == true
            if (isOnlineVisible) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(end = 16.dp, bottom = 10.dp)
                        .zIndex(3f),
                    contentAlignment = Alignment.BottomEnd
                ) {
                    AnimatedVisibility(visible = state.onlineUsers.isNotEmpty()) {
                        OnlineUsersPanel(
                            state = state,
                            onOnlineClick = {
                                showOnlineUserUi = true
                            }
                        )
                    }
                }

                // The panel only opens this dialog through showOnlineUserUi. Chat goes to the
                // "chat_details" route, and a video call passes the listed user's balance.
                LiveUsersDialogLauncher(
                    users = state.onlineUsers,
                    isOpen = showOnlineUserUi,
                    onOpenChange = {
                        showOnlineUserUi = it
                    },
                    onChatUser = { user: UserLiveItem ->

                        onEvent(
                            ForYouEvent.NavigateToChatPrivateRequest(
                                data = ChatInfo(
                                    receiversUserId = user.id,
                                ),
                                route = "chat_details"
                            )
                        )
                    },
                    onVideoUser = { user ->
                        onEvent(
                            ForYouEvent.StartPrivateCall(
                                userId = user.id,
                                balance = user.balance
                            )
                        )
                    },
                    currentUserId = myId,
                    currentUserName = state.currentUser?.name ?: "",
                    onLoadMore = {
                        onEvent(ForYouEvent.LoadMoreOnlineUsers)
                    }
                )
            }
        }


        // Story viewer overlay with transitions and loading handling
        val isAnyStoryViewActive = currentStoryIndex != null &&
                (state.userStories.isNotEmpty() || state.isUserStoriesLoading || isSwitching)

        // The viewer needs an index plus at least one of: stories, loading, or a user switch. An
        // index with none of these shows nothing. Only an explicit false for isGuestUser shows it,
        // so guests and an unknown guest status never see it.
        if (isAnyStoryViewActive && state.isGuestUser == false) {
            // If not loading and we have a view index, ensure UI stays on the current viewer
            if (!state.isUserStoriesLoading && state.userStories.isNotEmpty()) {
                // Safety: Ensure view index is valid or reset to 0
                if (currentStoryIndex!! < 0) currentStoryIndex = 0
                // The index is clamped only after loading ends, so a pending index is not checked
                // against the previous user's list. For example, with 5 stories an index of 7
                // becomes 4. Writing state here causes one more recomposition.
                if (currentStoryIndex!! > state.userStories.lastIndex) {
                    currentStoryIndex = state.userStories.lastIndex
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(9999f)
                    // Consumes touches so they don't reach the content underneath
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {}
            ) {
                // Reset to the first story whenever the viewed user changes
                val currentUserId = state.userStories.firstOrNull()?.userId
                // Remembered inside this Box, so it resets whenever the viewer leaves composition.
                // Moving from user A's stories to user B's changes the first userId and sends the
                // index back to 0.
                var lastUserId by remember { mutableStateOf<Int?>(null) }
                if (currentUserId != lastUserId && currentUserId != null) {
                    currentStoryIndex = 0
                    lastUserId = currentUserId
                }

                // AnimatedContent provides the "slide" / "fade" transitions between users
                AnimatedContent(
                    targetState = state.userStories,
                    transitionSpec = {
                        // Use push transitions if moving between different people
                        if (initialState.firstOrNull()?.userId != targetState.firstOrNull()?.userId) {
                            // A different owner slides the new stories in from the right and the
                            // old ones out to the left. The same owner, for example after a delete
                            // shortens the list, gets a cross-fade.
                            slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
                        } else {
                            fadeIn() togetherWith fadeOut()
                        }
                    },
                    label = "storyTransition"
                ) { targetStories ->
                    StoryViewer(
                        state = state,
                        onEvent = onEvent,
                        currentViewIndex = currentStoryIndexState,
                        userStories = targetStories,
                        storyIdToDelete = storyIdToDeleteState,
                        onStoryScreenClose = onStoryScreenClose,
                        showReportSheet = showReportBottomSheetState,
                        showDeleteDialog = showDeleteDialogState,
                        isSwitching = isSwitchingState
                    )
                }

                // Progress indicator overlay for detail loading or user switching
                if (state.isUserStoriesLoading || isSwitching) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .zIndex(10000f),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = Color.White)
                    }
                }
            }
            if (showDeleteDialog) {
                // lastIndex is computed from the list before the delete reaches the state. With 3
                // stories, deleting while at index 2 gives lastIndex 1, so the index moves to 1.
                // When no id is pending, nothing is deleted and lastIndex stays unchanged, but the
                // index is still clamped.
                DeleteStoryDialog(
                    onCancel = { showDeleteDialog = false },
                    onConfirm = {
                        val deleted = storyIdToDelete.isNotEmpty()
                        if (deleted) {
                            onEvent(ForYouEvent.DeleteStory(storyIdToDelete))
                        }
                        storyIdToDelete = ""
                        val lastIndex = state.userStories.lastIndex - (if (deleted) 1 else 0)
                        when {
                            // A lastIndex of -1 means no stories remain after the delete, so the
                            // viewer closes.
                            lastIndex < 0 -> {
                                currentStoryIndex = null  // No stories left, close viewer
                                onStoryScreenClose()
                            }
                            (currentStoryIndex ?: 0) > lastIndex -> {
                                currentStoryIndex = lastIndex  // Jump to last available
                            }
                        }

                        showDeleteDialog = false
                    }
                )
            }

            // Composed whenever the viewer is active; the isVisible flag, which StoryViewer can
            // set through the shared holder, opens it. The submitted event carries only the
            // reason.
            ReportUserBottomSheet(
                isVisible = showReportBottomSheet,
                onDismiss = { showReportBottomSheet = false },
                onReportSubmit = { report ->
                    showReportBottomSheet = false
                    onEvent(
                        ForYouEvent.ReportUser(rsn = report)
                    )
                }
            )
        }
    }
}


fun trackCoinBundlePurchaseCompletedFromState(
    purchase: Purchase,
    state: ForYouState
) {
    val orderId = purchase.orderId
    val sku = purchase.products.firstOrNull()

    val coinBundle = state.coinList.second
        ?.find { it.googleSku == sku }

    val me = state.currentUser
    val coinBalance = state.walletInfo.second?.coinBalance

    coinBundle?.price?.toFloat()

}


/**
 * Renders with a default ForYouState and ignores every event.
 */
@Preview
@Composable
fun ForYouScreenPreview() {
    WelroNexAppTheme { ForYouScreen(state = ForYouState(), onEvent = {}) }
}
