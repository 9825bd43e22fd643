package app.welronex.feature.golive.ui.get_ready

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import app.welronex.composeui.components.profile.PrivateCallPricingDialog
import app.welronex.composeui.components.profile.ShareProfileBottomSheet
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.feature.golive.R
import app.welronex.feature.golive.ui.component.StreamSettingsBottomSheet
import app.welronex.model.local.feature.chat.ChatInfo

@Composable
fun GetReadyScreen(
    state: GetReadyState,
    onEvent: (GetReadyEvent) -> Unit
) {
    val context = LocalContext.current
    
    val isTyping = remember { mutableStateOf(false) }
    val ime = WindowInsets.ime
    val density = LocalDensity.current
    // IME bottom inset in pixels. It changes frame by frame while the keyboard animates, so this
    // value, and everything keyed on it, updates often.
    val keyboardHeight = ime.getBottom(density)
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val chatList = remember { mutableStateListOf<String>() }
    
    // BottomSheets
    val showStreamSettingsSheet = remember { mutableStateOf(false) }
    // The share sheet's visibility flag. It starts false and, within this screen, is only ever set
    // back to false by the sheet's dismiss callback.
    val showShareProfileSheet = remember { mutableStateOf(false) }
    val user = state.currentUser
    // When currentUser is null, the string template renders the id part as the text "null".
    val shareDeepLink = "https://profiles.example/profile/${user?.id}"
    val showPrivateCallDialog = remember { mutableStateOf(false) }

    // Handle Keyboard detection using IME insets
    LaunchedEffect(keyboardHeight) {
        // Any nonzero inset counts as typing, including partial heights mid-animation. Only a
        // fully closed keyboard (0 px) sets it back to false.
        isTyping.value = keyboardHeight > 0
    }
    
    // Keyed on Unit, so InitEvent is sent once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        onEvent(GetReadyEvent.InitEvent)
    }

    // The scaffold's content padding is discarded. The ConstraintLayout fills the whole scaffold
    // area and relies on navigationBarsPadding further down for the bottom inset.
    WelroNexScaffold { _ ->
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            val (headerPart, snapSection, beginLiveStream) = createRefs()
            val (view, _, _, timerSection, settingSection,
                previewContent, bottomButtons,
                emptyChatSection) = createRefs()

            // Guidelines are fractions of the parent height. At 800 px: topFrame 16 px, topPadding
            // 80 px, topPreview 128 px, topTimer 176 px.
            val topFrame = createGuidelineFromTop(0.02f)
            val topPadding = createGuidelineFromTop(0.10f)
            val topPreview = createGuidelineFromTop(0.16f)
            val topTimer = createGuidelineFromTop(0.22f)


            // Fraction of the parent height for the divider guideline. On an 800 px tall layout,
            // 0.65 puts it at 520 px.
            var max = 0.65f
            if (isTyping.value) {
                max = 0.33f
            }

            // The divider guideline and these two constraint sets exist only while the keyboard is
            // hidden. The layout is rebuilt when isTyping flips.
            if (!isTyping.value) {
                var guideBottom = createGuidelineFromTop(max)

                constrain(view) {
                    top.linkTo(parent.top)
                    bottom.linkTo(guideBottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    this.width = Dimension.fillToConstraints
                    this.height = Dimension.matchParent
                }

                constrain(previewContent) {
                    top.linkTo(guideBottom)
                    bottom.linkTo(previewContent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            }
            // snapSection and timerSection link to each other horizontally. Changing one side's
            // start or end moves the other.
            constrain(snapSection) {
                top.linkTo(topFrame)
                start.linkTo(headerPart.start)
                end.linkTo(timerSection.start)
                width = Dimension.wrapContent
                height = Dimension.wrapContent
            }

            // The timer is a fixed 40 dp square, placed lower than the header at topTimer.
            constrain(timerSection) {
                top.linkTo(topTimer)
                start.linkTo(snapSection.end)
                end.linkTo(parent.end)
                this.width = Dimension.preferredValue(40.dp)
                this.height = Dimension.preferredValue(40.dp)
            }
            constrain(headerPart) {
                top.linkTo(topFrame)
                bottom.linkTo(topPadding)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
            constrain(previewContent) {
                top.linkTo(topPreview)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                this.width = Dimension.preferredValue(200.dp)  // Set the width to 200.dp
                this.height = Dimension.preferredValue(200.dp)
            }



            // beginLiveStream gets its bottom anchor only when the keyboard is hidden, matching
            // the composable below that is also composed only then. settingSection and
            // emptyChatSection both link to its top.
            if (!isTyping.value){
                constrain(beginLiveStream) {
                    bottom.linkTo(parent.bottom, 24.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                }
            }



            constrain(settingSection) {
                top.linkTo(topPreview)
                bottom.linkTo(beginLiveStream.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.wrapContent
                height = Dimension.wrapContent
            }
            constrain(emptyChatSection) {
                top.linkTo(topPreview)
                bottom.linkTo(beginLiveStream.top)
                start.linkTo(previewContent.start)
                end.linkTo(previewContent.end)
                this.width = Dimension.preferredValue(200.dp)  // Set the width to 200.dp
                this.height = Dimension.preferredValue(200.dp)
            }

            // An end offset of +infinity makes the gradient run vertically to the bottom edge of
            // the box, whatever its height.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                GetReadyNetworkGradientStart,
                                GetReadyNetworkGradientCenter,
                                GetReadyNetworkGradientEnd
                            ),
                            start = Offset.Zero,
                            end = Offset(0f, Float.POSITIVE_INFINITY)
                        )
                    )
            ) {

                // A fixed 100 dp header. Its width comes from the headerPart constraints spanning
                // the parent's start to end.
                Column(
                    modifier = Modifier
                        .constrainAs(headerPart) {}
                        .height(100.dp),
                    verticalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Fallbacks used when currentUser is null: guest names, an empty picture URL,
                    // the literal "10X" coin text and the offline status.
                    GetReadyTopSection(
                        username = user?.name ?: "guestuser.",
                        nickName = user?.userid ?: "@guestuser",
                        profilePicUrl = user?.profilepicurl ?: "",
                        coinCount = user?.coincount ?: "10X",
                        liveStatus = user?.streamstatus ?: STREAM_STATUS_OFFLINE,
                        onCoinOfferClick = {}
                    )

                    GetReadyHostSection(
                        hostImageUrl = user?.profilepicurl ?: "",
                        modifier = Modifier.fillMaxWidth()
                            .fillMaxHeight()
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        GetReadyHostGradientStart,
                                        GetReadyHostGradientMid,
                                        GetReadyHostGradientEnd
                                    )
                                )
                            )
                    )
                }

                // Fills the space between topPreview and the top of the Begin Livestream button.
                // The 100 dp bottom padding then shrinks the visible area inside it.
                if (!isTyping.value) {
                    EmptyChatSection(
                        modifier = Modifier
                            .constrainAs(emptyChatSection) {
                                top.linkTo(topPreview)
                                bottom.linkTo(beginLiveStream.top)
                                start.linkTo(previewContent.start)
                                end.linkTo(previewContent.end)
                                height = Dimension.fillToConstraints
                                width = Dimension.fillToConstraints
                            }.padding(bottom = 100.dp)

                    )

                }

                // The 150 dp bottom padding raises the settings row inside the span between
                // topPreview and the Begin Livestream button.
                Column(
                    modifier = Modifier
                        .constrainAs(settingSection) {
                        }.padding(bottom = 150.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    ActionRow(
                        iconLeft = painterResource(id = R.drawable.outline_settings_24),
                        isPrivate = state.isPrivate,
                        streamStatus = state.streamStatus,
                        statusText = "Private",
                        iconRight = painterResource(id = R.drawable.outline_lock_24),
                        isFollowButton = true,
                        isFollowing = state.followersPillState == FollowersPillUi.Following,
                        followsYouText = state.followersPillState == FollowersPillUi.FollowsYou,
                        onClick = { showStreamSettingsSheet.value = true },
                        onTogglePrivacy = {
                            state.currentUser?.let { user ->
                                onEvent(GetReadyEvent.TogglePrivacy(user))
                            }
                        },
                        onFollowClick = {
                            state.currentUser?.let {
                                // Reached only when currentUser is non-null. The follow target is
                                // sent as the string form of the id.
                                onEvent(GetReadyEvent.ToggleFollow(it.id.toString()))
                            }
                        }
                    )
                }

                // Starts at 5 seconds. The trailing lambda is the only place OnGoLiveReady is sent
                // from this screen.
                CountdownTimer(
                    modifier = Modifier
                        .constrainAs(timerSection){},
                    initialSeconds = 5
                ) {
                    onEvent(GetReadyEvent.OnGoLiveReady)
                }

                Column(
                    modifier = Modifier
                        .height(100.dp)
                        .constrainAs(snapSection) {
                        },
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        modifier = Modifier
                            .padding(start = 12.dp, top = 6.dp, end = 12.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        //-----snap--------
                        Column(
                        ) {
                            WelroNexTextSmall(
                                text = "23K",
                                modifier = Modifier.padding(
                                    start = 0.dp,
                                    top = 20.dp,
                                    end = 4.dp
                                )
                            )
                            WelroNexTextSmall(
                                text = "Salsa",
                                modifier = Modifier.padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    end = 4.dp
                                )
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .padding(start = 12.dp, top = 20.dp, end = 12.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 4.dp
                            )
                        ) {
                            WelroNexTextSmall(
                                text = "14K",
                                modifier = Modifier.padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    end = 4.dp
                                )
                            )
                            WelroNexTextSmall(
                                text = "Likes",
                                modifier = Modifier.padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    end = 4.dp
                                )
                            )
                        }
                    }
                }


                // Composed only while the keyboard is hidden. When typing starts, the button
                // leaves the layout and its reference loses the bottom margin set above.
                if (!isTyping.value) {

                    Row(
                        modifier = Modifier
                            .constrainAs(beginLiveStream) {
                                  start.linkTo(parent.start)
                                  end.linkTo(parent.end)
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CurvedButton(
                            text = "Begin Livestream",
                            isSelected = true,
                            onClick = { onEvent(GetReadyEvent.OnSubmitLiveSteam) }
                        )
                    }

                }

                Box(
                    modifier = Modifier
                        .constrainAs(previewContent) {

                        },
                )
                {
                    GetReadyVideoSection()
                }
                //Bottom Button row
                Column(
                    modifier = Modifier
                        .constrainAs(bottomButtons) {}
                        .navigationBarsPadding()
                        .fillMaxSize(),

                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 24 dp gap under the chat row is dropped while the keyboard is up, and
                    // restored when it closes.
                    val verticalSpacing = if (isTyping.value) 0.dp else 24.dp
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = verticalSpacing)
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                        ) {
                            // chatList is a snapshot-state list, so adding or removing entries
                            // recomposes the chat view. It is kept across recompositions but not
                            // across configuration changes.
                            LiveViewerChatScreen(
                                chatList = chatList,
                                showEmoji = false,
                                onEmojiToggleChanged = {},
                                openDialog = false,
                                onDialogToggle = {},
                                openBottomSheet = false,
                                onBottomSheetToggle = { _ -> },
                                onSendChat = {},
                                isTyping = !isTyping.value,
                                onCoinBuyClick = {},
                                onGiftIconClick = {},
                                showToolbar = true,
                                isModerator = true,
                                onMuteAllClick = {},
                                onModeratorClick = {},
                                modifier = Modifier,
                            )
                        }
                    }
                }
            }
        }

        // The sheet is always in composition, and isVisible alone controls whether it shows. Edits
        // are forwarded as events, and the sheet reads back from state.streamSettings.
        StreamSettingsBottomSheet(
            streamSettings = state.streamSettings,
            isVisible = showStreamSettingsSheet.value,
            onDismiss = { showStreamSettingsSheet.value = false },
            onSettingsChange = { updatedSettings ->
                onEvent(GetReadyEvent.OnStreamSettingsUpdated(updatedSettings))
            }
        )

        ShareProfileBottomSheet(
            isVisible = showShareProfileSheet.value,
            shareDeepLink = shareDeepLink,
            followingList = state.followingList,
            onFriendClick = { friend ->
                val info = ChatInfo(
                    userId = friend.userid,
                    message = shareDeepLink
                )
                onEvent(GetReadyEvent.ShareProfileToFriends(info))
            },
            onDismissRequest = { showShareProfileSheet.value = false }
        )

        // The dialog is composed only while the flag is true. onDismissRequest clears it, but
        // onSave only sends the save event and leaves the flag unchanged.
        if (showPrivateCallDialog.value) {
            PrivateCallPricingDialog(
                onDismissRequest = { showPrivateCallDialog.value = false },
                options = state.privateCallCoinOptions,
                selectedOption = state.selectedPrivateCallRate,
                onOptionSelected = { option ->
                    onEvent(GetReadyEvent.OnPrivateCallRateSelected(option))
                },
                onSave = {
                    onEvent(GetReadyEvent.OnPrivateCallRateSave)
                }
            )
        }
    }
}
