/*
 * Builds the guest viewer's live-stream screen from a GuestLiveStreamState and reports user
 * actions only through the onEvent callback. The video, loading placeholder, overlays, chat list,
 * gift row, reply panel, end-of-stream layout and sheets are stacked in one full-screen Box, and
 * most of them are hidden in picture-in-picture mode. The measured heights of the creator row and
 * reply panel, plus the bottom inset, become one shared bottom padding that positions the chat
 * list, the call button and the gift row. Keyed side-effect helpers watch the state: one
 * auto-scrolls the chat, one shows a gift overlay with a short vibration, one opens coins on low
 * balance, and one posts a single "Started watching as Guest" message.
 */
package com.welronex.guest.activity.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.activity.compose.BackHandler
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.android.billingclient.api.Purchase
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.welronex.guest.activity.state.GuestLiveStreamEvent
import com.welronex.guest.activity.state.GuestLiveStreamState
import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.components.CommonBottomSheet
import app.welronex.composeui.components.FullscreenGiftConfettiBloom
import app.welronex.composeui.components.LiveStreamMessageItem
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.composeui.components.LoadingStream
import app.welronex.composeui.components.TopOverlay
import app.welronex.composeui.components.BottomOverlay
import app.welronex.composeui.components.ReplyFieldStream
import app.welronex.composeui.components.livestream.GiftLazyRow
import app.welronex.composeui.components.livestream.LiveStreamCreatorRow
import app.welronex.composeui.components.livestream.LiveStreamTopRow
import app.welronex.composeui.components.livestream.RippleLottieFAB
import app.welronex.composeui.extensions.KeepScreenOn
import app.welronex.core.common.utils.ActivityNavigationManager
import app.welronex.core.designsystem.component.WelroNexScaffoldStream
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.wallet.WalletEntity
import org.json.JSONException
import kotlin.math.max

@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun GuestLiveStreamScreen(
    state: GuestLiveStreamState,
    onEvent: (GuestLiveStreamEvent) -> Unit,
) {
    val localContext = LocalContext.current
    // The cast yields null when the composition context is not an Activity, so KeepScreenOn
    // receives an Activity only when hosted directly by one.
    KeepScreenOn(localContext as? Activity)

    val videoCallPermissionState = rememberPermissionState(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
    // Keyed on Unit, so the permission check and request run once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        if (!videoCallPermissionState.status.isGranted) {
            videoCallPermissionState.launchPermissionRequest()
        }
    }

    // Shared by the auto-scroll effect, the MessagesList and the top-fade flag, so all three see
    // the same scroll position.
    val chatListState = rememberLazyListState()


    val showGiftSheet = remember { mutableStateOf(false) }
    val showCoinsSheet = remember { mutableStateOf(false) }
    val showMoreSheet = remember { mutableStateOf(false) }
    val showSettingsSheet = remember { mutableStateOf(false) }
    val showBlockSheet = remember { mutableStateOf(false) }
    val showViewerSheet = remember { mutableStateOf(false) }
    // Set together with blockUserName when a chat item reports a user to block; the block sheet
    // only appears while this id is non-null.
    val blockUserId = remember { mutableStateOf<Long?>(null) }
    val blockUserName = remember { mutableStateOf<String?>(null) }
    val showGiftOverlay = remember { mutableStateOf(false) }
    val activeGiftUrl = remember { mutableStateOf<String?>(null) }
    var showEndedImage = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // Already the larger of the keyboard and navigation bar insets, so an open keyboard lifts
    // everything that uses this value.
    val navBottom = rememberBottomInset()

    // Written from onGloballyPositioned on the creator row; it is 0 on the first frame and the
    // layout shifts once the first measurement triggers a recomposition.
    var bottomOptionsHeightPx by remember { mutableIntStateOf(0) }
    // Bottom inset plus the measured height of the creator row
    val bottomOptionsHeight = navBottom + with(density) { bottomOptionsHeightPx.toDp() }

    // Written from the reply panel's onGloballyPositioned and read only while the reply panel is
    // shown.
    var replyPanelHeightPx by remember { mutableIntStateOf(0) }
    val keyboardHeightPx = WindowInsets.ime.getBottom(density)
    // Capped at 40dp, so a tall panel cannot push the chat far up: a panel measured at 180px on a
    // density-3 screen is 60dp and is clamped to 40dp.
    val replyPanelHeight = minOf(with(density) { replyPanelHeightPx.toDp() }, 40.dp)
    val replyHeight = if (state.showReplyContent) {
        replyPanelHeight
    } else {
        0.dp
    }

    // Example: a 24dp inset plus a 56dp creator row, with the reply panel hidden, gives 24 + 56 +
    // 0 + 10 = 90dp; the chat list, call button and gift row add their own offsets to this.
    val bottomSafePadding = (bottomOptionsHeight + replyHeight + 10.dp)
    var showingEmoji by remember { mutableStateOf(false) }

    // derivedStateOf lets readers recompose only when canScrollBackward flips, not on every scroll
    // frame.
    val showTopFade = remember {
        derivedStateOf { chatListState.canScrollBackward }
    }

    // Sets the local coins flag through the lambda, so the effect stays separate from the screen's
    // sheet state.
    Effects_OnInsufficientBalance(
        state = state,
        onEvent = onEvent,
        openCoinsSheet = { showCoinsSheet.value = true }
    )

    // Relaunches whenever the number of messages changes and scrolls to the newest one.
    Effects_AutoScrollMessages(state = state, listState = chatListState)

    // The callback stores the gift image URL and turns on the fullscreen gift overlay drawn
    // further down the Box.
    Effects_GiftOverlayHaptic(
        state = state,
        onGiftDetected = { img ->
            activeGiftUrl.value = img
            showGiftOverlay.value = true
        }
    )

    // Posts the guest's join message once a current user is known.
    Effects_AutoSendStartedWatching(state = state, onEvent = onEvent)

    WelroNexScaffoldStream {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black),
        ) {
            val profileImage = state.currentUser?.userSetting?.avatar ?: ""


            // The run fallback fires only when currentStream is null; a stream with a null
            // streamId makes the let block draw nothing, and no placeholder comes from this
            // branch.
            state.currentStream?.let { streamData ->
                val streamId = streamData.streamObjectEntity.streamId
                if (streamId != null) {

                    // The same callback is used both for the stream ending and for back navigation
                    // inside the viewer, so both send OnStreamEndedOpen.
                    val onBack: () -> Unit = { onEvent(GuestLiveStreamEvent.OnStreamEndedOpen) }
                    GuestLiveViewerContent(
                        modifier = Modifier.fillMaxSize(),
                        callId = streamId,
                        onStreamEnded = onBack,
                        navigateBack = onBack,
                        streamerId = state.currentStream?.streamObjectEntity?.publisherId?.toString(),
                        streamerAvatar = state.currentStream?.streamObjectEntity?.image ?: "",
                    )
                }


            } ?: run {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingStream(
                        profileUrl = profileImage,
                        blurImageUrl = profileImage
                    )
                }
            }

            // Also covers a live stream whose camera is off, drawing the avatar placeholder over
            // the video area.
            if (state.currentStream == null || !state.isCameraOn) {
                SalsaLogger.d("state.currentStream","true")
                /** Loading **/
                LoadingStream(
                    profileUrl = profileImage,
                    blurImageUrl = profileImage
                )
            }

            // Top Overlay
            if (!state.isInPIPMode) {
                // Each overlay from here on is wrapped in !isInPIPMode, so picture-in-picture
                // shows only the video and the loading or ended layers.
                TopOverlay(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                )
            }

            // Bottom Overlay (fade)
            if (!state.isInPIPMode) {
                BottomOverlay(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                )
            }

            // Top Row
            if (!state.isInPIPMode) {
                // The back arrow sends OnPipClick, the same event as the system back press handled
                // at the bottom of the screen.
                LiveStreamTopRow(
                    count = state.viewersCount,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .background(Color.Transparent),
                    onBackClick = { onEvent(GuestLiveStreamEvent.OnPipClick) },
                    onMoreOptionClick = {
                        SalsaLogger.d("clickd", "asasasas 179");

                        showMoreSheet.value =
                            true
                    },
                    onViewersClick = {
                        showViewerSheet.value = true
                        onEvent(GuestLiveStreamEvent.ShowGuestSheet)
                    }
                )
            }

            // Creator row
            if (!state.isInPIPMode) {
                // Its measured height is fed into bottomOptionsHeightPx, so resizing this row
                // moves the chat, the call button and the gift row.
                LiveStreamCreatorRow(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 8.dp)
                        .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
                        .onGloballyPositioned { bottomOptionsHeightPx = it.size.height },
                    creatorName = state.currentStream?.streamObjectEntity?.publisherName
                        ?: "",
                    creatorImage = try {
                        state.currentStream?.streamObjectEntity
                    } catch (e: Exception) {
                        null
                    }?.image,
                    following = state.isFollowing,
                    showMoreOption = true,
                    onProfileClick = {
                        state.currentStream?.let {
                            // Navigates to the publisher's profile and then sends OnPipClick, so
                            // the stream keeps playing in picture-in-picture behind the profile
                            // screen.
                            ActivityNavigationManager.navigateFromActivity(
                                "others_profile",
                                it.streamObjectEntity.publisherId
                            )
                            onEvent.invoke(GuestLiveStreamEvent.OnPipClick)
                        }
                    },
                    onMoreOptionClick = {
                        if (state.currentStream != null) {
                            onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                        }
                    },
                    onReplyClick = {
                        if (!state.chatFrozen) {
                            // While chat is frozen, tapping reply shows a toast instead of sending
                            // the event.
                            onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                        } else {
                            onEvent.invoke(GuestLiveStreamEvent.ShowToast("You’ve been temporarily mute from chatting."))
                        }
                    },
                    onGiftClick = {
                        showGiftSheet.value = true
                        if (!state.giftList.first)
                            onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                        onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                    },
                    onFollowClick = {
                        onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                    }
                )
            }


            // Messages list
            if (!state.isInPIPMode) {
                // Anchored bottom-start with a fixed 200.sdp height, sitting 58.sdp above the
                // shared bottom padding; the top fade is applied only when older messages are
                // scrolled out of view.
                MessagesList(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(horizontal = 16.sdp)
                        .padding(bottom = bottomSafePadding + 58.sdp)
                        .height(200.sdp)
                        .topEdgeFade(fadeHeight = 48.sdp, enabled = showTopFade.value),
                    state = chatListState,
                    list = state.messageList,
                    currentUserId = state.currentUser?.id,
                    onBlockUser = { id, name ->
                        showBlockSheet.value = true
                        blockUserId.value = id
                        blockUserName.value = name
                    }
                )

            }

            // Floating private-call FAB
            if (!state.isInPIPMode) {
                // Placed 60.sdp above the shared bottom padding, at the bottom end, so it sits
                // beside the chat list on the right.
                RippleLottieFAB(
                    lottieRes = R.raw.callbutton,
                    centerIcon = painterResource(R.drawable.ic_private_call_video),
                    onClick = {
                        onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                    },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(horizontal = 16.sdp)
                        .padding(bottom = bottomSafePadding + 60.sdp)
                )
            }


            // Gift list (shows only if available)
            if (!state.isInPIPMode && state.giftList.first && !state.giftList.second.isNullOrEmpty()) {
                // Drawn only when the gift Pair's first flag is true and its list is non-empty, so
                // an empty or null list hides the row entirely.
                GiftLazyRow(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = bottomSafePadding + 0.dp)
                        .fillMaxWidth()
                        .animateContentSize(),               // smooth grow/shrink when items change
                    giftList = state.giftList.second.orEmpty(),
                    onGiftSelect = { gift ->
                        onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                        onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                    },
                    isFollow = state.isFollowing
                )
            }

            // Reply panel
            if (state.showReplyContent && !state.isInPIPMode) {
                SalsaLogger.d("YR","Reply open ")
                // Its own height is fed back through replyPanelHeightPx, capped at 40dp, into the
                // padding that lifts the chat; imePadding keeps it above the keyboard.
                ReplyPanel(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
                        .imePadding()
                        .onGloballyPositioned { replyPanelHeightPx = it.size.height },
                    onSend = { txt ->
                        onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)

                        onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                    },
                    onEmojiToggle = { show -> showingEmoji = show },
                    onClose = {
                        showGiftSheet.value = true
                        if (!state.giftList.first)
                            onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                        onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
                    },
                    imeVisible = WindowInsets.ime
                        .getBottom(density) > 0
                )
            }




            // Fullscreen overlay for the latest gift message
            if (showGiftOverlay.value) {
                // The overlay is drawn only for a non-blank URL, and dismissing it clears both the
                // flag and the URL so the next gift starts from a clean state.
                activeGiftUrl.value?.takeIf { it.isNotBlank() }?.let { url ->
                    FullscreenGiftConfettiBloom(
                        url,
                        onDismiss = {
                            showGiftOverlay.value = false
                            activeGiftUrl.value = null
                        }
                    )
                }
            }
            if (state.showGiftOverlayBYLocal == true) {
                // remember keeps the drawable loaded once for as long as this branch stays in
                // composition, instead of reloading it on every recomposition.
                val drawableObj = remember { AppCompatResources.getDrawable(localContext, R.drawable.follow_gift) }

                // Dismissal writes false straight into the state object, which removes this branch
                // on the next recomposition.
                FullscreenGiftConfettiBloom(
                    drawableObj,
                    onDismiss = { state.showGiftOverlayBYLocal = false }
                )
            }

            // Expands in vertically when streamEnded becomes true and shrinks out when it turns
            // false.
            AnimatedVisibility(
                modifier = Modifier.align(Alignment.Center),
                visible = state.streamEnded,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // EndedLayoutContent returns a content lambda that is invoked with the
                // AnimatedVisibility scope as its receiver.
                EndedLayoutContent(state, onEvent, showEndedImage)(this)
            }

            // Both the flag and a captured user id are required, so the sheet cannot open without
            // a target.
            if (showBlockSheet.value && blockUserId.value != null) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                CommonBottomSheet(
                    sheetState = sheetState,
                    onDismissRequest = { showBlockSheet.value = false }
                ) {
                    BlockUserSheet(
                        username = blockUserName.value ?: "",
                        onCancel = { showBlockSheet.value = false },
                        onBlock = {
                            showBlockSheet.value = false
                        }
                    )
                }
            }
            if (state.showGuestSheet == true) {
                // skipPartiallyExpanded makes the sheet open straight to full height.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                // Visibility is owned by the state: the sheet shows only when showGuestSheet is
                // exactly true (null counts as hidden), and a swipe or scrim tap sends
                // HideGuestSheet.
                ModalBottomSheet(
                    onDismissRequest = { onEvent(GuestLiveStreamEvent.HideGuestSheet) },
                    sheetState = sheetState,
                    containerColor = colorResource(R.color.compose_ui_bottom_sheet_background),
                    tonalElevation = 0.dp,
                    scrimColor = Color.Black.copy(alpha = 0.6f)
                ) {
                    // Same pattern as the ended layout: the returned content lambda runs with the
                    // sheet's column scope as receiver.
                    GuestLoginSheetContent(onEvent)(this)
                }
            }

        }

    }
    // System back sends OnPipClick instead of finishing the screen, matching the top row's back
    // arrow.
    BackHandler { onEvent(GuestLiveStreamEvent.OnPipClick) }

}

// ---- Block Sheet UI ----
@Composable
internal fun BlockUserSheet(
    username: String,
    onCancel: () -> Unit,
    onBlock: () -> Unit
) {
    // Two lines of text above a Cancel / Block action row, with every action delegated to the
    // caller's lambdas.
    Column(Modifier.padding(16.dp)) {
        Text(
            text = "Mute $username?",
            style = subtitleTextStyle(),
            modifier = Modifier.padding(bottom = 12.dp)
        )
        Text(
            text = "This user won't be able to comment again in your stream.",
            style = subtitleTextStyle(),
            modifier = Modifier.padding(bottom = 16.dp)
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Cancel", color = Color.Gray, modifier = Modifier.clickable { onCancel() }.padding(12.dp))
            // The weighted spacer takes all remaining width, pushing Cancel to the left edge and
            // Block to the right edge.
            Spacer(Modifier.weight(1f))
            Text("Block", color = Color.Red, modifier = Modifier.clickable { onBlock() }.padding(12.dp))
        }
    }
}

// Larger of the keyboard and navigation bar bottom insets
@Composable
private fun rememberBottomInset(): Dp {
    val density = LocalDensity.current
    val imeBottom = WindowInsets.ime.getBottom(density)
    val navBottom = WindowInsets.navigationBars.getBottom(density)
    // Compares in pixels before converting: an 800px keyboard against a 48px navigation bar at
    // density 2.0 gives 800px, which is 400dp.
    return with(density) { max(imeBottom, navBottom).toDp() }
}

/**
 * Fades the top fadeHeight of the content to transparent; when disabled, the modifier is returned
 * unchanged and adds no layer.
 */
fun Modifier.topEdgeFade(
    fadeHeight: Dp,
    enabled: Boolean
): Modifier = if (!enabled) this else this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        // The content must be drawn first, because DstIn keeps the existing pixels scaled by the
        // alpha of the gradient drawn over them.
        drawContent()
        val h = fadeHeight.toPx()
        // The rectangle covers the whole layer, so below fadeHeight the gradient clamps to opaque
        // black and the content there stays fully visible.
        drawRect(
            brush = Brush.verticalGradient(
                colorStops = arrayOf(
                    0f to Color.Transparent, // fully hidden at top
                    1f to Color.Black  // fully visible
                ),
                startY = 0f,
                endY = h
            ),
            blendMode = BlendMode.DstIn // punch transparency into underlying content
        )
    }

@Throws(JSONException::class)
fun trackCoinBundlePurchaseCompletedFromState(purchase: Purchase, state: GuestLiveStreamState) {
    // Falls back to a fixed placeholder when the purchase has no order id.
    val transactionId = purchase.orderId ?: "unknown_txn_id"
    // Only the first product in the purchase is matched against the bundle SKUs.
    val productSku = purchase.products.firstOrNull()

    // Returns without tracking when the coin list is not a List or no bundle has a googleSku equal
    // to the purchased product.
    val coinBundle: CoinBundleEntity =
        (state.coinList.second as? List<CoinBundleEntity>)?.firstOrNull { it.googleSku == productSku }
            ?: return

    // A missing user leaves the id and name as empty strings instead of skipping the event.
    val userId: String = state.currentUser?.id?.toString() ?: ""
    val userName: String = state.currentUser?.name ?: ""
    // The old balance comes from the wallet Pair's second value and is 0 when that value is not a
    // WalletEntity.
    val oldBalance: Float = (state.walletInfo.second as? WalletEntity)?.coinBalance?.toFloat() ?: 0f
    val newBalance: Float = (oldBalance + coinBundle.price.toFloat())

    // The discounted price falls back to the regular price when the bundle has none.
    AnalyticsTracker.trackCoinBundlePurchaseCompleted(
        userId,
        userName,
        coinBundle.id.toString(),
        coinBundle.price.toFloat(),
        coinBundle.coinAmount.toFloat(),
        coinBundle.discountedPrice?.toFloat() ?: coinBundle.price.toFloat(),
        0f,
        transactionId,
        true,
        oldBalance,
        newBalance,
        "Guest Live Stream"

    )
}

@Composable
private fun Effects_OnInsufficientBalance(
    state: GuestLiveStreamState,
    onEvent: (GuestLiveStreamEvent) -> Unit,
    openCoinsSheet: () -> Unit
) {
    // Keyed on the flag, so the body runs when it first becomes true or when the screen starts
    // with it already true; a switch back to false relaunches the effect but does nothing.
    LaunchedEffect(state.isInsufficientBalance) {
        if (state.isInsufficientBalance) {
            // Opens the coins sheet locally before sending any events.
            openCoinsSheet()

            if (!state.coinList.first) {
                onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
            }

            onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
        }
    }
}

@Composable
private fun Effects_KeyboardReplyToggle(
    keyboardHeightPx: Int,
    showingEmoji: Boolean,
    onEvent: (GuestLiveStreamEvent) -> Unit
) {
    LaunchedEffect(keyboardHeightPx, showingEmoji) {
        if (keyboardHeightPx <= 0 && !showingEmoji) {
            onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
        } else {
            onEvent.invoke(GuestLiveStreamEvent.ShowGuestSheet)
        }
    }
}

@Composable
private fun Effects_AutoScrollMessages(
    state: GuestLiveStreamState,
    listState: LazyListState
) {
    // Keyed on the size only, so replacing the list with one of the same length does not scroll.
    LaunchedEffect(state.messageList.size) {
        // Scroll to the newest message whenever the list grows
        val targetIndex = state.messageList.lastIndex
        // An empty list has lastIndex -1, so no scroll is attempted; with 5 messages the target is
        // index 4.
        if (targetIndex >= 0) {
            listState.animateScrollToItem(targetIndex)
        }
    }
}

@Composable
private fun Effects_GiftOverlayHaptic(
    state: GuestLiveStreamState,
    onGiftDetected: (String) -> Unit
) {
    val context = LocalContext.current
    // Keyed on the message count, so it checks only the newest message, and it also fires on first
    // composition if the last message already carries a gift.
    LaunchedEffect(state.messageList.size) {
        val giftImage = state.messageList.lastOrNull()?.giftImage
        if (!giftImage.isNullOrBlank()) {
            onGiftDetected(giftImage)
            // From Android 12 the vibrator is obtained through VibratorManager; older versions use
            // the deprecated vibrator service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vm =
                    context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                // Runs a single 80 ms pulse at the device's default amplitude.
                vm.defaultVibrator.vibrate(
                    VibrationEffect.createOneShot(
                        80,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                @Suppress("DEPRECATION")
                (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                    VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE)
                )
            }
        }
    }
}

@Composable
private fun Effects_AutoSendStartedWatching(
    state: GuestLiveStreamState,
    onEvent: (GuestLiveStreamEvent) -> Unit
) {
    // Relaunches whenever currentUser changes by equality, not only the first time it is set.
    LaunchedEffect(state.currentUser) {
        // Sends the message only if no message with exactly this text is already in the list, so
        // it depends on the list holding the echoed message to avoid repeats.
        if (state.currentUser != null &&
            state.messageList.none { it.message == "Started watching as Guest" }
        ) {
            onEvent.invoke(
                GuestLiveStreamEvent.OnReply("Started watching as Guest")
            )
        }

    }
}

@Composable
private fun ReplyPanel(
    modifier: Modifier,
    onSend: (String) -> Unit,
    onEmojiToggle: (Boolean) -> Unit,
    onClose: () -> Unit,
    imeVisible: Boolean
) {
    // The column clips to rounded top corners before painting the background, so the background
    // does not show past the curve.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 12.sdp, topEnd = 12.sdp))
            .background(colorResource(R.color.compose_ui_bottom_sheet_background))
    ) {
        Spacer(Modifier.height(12.sdp))
        // Drag handle
        Image(
            painter = painterResource(id = R.drawable.ic_line),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(36.sdp, 1.dp),
            contentScale = ContentScale.None
        )
        // The text field is enabled only while the keyboard is visible; onSend is passed as its
        // text-changed callback and onClose as its reply-click callback.
        ReplyFieldStream(
            modifier = Modifier.padding(
                start = 10.sdp,
                top = 10.sdp,
                bottom = 5.sdp
            ),
            enabled = imeVisible,
            showReplyContent = true,
            onTextChanged = onSend,
            onReplyClick = onClose,
            emojiState = onEmojiToggle
        )
    }
}

@Composable
private fun MessagesList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    list: List<LiveStreamMessageItemData>,
    onMessageClick: ((LiveStreamMessageItemData) -> Unit)? = null,
    currentUserId: Long?,
    onBlockUser: ((Long, String) -> Unit)? = null,  // gives the parent (uid, name)
) {
    // Bottom arrangement keeps a short chat near the input instead of at the top, and the 24.sdp
    // top padding gives room for the top fade.
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(top = 24.sdp),
        verticalArrangement = Arrangement.Bottom
    ) {
        // Message clicks are ignored when no onMessageClick is given, and block requests are
        // passed up only for items with a non-null userId.
        itemsIndexed(list) { _, item ->
            LiveStreamMessageItem(
                item,
                { onMessageClick?.invoke(it) },
                { it.userId?.let { uid -> onBlockUser?.invoke(uid, it.name) } },
                Modifier
            )
        }
    }
}
