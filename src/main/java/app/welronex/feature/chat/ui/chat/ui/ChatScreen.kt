package app.welronex.feature.chat.ui.chat.ui

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

import app.welronex.composeui.R
import app.welronex.composeui.components.ChatTopBar
import app.welronex.composeui.components.LiveUsersDialogLauncher
import app.welronex.composeui.components.bottomsheets.CoinListBottomSheet
import app.welronex.composeui.components.foryou.HaloAvatarShufflerVectors
import app.welronex.core.common.utils.StreamSessionManager
import app.welronex.core.designsystem.component.HomeSections
import app.welronex.core.designsystem.component.WelroNexAppBottomBar
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.core.notifications.utils.ChatScreenPresence
import app.welronex.feature.chat.ui.chat.state.ChatEvent
import app.welronex.feature.chat.ui.chat.state.ChatState
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.coin.CoinBundleEntity

import com.android.billingclient.api.Purchase
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

import org.json.JSONException

@Composable
fun ChatScreen(
    state: ChatState,
    onEvent: (ChatEvent) -> Unit
) {
    // Plain remember, so the coin sheet starts closed again after recreation, unlike
    // showOnlineUserUi below, which is saveable.
    val showCoinListBottomSheet = remember { mutableStateOf(false) }
    val hasUnread by StreamSessionManager.hasUnread.collectAsState()
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current

    LaunchedEffect(Unit) {
        ChatScreenPresence.isUserOnChatScreen = true
    }
    // Runs once per entry into composition, not on every resume, so coming back after ON_STOP does
    // not send OnInitScreen again.
    LaunchedEffect(Unit) {
        onEvent(ChatEvent.OnInitScreen)
    }

    // Lifecycle observer for Chat screen
    DisposableEffect(lifecycleOwner) {
        // Keyed on lifecycleOwner: if the owner changes, the old observer is removed in onDispose
        // and a new one is added to the new owner.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    onEvent(ChatEvent.OnLeaveScreen)
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Presence is cleared only when this effect leaves composition or its lifecycleOwner
            // changes, not on ON_STOP, so moving the app to the background sends OnLeaveScreen but
            // leaves the presence flag set.
            ChatScreenPresence.isUserOnChatScreen = false
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    WelroNexScaffold(
        topBar = {
            Box(
                modifier = Modifier.background(color = colorResource(R.color.compose_ui_background)),
            ) {
                val walletInfo = state.walletInfo.second
                val coins = walletInfo?.coinBalance
                // Each time the coin sheet opens, the wallet is refreshed, but bundles are
                // requested only while state.coinList.first is false.
                ChatTopBar(
                    onAddCoinClicked = {
                        showCoinListBottomSheet.value = true
                        onEvent(ChatEvent.GetWalletInfo)
                        onEvent(ChatEvent.TrackAddCoinsButtonClicked)
                        if (!state.coinList.first) onEvent(ChatEvent.GetCoinBundles)
                    },
                    onSearchClicked = { onEvent(ChatEvent.NavigateToChatSearchScreen) },
                    onCallIconClick = { onEvent(ChatEvent.NavigateToDedicatedCallScreen) },
                    onRequestIconClick = { onEvent(ChatEvent.NavigateToMessageRequestScreen) },
                    coinBalance = coins,
                )
            }
        },
        bottomBar = {
            WelroNexAppBottomBar(
                currentRoute = HomeSections.CHAT.route,
                onNavigate = { onEvent(ChatEvent.NavigateToOtherScreen(it)) },
                hasUnread = hasUnread ?: false,
                receiverBalanceEnabled = if (state.isUserLocalLoaded) {
                    // Before the local user has loaded, receiver balance is reported as enabled;
                    // after loading, a null current user gives false.
                    state.currentUser?.let { user ->
                        user.useReceiverBalance
                    } ?: false
                } else true
            )
        }
    ) { innerpadding ->
        ChatScreenContent(
            onEvent = onEvent,
            state = state,
            modifier = Modifier.padding(innerpadding),
            showCoinListBottomSheet = showCoinListBottomSheet
        )
    }
}

@Composable
internal fun ChatScreenContent(
    onEvent: (ChatEvent) -> Unit,
    state: ChatState,
    modifier: Modifier = Modifier,
    showCoinListBottomSheet: MutableState<Boolean>
) {
    val context = LocalContext.current
    val activity = context as Activity
    val listState = rememberLazyListState()
    val privateChatList = state.privateChatList
    val showOnlineUserUi = rememberSaveable { mutableStateOf(false) }
    LazyColumn(
        modifier = modifier
            .background(colorResource(R.color.compose_ui_background))
            .padding(horizontal = getSdp(5)),
        verticalArrangement = Arrangement.spacedBy(getSdp(8))

    ) {
        item {
            StartNewChatItem(onEvent = onEvent)
        }
        item {
            ActiveChatsRowItem(state = state, context = context, onEvent = onEvent)
        }
        item {
            RecentChatsTitleItem(privateChatList = privateChatList)
        }
        items(privateChatList.size) {
            PrivateChatItems(state = state, onEvent = onEvent, privateChatList = privateChatList, index = it)
        }
        // While inboxes load, one loading row follows any chats already listed. The empty
        // placeholder appears only after loading ends with no chats.
        if(state.isInboxesLoading){
            item{
                ChatListItemLoading()
            }
        }else if (privateChatList.isEmpty()) {
            item {
                NoChatPlaceholder(modifier = Modifier.padding(vertical = 30.dp))
            }

        }
        item {
            Spacer(modifier = Modifier.height(5.dp))
        }
    }

    val coinBundles: List<CoinBundleEntity>? = state.coinList.second
    val walletInfo = state.walletInfo.second
    CoinListBottomSheet(
        isVisible = showCoinListBottomSheet.value,
        showTitle = state.isCoinListLoading,
        onCoinSelect = { coindbBundle ->
            if (state.currentUser != null) {
                // This click only records analytics, and only when a current user exists. The
                // reported SKU is the bundle id as text, and the coin number is taken from the
                // bundle price.
                val googleSku = coindbBundle.id.toString()
                val coinNumber = coindbBundle.price
                onEvent(
                    ChatEvent.TrackCoinBundleInitiated(
                        bundleId = googleSku,
                        bundleAmount = coinNumber.toFloat(),
                        isDiscounted = coindbBundle.discountedPrice != coindbBundle.price
                    )
                )
            }
        },
        onDismiss = { showCoinListBottomSheet.value = false },
        coinList = coinBundles,
        currentUser = state.currentUser,
        coinBonusId = state.coinBonusId ?: 0,
        coinBonusPercentage = state.coinBonusPercentage ?: 0,
        screenName = "ChatScreen",
        coinAmount = walletInfo?.coinBalance,
        onPurchaseSuccess = {
            onEvent(ChatEvent.OnPaymentSuccess)
        },
        protobufUserId = state.protobufUserId
        )
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomEnd
        ) {
            // The avatar shuffler shows only when there are online users and the current user's
            // flag is explicitly true; a null user hides it.
            val showAvatar = (state.onlineUsers.isNotEmpty() && state.currentUser?.allowToSeeOnlineUsers == true)

        if (showAvatar) {
            AnimatedVisibility(
                visible = true,
            ) {
                Box(
                    modifier = Modifier
                        .padding(end = 16.dp, bottom = 80.dp)
                        .zIndex(10f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // When there is no current user, 0 is passed as the current id.
                    HaloAvatarShufflerVectors(
                        users = state.onlineUsers,
                        currentUserId = state.currentUser?.id ?: 0L,
                        onClick = { _, _ ->
                            showOnlineUserUi.value = true
                        }
                    )
                }

            }
            // Composed whether or not the avatar is shown. It opens through showOnlineUserUi,
            // which the avatar click sets, and it is layered above the avatar box (zIndex 15 over
            // 10). For a video call the chat id is "<currentUserId>_<itemId>", for example 12 and
            // 34 give "12_34".
            LiveUsersDialogLauncher(
                users = state.onlineUsers,
                isOpen = showOnlineUserUi.value,
                onOpenChange = { showOnlineUserUi.value = it },
                modifier = Modifier.zIndex(15f),
                onChatUser = { item ->
                    val info = ChatInfo(receiversUserId = item.id, chatId = null)
                    onEvent(ChatEvent.NavigateToChatPrivateRequest(info,"chat_details"))
                },
                onVideoUser = { item ->
                    val info = ChatInfo(
                        receiversUserId = item.id,
                        chatId = (state.currentUser?.id.toString()) + "_" + item.id,
                        isVideoCall = true,
                    )
                    onEvent(ChatEvent.NavigateToChatPrivateRequest(info,"chat_details"))
                },
                currentUserId = state.currentUser?.id,
                currentUserName = state.currentUser!!.name
            )
        }
    }
}






@Composable
fun SectionTitle(title: String) {
    Text(
        text = title,
        style = TextStyle(
            fontFamily = FontFamily(Font(R.font.roboto_regular)),
            fontWeight = FontWeight(400),
            fontSize = getSsp(10),
            lineHeight = getSsp(16),
            color = Color(0xFF727272),
        )
    )
}

@Composable
fun StartNewChatCard(
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(id = R.drawable.ic_new_chat_icon),
    title: String = "Start new chat",
    subtitle: String = "So many girls waiting for you.",
    onClick: () -> Unit
) {
    // The row is clipped before clickable is applied, so the press indication follows the rounded
    // corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(getSdp(12)))
            .background(colorResource(R.color.compose_ui_background))
            .clickable { onClick() }
            .padding(vertical = getSdp(10))
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val tint = Color(0xFFFF6D00)
        Box(
            modifier = Modifier
                .size(getSdp(32))
                .clip(CircleShape)
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            Color(0x32E0331A),
                            Color(0x36E45F0F)
                        )
                    )
                )
                ,
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(getSdp(18)),
                tint = tint
            )
        }
        Spacer(Modifier.width(getSdp(12)))
        // weight(1f) gives the text column the width left after the icon and spacers, so the
        // trailing spacer keeps its room.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                    fontSize = getSsp(12),
                    lineHeight = getSsp(16),
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
            )
            Spacer(Modifier.height(getSdp(3)))
            // The subtitle is held to one line and ellipsized, so the card height stays fixed for
            // long text.
            Text(
                text = subtitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontSize = getSsp(10),
                    lineHeight = getSsp(14),
                    color = Color(0xFFB3B3B3)
                )
            )
        }
        Spacer(Modifier.width(getSdp(10)))
    }
}

@Preview
@Composable
fun ChatScreenPreview() =
    WelroNexAppTheme {
    }


/**
 * Sent messages are never unread. With no last-read id, every received message counts as unread.
 * Otherwise only the id equal to lastReadMessageId counts as read, so with last read "m5", a
 * received "m3" still returns true.
 */
fun isMessageUnread(messageId: String, lastReadMessageId: String?, isReceivedMessage: Boolean): Boolean {
    SalsaLogger.d("ChatScreen", "isMessageUnread: messageId=$messageId, lastReadMessageId=$lastReadMessageId, isReceivedMessage=$isReceivedMessage")
    if (!isReceivedMessage) {
        return false
    } else {
        if (lastReadMessageId == null) {
            return true
        }
        return messageId!= lastReadMessageId
    }

}

/**
 * Reports a completed bundle purchase. The bundle is the one whose googleSku equals the purchase's
 * first product id, and the reported final price is the discounted price when present, otherwise
 * the full price. For example, price 5 and discounted 4 report 4.
 */
@Throws(JSONException::class)
fun trackCoinBundlePurchaseCompletedFromStateChat(purchase: Purchase, state: ChatState, ) {
    // A purchase without an order id is still reported, under a fixed placeholder transaction id.
    val transactionId = purchase.orderId ?: "unknown_txn_id" // Use order_ID as transactionId
    val googleSku = purchase.products.firstOrNull()
    val coinbundle = state.coinList.second?.firstOrNull { it.googleSku == googleSku }
    val user = state.currentUser

    // With no wallet info, the previous balance is reported as 0.
    val coinBalance = state.walletInfo.second?.coinBalance?.toFloat() ?: 0f
    val coinsToAdd =coinbundle?.price?.toFloat() ?: 0f
    val newCoinBalance = coinBalance + coinsToAdd

    AnalyticsTracker.trackCoinBundlePurchaseCompleted(
        userId = user?.id.toString(),
        userName = user!!.name,
        bundleId = coinbundle!!.id.toString(),
        bundleAmount = coinbundle.price .toFloat(),
        coins = coinbundle.coinAmount.toFloat(),
        transactionAmount = (coinbundle.discountedPrice ?: coinbundle.price).toFloat(),
        discountPercent = 0f,
        transactionId = transactionId,
        firstPurchase = true,
        coinBalanceBefore = coinBalance,
        coinBalanceAfter = newCoinBalance,
        sourceScreen = "Chat Screen"

    )
}
