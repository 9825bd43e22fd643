/*
 * Draws the signed-in user's profile screen. Taps become either a MyProfileEvent for the view
 * model or a change to one of the local flags that decide which sheet or dialog is on screen. Data
 * comes in only through state: the header and coin section read the loaded user and wallet, and
 * the two paging flows feed the photo and reel tabs. Several click handlers send a load event just
 * before opening their sheet, so the data that sheet shows is requested first. A picked image is
 * routed by uploadType, which each entry point sets before opening the chooser.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.paging.compose.collectAsLazyPagingItems
import app.welronex.composeui.R
import app.welronex.composeui.components.bottomsheets.CoinListBottomSheet
import app.welronex.composeui.components.chat.SingleSelectGalleryPicker
import app.welronex.composeui.components.profile.CoinsAndAutoMessageSection
import app.welronex.composeui.components.profile.EarnedDiamondsBottomSheet
import app.welronex.composeui.components.profile.ProfileInfoTop
import app.welronex.composeui.components.profile.ProfileSettingsBottomSheet
import app.welronex.composeui.components.profile.ProfileTabs
import app.welronex.composeui.components.profile.ShareProfileBottomSheet
import app.welronex.composeui.components.profile.TawkChatBottomSheet
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.sdp
import app.welronex.feature.profile.ui.my_profile.state.MyProfileEvent
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import app.welronex.model.local.feature.chat.ChatInfo
import unnamed.MyProfileEditMessageContent
import unnamed.MyProfileModalBottomSheetContent
import unnamed.MyProfileSurfaceContent
import unnamed.PhotoUploadType

/**
 * The signed-in user's own profile (the `profile` route): header, coins and auto message, the
 * photo and reel tabs, and the sheets opened from them. Everything the user does goes out as a
 * MyProfileEvent; sheet visibility is kept here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyProfileContent(
    state: MyProfileState,
    onEvent: (MyProfileEvent) -> Unit
) {
    // The Context is read once here and passed to the view model inside the Logout and
    // UploadProfilePhoto events.
    val context = LocalContext.current
    // Refreshes profile and wallet each time the screen enters composition.
    LaunchedEffect(Unit) {
        onEvent(MyProfileEvent.InitScreen)
    }

    // Each flag below controls one sheet or dialog. They are plain remember state and are not
    // saved, so they return to their initial values when the activity is recreated, and an open
    // sheet closes on rotation.
    val showSettingsSheet = remember { mutableStateOf(false) }
    val showShareSheet = remember { mutableStateOf(false) }
    val showCoinList = remember { mutableStateOf(false) }
    val showEarnedDiamonds = remember { mutableStateOf(false) }
    val showChatSupport = remember { mutableStateOf(false) }
    val showDefaultMsgUi = remember { mutableStateOf(false) }
    val showEditMsgUi = remember { mutableStateOf(false) }
    // Index of the auto message picked for editing. The same holder goes to both message dialogs,
    // so a value one of them writes can be read by the other.
    val clickedEditMsgIndex = remember { mutableStateOf<Int?>(null) }
    val showMediaChooser = remember { mutableStateOf(false) }
    // Passed as a holder to the photo and reel chooser content, so that content can store a Uri in
    // it.
    val selectedUri = remember { mutableStateOf<Uri?>(null) }
    // Decides where a picked image goes: the avatar, or the user's photos and reels.
    val uploadType = remember { mutableStateOf<PhotoUploadType>(PhotoUploadType.OtherPhoto) }

    // Both flows are collected at this level, and ProfileTabs receives them as ready
    // LazyPagingItems.
    val photos = state.photosList.collectAsLazyPagingItems()
    val reels = state.reelsList.collectAsLazyPagingItems()
    // The loaded profile wins; until it arrives the stored user fills the header.
    val user = state.user.second ?: state.currentUser
    // Null until the wallet info loads, so the diamond count, the coin balance and the coin sheet
    // amount are all passed as null until then.
    val wallet = state.walletInfo.second
    val profileLink = "https://link.example/" + state.currentUserId

    WelroNexScaffold { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(R.color.compose_ui_background)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(15.sdp))

            // The camera button opens the same chooser as the tabs' add button, but it first sets
            // uploadType to ProfilePhoto, which makes the chooser show the single-image gallery
            // picker. Diamonds here navigate away, while the settings sheet's transaction history
            // opens the diamonds sheet in place.
            ProfileInfoTop(
                modifier = Modifier
                    .padding(horizontal = 10.sdp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                isOwnProfile = true,
                name = user?.name ?: "",
                username = user?.username ?: "",
                diamonds = wallet?.diamondsEarned,
                followers = user?.followerCount,
                following = user?.followingCount,
                onCameraClick = {
                    uploadType.value = PhotoUploadType.ProfilePhoto
                    showMediaChooser.value = true
                },
                onDiamondsClick = { onEvent(MyProfileEvent.NavigateToEarnedDiamonds) },
                onFollowersClick = { onEvent(MyProfileEvent.NavigateToFollowers) },
                onFollowingClick = { onEvent(MyProfileEvent.NavigateToFollowing) },
                onSettingsClick = { showSettingsSheet.value = true },
                imageUrl = user?.userSetting?.avatar,
                isLoading = state.isProfileUploadLoading
            )

            Spacer(modifier = Modifier.height(15.sdp))

            // Only the first predefined message is previewed, with an empty string when the list
            // is empty. Recharge sends the tracking event before the open event, then shows the
            // coin sheet. Edit and menu act the same way: they send ShowDefaultMsgScreen, then
            // open the message dialog.
            CoinsAndAutoMessageSection(
                coins = wallet?.coinBalance,
                message = state.predefinedMessages.firstOrNull()?.message ?: "",
                onRechargeClick = {
                    onEvent(MyProfileEvent.TrackAddCoinsButtonClicked)
                    onEvent(MyProfileEvent.OpenCoinBottomSheet)
                    showCoinList.value = true
                },
                onEditClick = {
                    onEvent(MyProfileEvent.ShowDefaultMsgScreen)
                    showDefaultMsgUi.value = true
                },
                onMenuClick = {
                    onEvent(MyProfileEvent.ShowDefaultMsgScreen)
                    showDefaultMsgUi.value = true
                }
            )

            Spacer(modifier = Modifier.height(15.sdp))

            // weight(1f) gives the tabs all the height left after the header and the coin section.
            // isLoading stays true until state reports isLoaded. Add resets uploadType to
            // OtherPhoto before opening the chooser, so an earlier camera pick does not carry
            // over.
            ProfileTabs(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(5.sdp),
                photosList = photos,
                reelsList = reels,
                onDelete = { mediaId -> onEvent(MyProfileEvent.DeleteMedia(mediaId)) },
                onAddClick = {
                    uploadType.value = PhotoUploadType.OtherPhoto
                    showMediaChooser.value = true
                },
                onSendGiftClick = { onEvent(MyProfileEvent.NavigateToGoLive) },
                isLoading = !state.isLoaded,
                isOwnProfile = true
            )
        }

        // Each entry closes the sheet before acting.
        ProfileSettingsBottomSheet(
            visible = showSettingsSheet.value,
            diamondCount = wallet?.diamondsEarned,
            onDismiss = { showSettingsSheet.value = false },
            onPasswordsAndSecurityClick = { showSettingsSheet.value = false },
            onEditProfileClick = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.NavigateToEditProfile())
            },
            onShareProfileClick = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.GetFollowingList)
                showShareSheet.value = true
            },
            onNotificationsClick = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.NavigateToNotificationSettings)
            },
            onBlockUserClick = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.NavigateToBlockedUsers)
            },
            onWithdrawMoneyClick = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.NavigateToWithdrawMoney)
            },
            onWithdrawalMethodsClick = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.NavigateToWithdrawAccounts)
            },
            onHelpClick = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.NavigateToHelp)
            },
            onAboutClick = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.NavigateToAbout)
            },
            onAddAnotherAccountClick = { showSettingsSheet.value = false },
            onLogoutClick = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.Logout(context))
            },
            onDefaultMsgClicked = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.ShowDefaultMsgScreen)
                showDefaultMsgUi.value = true
            },
            onTransactionHistory = {
                showSettingsSheet.value = false
                onEvent(MyProfileEvent.GetWalletPurchases)
                showEarnedDiamonds.value = true
            },
            onChatSupportClick = {
                showSettingsSheet.value = false
                showChatSupport.value = true
            }
        )

        // The profile link goes to the picked friend as a chat message.
        ShareProfileBottomSheet(
            isVisible = showShareSheet.value,
            data = profileLink,
            friendsList = state.followingList,
            onFriendSelect = { friend ->
                showShareSheet.value = false
                onEvent(
                    MyProfileEvent.ShareProfileToFriends(
                        ChatInfo(receiversUserId = friend.userid, chatMessage = profileLink)
                    )
                )
            },
            onDismiss = { showShareSheet.value = false }
        )

        // Picking a bundle only sends the tracking event. isDiscounted compares the two prices: a
        // bundle with price 100 and discountedPrice 80 reports true, and one with both at 100
        // reports false. A missing bonus id or bonus percentage is sent as 0. After a purchase,
        // OnPaymentSuccess is followed by GetWalletInfo, so the wallet in state is requested
        // again.
        CoinListBottomSheet(
            isVisible = showCoinList.value,
            showTitle = state.isCoinListLoading,
            onCoinSelect = { coin ->
                onEvent(
                    MyProfileEvent.TrackCoinBundleInitiated(
                        bundleId = coin.id.toString(),
                        bundleAmount = coin.price.toFloat(),
                        isDiscounted = coin.discountedPrice != coin.price
                    )
                )
            },
            onDismiss = { showCoinList.value = false },
            coinList = state.coinList.second,
            currentUser = state.currentUser,
            coinBonusId = state.coinBonusId ?: 0,
            coinBonusPercentage = state.coinBonusPercentage ?: 0,
            screenName = "Profile Screen",
            coinAmount = wallet?.coinBalance,
            protobufUserId = state.protobufUserId,
            onPurchaseSuccess = {
                onEvent(MyProfileEvent.OnPaymentSuccess)
                onEvent(MyProfileEvent.GetWalletInfo)
            }
        )

        // Shows state.walletPurchases, which the transaction history entry requests with
        // GetWalletPurchases just before it sets this flag.
        EarnedDiamondsBottomSheet(
            visible = showEarnedDiamonds.value,
            walletPurchases = state.walletPurchases.second,
            onDismiss = { showEarnedDiamonds.value = false }
        )

        // The sheets above take a visibility flag and stay composed. This one is composed only
        // while its flag is true, so its state is dropped on each dismiss and rebuilt on the next
        // open. An unknown user id or email is passed as an empty string.
        if (showChatSupport.value) {
            TawkChatBottomSheet(
                propertyId = "YOUR_TAWK_PROPERTY_ID",
                userId = state.currentUserId?.toString() ?: "",
                userEmail = user?.email ?: "",
                onDismiss = { showChatSupport.value = false }
            )
        }

        // usePlatformDefaultWidth = false lets the dialog content set its own width instead of the
        // platform's default width.
        if (showDefaultMsgUi.value) {
            Dialog(
                onDismissRequest = { showDefaultMsgUi.value = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                // MyProfileSurfaceContent returns a composable, which is invoked at once. It
                // receives the state holders themselves rather than their values, so it can change
                // the edit index and both dialog flags.
                MyProfileSurfaceContent(state, clickedEditMsgIndex, showEditMsgUi, showDefaultMsgUi)()
            }
        }

        // This dialog has its own flag, so it can be open at the same time as the default message
        // dialog.
        if (showEditMsgUi.value) {
            Dialog(
                onDismissRequest = { showEditMsgUi.value = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                // This content gets onEvent as well as the holders, so it can send events to the
                // view model and close itself through showEditMsgUi.
                MyProfileEditMessageContent(clickedEditMsgIndex, state, showEditMsgUi, onEvent)()
            }
        }

        // uploadType, set by whichever button opened the chooser, decides which content the sheet
        // shows.
        if (showMediaChooser.value) {
            ModalBottomSheet(onDismissRequest = { showMediaChooser.value = false }) {
                if (uploadType.value == PhotoUploadType.ProfilePhoto) {
                    // The Box limits the gallery picker to 80% of the sheet's available height.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.8f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The sheet is closed before the upload event is sent. Cancel only closes
                        // the sheet.
                        SingleSelectGalleryPicker(
                            onFinish = { part, uri ->
                                showMediaChooser.value = false
                                onEvent(MyProfileEvent.UploadProfilePhoto(part, context, uri))
                            },
                            onCancel = { showMediaChooser.value = false }
                        )
                    }
                } else {
                    // The returned content is called with this, the sheet's ColumnScope, so it
                    // lays out as the sheet's column content.
                    MyProfileModalBottomSheetContent(context, onEvent, selectedUri, showMediaChooser)(this)
                }
            }
        }
    }
}
