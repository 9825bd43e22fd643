/*
 * Renders a live-stream page from a LiveStreamState and reports every user action as a
 * LiveStreamEvent through onEvent. The screen keeps the visibility flags for its sheets, overlays
 * and reply panel as remembered MutableState objects. It hands those objects to
 * LiveStreamScreenContent, so both sides read and write the same flags, and draws the sheets
 * itself after the scaffold. Side-effect composables, each keyed on one state field, open the coin
 * sheet on low balance, scroll the chat, toggle the reply field with the keyboard, show the gift
 * overlay with a vibration and post a join message. Smaller helpers draw the reply panel, the
 * message list, a mute prompt and a top-edge fade, and send purchase analytics.
 */
package app.welronex.feature.livestream.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.composeui.components.ReplyFieldStream
import app.welronex.composeui.components.bottomsheets.CoinListBottomSheet
import app.welronex.composeui.components.bottomsheets.GiftListBottomSheet
import app.welronex.composeui.components.livestream.LiveStreamMoreBottomSheet
import app.welronex.composeui.components.livestream.LiveStreamReportUserBottomSheet
import app.welronex.composeui.components.livestream.ViewersBottomSheet
import app.welronex.composeui.extensions.KeepScreenOn
import app.welronex.core.common.utils.ActivityNavigationManager
import app.welronex.core.designsystem.component.WelroNexScaffoldStream
import app.welronex.core.designsystem.theme.sdp
import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.feature.livestream.state.LiveStreamState
import app.welronex.model.local.feature.chat.ChatInfo

import com.example.logger.SalsaLogger
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

import org.json.JSONException

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LiveStreamScreen(
    state: LiveStreamState,
    onEvent: (LiveStreamEvent) -> Unit
) {
    // The context is used for the Activity cast, for toasts and as a parameter to
    // LiveStreamScreenContent.
    val context = LocalContext.current


    // With as?, KeepScreenOn receives null instead of a ClassCastException when the composition's
    // context is not an Activity, such as a wrapped context.
    KeepScreenOn(context as? Activity)
    val modifyAudio = rememberPermissionState("android.permission.MODIFY_AUDIO_SETTINGS")
    // Keyed on Unit, so the request runs once when the screen enters composition. Recomposition
    // does not repeat it, so a denial is not asked about again while the screen stays composed.
    LaunchedEffect(Unit) {
        if (!modifyAudio.status.isGranted) {
            modifyAudio.launchPermissionRequest()
        }
    }

    // One list state is shared by the auto-scroll effect, the top-fade flag and the content, so
    // all three see the same scroll position.
    val listState = rememberLazyListState()
    // Flags shared with LiveStreamScreenContent, which opens the sheets drawn below.
    val giftSheetState = remember { mutableStateOf(false) }
    // Both the MutableState object and a delegated var are kept. The object goes to
    // LiveStreamScreenContent, and the var lets the sheet callbacks below write the same value.
    var isGiftSheetVisible by giftSheetState
    val coinSheetState = remember { mutableStateOf(false) }
    var isCoinSheetVisible by coinSheetState
    val moreOptionsState = remember { mutableStateOf(false) }
    var isMoreOptionsVisible by moreOptionsState
    // Only a delegated var exists for this flag, so within this function only the more-options
    // sheet's report callback opens the report sheet.
    var isReportUserSheetVisible by remember { mutableStateOf(false) }
    val viewersSheetState = remember { mutableStateOf(false) }
    var isViewersSheetVisible by viewersSheetState

    val giftOverlayState = remember { mutableStateOf(false) }
    var isGiftOverlayVisible by giftOverlayState
    val giftImageState = remember { mutableStateOf<String?>(null) }
    var giftImageUrl by giftImageState
    val bottomOptionsHeightPx = remember { mutableIntStateOf(0) }
    val premiumChatDialogState = remember { mutableStateOf(false) }
    val blockSheetState = remember { mutableStateOf(false) }
    val blockUserId = remember { mutableStateOf<Long?>(null) }
    val blockUserName = remember { mutableStateOf("") }
    val showingEmoji = remember { mutableStateOf(false) }
    // This flag is handed to the content as showEnded; this function only creates it and never
    // sets it.
    val endedState = remember { mutableStateOf(false) }

    val density = LocalDensity.current
    // Gives the larger of the keyboard and navigation-bar bottom insets in dp (see
    // rememberBottomInset).
    val bottomInset = rememberBottomInset()
    var imePaddingPx by remember { mutableIntStateOf(0) }
    val replyHeightState = remember { mutableIntStateOf(0) }
    var replyHeightPx by replyHeightState

    // This is the raw keyboard height in pixels, 0 while the keyboard is hidden. It drives the
    // reply open/close effect.
    val imeBottomPx = WindowInsets.ime.getBottom(density)

    // derivedStateOf makes readers recompose only when canScrollBackward flips, not on every
    // scroll offset change. The flag turns true once the list has content hidden above its top
    // edge.
    val showTopFade = remember { derivedStateOf { listState.canScrollBackward } }

    val dh = bottomInset + with(density) { imePaddingPx.toDp() }

    val maxContentFadeHeight = 40.dp

    // The reply panel's measured height counts toward the padding only up to 40dp. For example, a
    // 60dp panel adds 40dp and a 25dp panel adds 25dp. A hidden panel adds nothing.
    val replyHeight = if (state.showReplyContent) {
        minOf(with(density) { replyHeightPx.toDp() }, maxContentFadeHeight)
    } else {
        0.dp
    }
    // Example: a 24dp navigation bar with no keyboard, imePaddingPx at 0 and a 30dp reply panel
    // give 24 + 0 + 30 + 10 = 64dp. This is passed below as .value, a plain Float in dp units.
    val dvalue = dh + replyHeight + 10.dp

    // The effect composables run on every composition, but each one only acts when its own
    // LaunchedEffect key changes.
    Effects_OnInsufficientBalance(
        state = state,
        onEvent = onEvent,
        openCoinsSheet = { isCoinSheetVisible = true }
    )

    Effects_AutoScrollMessages(state = state, listState = listState)

    Effects_KeyboardReplyToggle(
        keyboardHeightPx = imeBottomPx,
        showingEmoji = showingEmoji.value,
        onEvent = onEvent
    )

    Effects_GiftOverlayHaptic(
        state = state,
        onGiftDetected = { gifUrl ->
            // Show the overlay for the detected gift
            giftImageUrl = gifUrl
            isGiftOverlayVisible = true
        }
    )

    Effects_AutoSendStartedWatching(
        state = state,
        onEvent = onEvent
    )

    // The result of the LiveStreamScreenContent call is invoked with the scaffold's padding
    // values.
    WelroNexScaffoldStream { paddingValues ->
        LiveStreamScreenContent(
            state = state,
            onEvent = onEvent,
            bottomSafePadding = dvalue.value,
            listState = listState,
            density = density,
            context = context,
            showMoreSheet = moreOptionsState,
            showViewersSheet = viewersSheetState,
            bottomOptionsHeightPx = bottomOptionsHeightPx,
            showPremiumChatDialog = premiumChatDialogState,
            showGiftSheet = giftSheetState,
            showTopFade = showTopFade,
            showBlockSheet = blockSheetState,
            blockUserId = blockUserId,
            blockUserName = blockUserName,
            replyPanelHeightPx = replyHeightState,
            showingEmoji = showingEmoji,
            showGiftOverlay = giftOverlayState,
            currentGiftImage = giftImageState,
            showEnded = endedState,
            showCoinsSheet = coinSheetState
        )(paddingValues)
    }

    // Back does not pop the screen directly. It sends OnPipClick, the same event that follows
    // profile and chat navigation below.
    BackHandler { onEvent(LiveStreamEvent.OnPipClick) }

    // ⭐ BOTTOM SHEETS
    GiftListBottomSheet(
        show = isGiftSheetVisible,
        isLoading = state.isGiftListLoading,
        onGiftSelect = { gift ->
            onEvent(
                LiveStreamEvent.OnSendGiftFromLiveStream(
                    gift
                )
            )
        },
        onDismiss = { isGiftSheetVisible = false },
        onAddCoinClick = {
            isGiftSheetVisible = false
            isCoinSheetVisible = true
            if (state.coinList.first == false) {
                // Switching from gifts to coins fetches bundles only when state.coinList.first
                // equals false. Effects_OnInsufficientBalance uses the same check, so
                // already-fetched bundles are not requested again.
                onEvent(LiveStreamEvent.GetCoinBundles)
            }
        },
        giftList = state.giftList.second,
        walletInfo = state.walletInfo.second
    )


    // The sheet shows when either the local flag or state.showCoinList is true. Dismissing it
    // clears the local flag and sends UpdateShowCoinList, so both sources can be turned off.
    CoinListBottomSheet(
        isVisible = isCoinSheetVisible || state.showCoinList,
        showTitle = true,
        onCoinSelect = {coinPackage ->
            if (state.currentUser != null) {
                // The initiation event is tracked only when a user is present. A price string that
                // cannot be parsed counts as 0f; for example "4.99" gives 4.99f and "abc" gives
                // 0f. The bundle counts as discounted whenever discountedPrice differs from price.
                onEvent(
                    LiveStreamEvent.TrackCoinBundleInitiated(
                        bundleId = coinPackage.id.toString(),
                        bundleAmount = coinPackage.price.toFloatOrNull() ?: 0f,
                        isDiscounted = coinPackage.discountedPrice != coinPackage.price
                    )
                )
            }
        },
        onDismiss = {
            isCoinSheetVisible = false

            if (state.isInsufficientBalance) {
                // The toast appears on dismiss only if isInsufficientBalance is still true in the
                // state this lambda captured.
                Toast.makeText(
                    context, "Insufficient Balance!", Toast.LENGTH_SHORT
                ).show()
            }

            onEvent(LiveStreamEvent.UpdateShowCoinList)
        },
        coinList = state.coinList.second,
        currentUser = state.currentUser,
        coinBonusId = state.coinBonusId ?: 0,
        coinBonusPercentage = state.coinBonusPercentage ?: 0,
        screenName = "LiveStreamScreen",
        coinAmount = state.walletInfo.second?.coinBalance,
        protobufUserId = state.protobufUserId,
        onPurchaseSuccess = {
            onEvent(LiveStreamEvent.OnPaymentSuccess)
        }
    )

    // Profile and follow actions do nothing without a current stream. Private chat still navigates
    // and falls back to receiver id 0L, and report likewise sends 0L.
    LiveStreamMoreBottomSheet(
        show = isMoreOptionsVisible,
        onDismiss = { isMoreOptionsVisible = false },
        following = state.isFollowing,
        onViewProfileClick = {
            // Open the publisher's profile
            state.currentStream?.let {
                ActivityNavigationManager.navigateFromActivity(
                    "others_profile",
                    it.streamObjectEntity.publisherId
                )
                // After navigating to the publisher's profile, the stream is moved to
                // picture-in-picture so playback continues behind the new screen.
                onEvent(LiveStreamEvent.OnPipClick)
            }
        },
        onFollowClick = {
            state.currentStream?.let {
                // Sends the opposite of the current isFollowing value, so the same button toggles
                // between follow and unfollow.
                onEvent(
                    LiveStreamEvent.FollowUser(
                        it.streamObjectEntity.publisherId,
                        !state.isFollowing
                    )
                )
            }
        },
        onPrivateChatClick = {
            // Navigate to chat details and hand the stream off to picture-in-picture
            ActivityNavigationManager.navigateFromActivity(
                "chat_details",
                ChatInfo(
                    receiversUserId = state.currentStream?.streamObjectEntity?.publisherId
                        ?: 0L
                )
            )
            onEvent(LiveStreamEvent.OnPipClick)
        },
        onReportClick = { isReportUserSheetVisible = true },
        onExtraClick = {
            onEvent(LiveStreamEvent.CheckWalletDialPrivateCall(true))
        },
        extra = state.currentUser?.email
            ?.contains("studio.example", ignoreCase = true) == true
    )

    // Following from the viewers list uses the tapped viewer's id and the follow flag supplied by
    // the sheet, not the publisher or isFollowing.
    ViewersBottomSheet(
        isVisible = isViewersSheetVisible,
        isLoading = state.isViewersListLoading,
        onDismiss = { isViewersSheetVisible = false },
        list = state.viewersList,
        onFollowClick = { viewer, follow ->
            onEvent(
                LiveStreamEvent.FollowUser(
                    userId = viewer.userId,
                    follow = follow
                )
            )
        }
    )

    LiveStreamReportUserBottomSheet(
        isVisible = isReportUserSheetVisible,
        onDismiss = { isReportUserSheetVisible = false },
        onReportUser = { reason ->
            onEvent(
                LiveStreamEvent.ReportUser(
                    state.currentStream?.streamObjectEntity?.publisherId ?: 0L,
                    reason
                )
            )
        }
    )
}

/**
 * This sheet holds no state; the caller owns its visibility. Cancel only calls onDismiss and Block
 * only calls onConfirm, so hiding the sheet after confirming is left to the caller.
 */
@Composable
internal fun BlockUserSheet(
    userNickName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text("Mute $userNickName?", Modifier.padding(bottom = 12.dp), style = subtitleTextStyle())
        Text(
            "This user won't be able to comment again in your stream.",
            Modifier.padding(bottom = 16.dp),
            style = subtitleTextStyle()
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Cancel",
                color = Color.Gray,
                modifier = Modifier
                    .clickable { onDismiss() }
                    .padding(12.dp)
            )
            // The weighted spacer takes the free width and pushes the Block action to the right
            // edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "Block",
                color = Color.Red,
                modifier = Modifier
                    .clickable { onConfirm() }
                    .padding(12.dp)
            )
        }
    }
}

/**
 * Nothing is remembered here; the value is recomputed on each composition from the current insets.
 * The larger inset is used, not the sum, because the keyboard covers the navigation bar. Example:
 * a 300px keyboard with a 48px bar gives 300px, which is 150dp at density 2.0.
 */
@Composable
private fun rememberBottomInset(): Dp {
    val density = LocalDensity.current
    val imeBottom = WindowInsets.ime.getBottom(density)
    val navBottom = WindowInsets.navigationBars.getBottom(density)
    val bottomInsetPx = maxOf(imeBottom, navBottom)
    return with(density) { bottomInsetPx.toDp() }
}


/**
 * Modifier that fades out the top edge of its drawn content by masking it
 * with a transparent-to-black gradient in an offscreen layer.
 */
fun Modifier.topEdgeFade(
    fadeHeight: Dp,
    enabled: Boolean
): Modifier {
    // When disabled, the receiver is returned unchanged, so no offscreen layer is allocated.
    if (!enabled) return this
    return this
        .graphicsLayer {
            // An offscreen layer is needed so that DstIn blends only with this composable's own
            // pixels, not with whatever is drawn behind it.
            compositingStrategy = CompositingStrategy.Offscreen
        }
        .drawWithContent {
            drawContent()
            val h = fadeHeight.toPx()
            // DstIn keeps the drawn content scaled by the gradient's alpha. At y = 0 the content
            // is fully hidden, and at y = h it is fully shown. Below h the gradient clamps to
            // black, so the rest stays untouched. For example, 40dp at density 3 fades over the
            // top 120px.
            drawRect(
                brush = Brush.verticalGradient(
                    0f to Color.Transparent,
                    1f to Color.Black,
                    startY = 0f,
                    endY = h
                ),
                blendMode = BlendMode.DstIn
            )
        }
}


/** Forwards the purchase-completed analytics event for the coin bundle matching the purchase. */
@Throws(JSONException::class)
fun trackCoinBundlePurchaseCompletedFromState(purchase: com.android.billingclient.api.Purchase, state: app.welronex.feature.livestream.state.LiveStreamState) {
    // A purchase without an orderId is reported under a placeholder transaction id rather than
    // being dropped.
    val transactionId = purchase.orderId ?: "unknown_txn_id"
    val purchasedSkus = purchase.products
    // Only the first product in the purchase is matched. If the list is empty, skuId is null and
    // only a package whose googleSku is null would match.
    val skuId = purchasedSkus.firstOrNull()

    // No event is sent when the coin list is null or no package has this SKU.
    val matchedPackage = state.coinList.second?.find {
        it.googleSku == skuId
    } ?: return

    val userId = state.currentUser?.id?.toString().orEmpty()
    val userName = state.currentUser?.name.orEmpty()
    // The balances are computed locally from the wallet info, with 0 when it is missing. For
    // example, a balance of 200 plus a 500-coin package reports before = 200 and after = 700.
    val coinBalanceBefore = state.walletInfo.second?.coinBalance?.toFloat() ?: 0.0f
    val coinBalanceAfter = coinBalanceBefore + matchedPackage.coinAmount

    // discountPercent is always sent as 0 and firstPurchase as false. transactionAmount is the
    // discounted price when present, otherwise the list price.
    com.example.analytics.AnalyticsTracker.trackCoinBundlePurchaseCompleted(
        userId = userId,
        userName = userName,
        bundleId = matchedPackage.id.toString(),
        bundleAmount = matchedPackage.price.toFloat(),
        coins = matchedPackage.coinAmount.toFloat(),
        transactionAmount = matchedPackage.discountedPrice?.toFloat() ?: matchedPackage.price.toFloat(),
        discountPercent = 0.0f,
        transactionId = transactionId,
        firstPurchase = false,
        coinBalanceBefore = coinBalanceBefore,
        coinBalanceAfter = coinBalanceAfter,
        sourceScreen = "Live Stream",
    )
}

/**
 * When the balance is insufficient, opens the coin sheet, fetches the coin
 * bundles if they are not loaded yet and resets the flag.
 */
@Composable
private fun Effects_OnInsufficientBalance(
    state: LiveStreamState,
    onEvent: (LiveStreamEvent) -> Unit,
    openCoinsSheet: () -> Unit
) {
    val insufficient = state.isInsufficientBalance
    // Keyed on the flag, so the effect reruns on each change. The true-to-false run does nothing.
    // Sending ResetInsufficientBalance clears the flag, so the next false-to-true change triggers
    // the effect again.
    LaunchedEffect(insufficient) {
        if (state.isInsufficientBalance) {
            openCoinsSheet()
            // Bundles are fetched only when state.coinList.first equals false, matching the check
            // in the gift sheet's add-coin callback.
            if (state.coinList.first == false) onEvent(LiveStreamEvent.GetCoinBundles)
            onEvent(LiveStreamEvent.ResetInsufficientBalance)
        }
    }
}

/**
 * Opens the reply field while the keyboard or the emoji picker is showing,
 * closes it otherwise.
 */
@Composable
private fun Effects_KeyboardReplyToggle(
    keyboardHeightPx: Int,
    showingEmoji: Boolean,
    onEvent: (LiveStreamEvent) -> Unit
) {
    // The effect relaunches when either key changes. OnReplyOpen is sent again on any
    // keyboard-height change while the keyboard is up, for example 300 to 320px. Height 0 with no
    // emoji picker sends OnReplyClose.
    LaunchedEffect(keyboardHeightPx, showingEmoji) {
        if (keyboardHeightPx > 0 || showingEmoji) onEvent(LiveStreamEvent.OnReplyOpen)
        else onEvent(LiveStreamEvent.OnReplyClose)
    }
}

/**
 * Animate-scrolls to the latest message whenever the message count changes.
 */
@Composable
private fun Effects_AutoScrollMessages(state: LiveStreamState, listState: LazyListState) {
    val size = state.messageList.size
    // Keyed on the count, so replacing a message without changing the size does not scroll. For an
    // empty list, lastIndex is -1 and the scroll is skipped.
    LaunchedEffect(size) {
        val lastIndex = (state.messageList.lastIndex)
        if (lastIndex >= 0) listState.animateScrollToItem(lastIndex)
    }
}

/**
 * Triggers the gift overlay and a short vibration when the latest message
 * carries a gift.
 */
@Composable
private fun Effects_GiftOverlayHaptic(
    state: LiveStreamState,
    onGiftDetected: (String) -> Unit
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val messages = state.messageList
    // Only the last message at the moment the count changes is checked. If several messages arrive
    // together and the gift is not last, no overlay or vibration follows.
    LaunchedEffect(messages.size) {
        val last = messages.lastOrNull()
        val gif = last?.giftImage
        if (!gif.isNullOrBlank()) {
            onGiftDetected(gif)
            // On API 31 and up, the vibrator comes from VibratorManager; older versions use the
            // deprecated VIBRATOR_SERVICE. Both paths play the same 80ms default-amplitude pulse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val v =
                    context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                v.defaultVibrator.vibrate(VibrationEffect.createOneShot(80L, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(VibrationEffect.createOneShot(80L, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        }
    }
}

/**
 * Sends a "Started watching" reply for the current user unless the message
 * list already contains one.
 */
@Composable
private fun Effects_AutoSendStartedWatching(
    state: LiveStreamState,
    onEvent: (LiveStreamEvent) -> Unit
) {
    val currentUser = state.currentUser
    // Keyed on currentUser, so the check reruns whenever the user object changes, including on the
    // change from null to a value. The exact-string search over the message list at launch time
    // keeps reruns from posting a second join message once the first is in the list.
    LaunchedEffect(currentUser) {
        SalsaLogger.d("YR", "message sent. ${state.currentUser}")
        if (state.currentUser != null) {
            val already = state.messageList.any { it.message == "Started watching" }
            if (!already) {
                SalsaLogger.d("YR", "message sent..")
                onEvent(LiveStreamEvent.OnReply("Started watching"))
            }
        }
    }
}

/**
 * The reply field in a sheet-like panel. A typed message goes to [onSend]; the gift button shows
 * only while the keyboard is down.
 */
@Composable
internal fun ReplyPanel(
    modifier: Modifier,
    onSend: (String) -> Unit,
    onChangeEmojiVisiblity: (Boolean) -> Unit,
    onGiftTap: (() -> Unit)? = null,
    isKeyboardOpen: Boolean = false
) {
    // The clip is applied before the background, so the background is painted with the rounded top
    // corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 12.sdp, topEnd = 12.sdp))
            .background(colorResource(R.color.compose_ui_bottom_sheet_background))
    ) {
        Spacer(modifier = Modifier.height(12.sdp))
        // This draws a thin 1dp-tall handle centered at the top. ContentScale.None leaves the
        // drawable unscaled within that box.
        Image(
            painter = painterResource(R.drawable.ic_line),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(36.sdp, 1.dp),
            contentScale = ContentScale.None
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The field's onTextChanged callback receives onSend, and its emoji-state callback
            // receives onChangeEmojiVisiblity.
            ReplyFieldStream(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 10.sdp, start = 10.sdp, bottom = 5.sdp),
                onTextChanged = onSend,
                emojiState = onChangeEmojiVisiblity,
                showReplyContent = true
            )
            // The gift button needs both a non-null callback and a closed keyboard. A null
            // onGiftTap hides it even while the keyboard is down.
            if (onGiftTap != null && !isKeyboardOpen) {
                Image(
                    painter = painterResource(R.drawable.ic_gift),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 10.sdp)
                        .size(28.sdp)
                        .clickable { onGiftTap() }
                )
            }
        }
    }
}

/**
 * The stream chat. A long press on another user's message reports that user's id and name.
 */
@Composable
internal fun MessagesList(
    modifier: Modifier,
    listState: LazyListState,
    messages: List<LiveStreamMessageItemData>,
    currentUserId: Long?,
    onUserLongClick: ((Long, String) -> Unit)? = null
) {
    // Arrangement.Bottom keeps a short chat pinned to the bottom of the list. The 24sdp top
    // padding adds space above the first message.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(top = 24.sdp),
        verticalArrangement = Arrangement.Bottom
    ) {
        // Items are keyed by position, so appended messages keep the existing keys stable.
        items(
            count = messages.size,
            key = MessageItemKey({ index, _ -> index }, messages),
            contentType = MessageItemContentType(messages),
            itemContent = MessageItemContent(messages) { item ->
                val userId = item.userId
                // A long press does nothing for messages with a null userId or from the current
                // user. A null onUserLongClick also makes it a no-op.
                if (userId != null && userId != currentUserId) onUserLongClick?.invoke(userId, item.name)
            }
        )
    }
}
