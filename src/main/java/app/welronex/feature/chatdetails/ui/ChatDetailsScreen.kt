/*
 * Renders one chat. Local remembered flags decide which menus, the gift row and the sheets are
 * open. Everything the view model owns arrives in state, and every user action leaves through
 * onEvent. Picked or captured media is routed by MIME type, and images go to
 * SendPremiumPhotoContent, which replaces the whole screen while its flag and image are set. A
 * lifecycle observer asks for presence and wallet info again on each resume. The coin sheet can be
 * opened by a refused gift, the paywall's recharge button or state.showCoinList.
 */
package app.welronex.feature.chatdetails.ui

import android.Manifest
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.welronex.composeui.R
import app.welronex.composeui.components.ChatDetailsTopBar
import app.welronex.composeui.components.ReplyField
import app.welronex.composeui.components.bottomsheets.CoinListBottomSheet
import app.welronex.composeui.components.chat.PrivateChatMoreOptionsBottomSheet
import app.welronex.composeui.components.livestream.GiftLazyRow
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.feature.chatdetails.state.ChatDetailsEvent
import app.welronex.feature.chatdetails.state.ChatDetailsState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.mivoza.privatecall.a.ui.component.PaywallBottomSheet
import java.io.File
import kotlinx.coroutines.launch

/**
 * One private conversation: the receiver in the top bar, the messages newest at the bottom, and a
 * reply field with attachments (camera, gallery), gifts and a video call button. Images go to the
 * premium photo screen first; videos are sent as they are.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ChatDetailsScreen(
    state: ChatDetailsState,
    onEvent: (ChatDetailsEvent) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val listState = rememberLazyListState()

    // These flags use remember rather than rememberSaveable, so a configuration change loses them
    // and every menu and sheet starts closed again.
    val showAttachMenu = remember { mutableStateOf(false) }
    val showGiftRow = remember { mutableStateOf(false) }
    val showMoreOptions = remember { mutableStateOf(false) }
    val showCoinSheet = remember { mutableStateOf(false) }
    val showPremiumPhotoScreen = remember { mutableStateOf(false) }
    // selectedImageUri feeds the premium photo screen. cameraUri holds the file the camera was
    // told to write, because TakePicture's result only reports whether it saved.
    val selectedImageUri = remember { mutableStateOf<Uri?>(null) }
    val cameraUri = remember { mutableStateOf<Uri?>(null) }
    // Both are kept across recompositions and handed to startPrivateCall. denialCounter also goes
    // to the message items, so the call button and the items share one counter.
    val lastCallClickTime = remember { mutableLongStateOf(0L) }
    val denialCounter = remember { mutableIntStateOf(0) }

    // One permission state covers camera and microphone, and it is shared by the call button and
    // the message items.
    val permissionsState = rememberMultiplePermissionsState(
        listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    )

    // Images open the premium photo screen, videos are sent straight away, anything else is refused.
    val onMediaPicked: (Uri) -> Unit = { uri ->
        val mimeType = context.getMimeType(uri).orEmpty()
        when {
            // A null MIME type becomes an empty string through orEmpty, so it falls to the toast,
            // which then reads "Unsupported file: ".
            mimeType.startsWith("image/") -> {
                selectedImageUri.value = uri
                showPremiumPhotoScreen.value = true
            }
            // Videos skip the premium step and are sent straight away with SendMediaFromUri.
            mimeType.startsWith("video/") -> onEvent(ChatDetailsEvent.SendMediaFromUri(context, uri))
            else -> Toast.makeText(context, "Unsupported file: $mimeType", Toast.LENGTH_SHORT).show()
        }
    }
    // A cancelled pick returns null and is ignored.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let(onMediaPicked)
    }
    // TakePicture writes into the URI given at launch and reports only a boolean, so the URI is
    // read back from cameraUri. A cancelled or failed capture leaves the screen as it was.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = cameraUri.value
        if (saved && uri != null) {
            selectedImageUri.value = uri
            showPremiumPhotoScreen.value = true
        }
    }

    // Back is taken over, so leaving the chat always goes through the view model's NavigateBack
    // handling.
    BackHandler { onEvent(ChatDetailsEvent.NavigateBack) }

    // Presence and balance are refreshed each time the screen comes back to the front.
    DisposableEffect(lifecycleOwner) {
        // Only ON_RESUME is acted on. An observer added to an already resumed lifecycle is brought
        // up to the current state, so the first presence and wallet load also happens here.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onEvent(ChatDetailsEvent.GetUserPresenceStatus)
                onEvent(ChatDetailsEvent.GetWalletInfo)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The effect's result is what Compose runs when the screen leaves composition or
        // lifecycleOwner changes. After an owner change, a new observer is added to the new owner.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // A gift refused for lack of coins opens the coin sheet once, then the flag is cleared.
    LaunchedEffect(state.isInsufficientBalance) {
        // Clearing the flag lets the key go from true to false, then to true on the next refusal,
        // so the effect runs again. If the flag stayed true, a later refusal would not restart the
        // effect.
        if (state.isInsufficientBalance) {
            onEvent(ChatDetailsEvent.GetCoinBundles)
            showCoinSheet.value = true
            onEvent(ChatDetailsEvent.ResetInsufficientBalance)
        }
    }

    // Returning early means the scaffold and both bottom sheets are not composed while the photo
    // screen shows. The photo screen gets the two MutableStates themselves, not their values, so
    // it can change them and bring the chat back.
    if (showPremiumPhotoScreen.value && selectedImageUri.value != null) {
        SendPremiumPhotoContent(
            state = state,
            onEvent = onEvent,
            context = context,
            selectedImageUri = selectedImageUri,
            showPremiumPhotoScreen = showPremiumPhotoScreen
        )
        return
    }

    WelroNexScaffold(
        topBar = {
            ChatDetailsTopBar(
                user = state.receiver.second,
                hasBackground = true,
                onBackClick = { onEvent(ChatDetailsEvent.NavigateBack) },
                onMoreOptionsClicked = { showMoreOptions.value = true },
                id = state.receiver.second?.id,
                lastSceneMsg = state.userLastScene
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.compose_ui_background))
                    .padding(horizontal = getSdp(8), vertical = getSdp(6))
            ) {
                // The gift row sits above the input row. It closes as soon as a gift is picked,
                // before SendGift is sent.
                if (showGiftRow.value) {
                    GiftLazyRow(
                        giftList = state.giftList.second,
                        onGiftSelect = { gift ->
                            showGiftRow.value = false
                            onEvent(ChatDetailsEvent.SendGift(gift))
                        }
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box {
                        IconButton(onClick = { showAttachMenu.value = true }) {
                            Icon(
                                painter = painterResource(R.drawable.ic_attachment),
                                contentDescription = "Attach",
                                tint = Color.White
                            )
                        }
                        DropdownMenu(
                            expanded = showAttachMenu.value,
                            onDismissRequest = { showAttachMenu.value = false },
                            modifier = Modifier.background(Color(0xFF1E1E1E), RoundedCornerShape(getSdp(8)))
                        ) {
                            // The camera writes into a fresh cache file named by the current time
                            // in milliseconds and shared through FileProvider. getUriForFile
                            // throws if the authority or path does not match a provider declared
                            // in the manifest. The gallery option sends Gallery first, then opens
                            // the picker for images and videos.
                            AttachPopupItems(
                                onDismiss = { showAttachMenu.value = false },
                                onCamera = {
                                    val file = File(context.cacheDir, "chat_camera_${System.currentTimeMillis()}.jpg")
                                    val uri = FileProvider.getUriForFile(context, "app.welronex.fileprovider", file)
                                    cameraUri.value = uri
                                    cameraLauncher.launch(uri)
                                },
                                onGallery = {
                                    onEvent(ChatDetailsEvent.Gallery)
                                    galleryLauncher.launch(
                                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                                    )
                                }
                            )
                        }
                    }
                    // The gift list is requested only while state.giftList.first is false, but the
                    // wallet is refreshed on every tap. Each tap toggles the row, so a second tap
                    // hides it.
                    IconButton(onClick = {
                        if (!state.giftList.first) onEvent(ChatDetailsEvent.GetGiftList)
                        onEvent(ChatDetailsEvent.GetWalletInfo)
                        showGiftRow.value = !showGiftRow.value
                    }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_gift),
                            contentDescription = "Gifts",
                            tint = Color.White
                        )
                    }
                    // The call starts in the screen's coroutine scope, so it is cancelled if the
                    // screen leaves composition. The click time and the denial counter go in as
                    // remembered states rather than plain values.
                    IconButton(onClick = {
                        scope.launch {
                            startPrivateCall(permissionsState, onEvent, context, lastCallClickTime, denialCounter)
                        }
                    }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_video_call),
                            contentDescription = "Video call",
                            tint = Color.White
                        )
                    }
                    // weight(1f) gives the field whatever width the three icon buttons leave.
                    ReplyField(
                        modifier = Modifier.weight(1f),
                        highlighted = true,
                        onSendMessage = { text -> onEvent(ChatDetailsEvent.OnSendMessage(text)) },
                        emojiState = {},
                        onTypingChanged = { typing -> onEvent(ChatDetailsEvent.OnTypingStatus(typing)) },
                        isSending = state.isSendingMessage
                    )
                }
            }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(colorResource(R.color.compose_ui_background))
        ) {
            // The item renderer is built on each recomposition of this box and invoked once per
            // visible index.
            val chatMessageItem = ChatMessageItem(
                chatMessageList = state.chatMessageList,
                state = state,
                context = context,
                onEvent = onEvent,
                scope = scope,
                permissionsState = permissionsState,
                denialCounter = denialCounter
            )
            // The list holds the newest message first, so a reversed layout shows it at the bottom.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                reverseLayout = true
            ) {
                // Message ids serve as keys, so items keep their state when messages are added.
                // Two messages with the same id would make LazyColumn throw.
                items(count = state.chatMessageList.size, key = { state.chatMessageList[it].messageId }) { index ->
                    with(chatMessageItem) { invoke(index) }
                }
            }
            // The spinner shows only while a known chat has no messages loaded yet, so a reload
            // does not cover messages already shown.
            if (state.isChatLoading && state.chatInfo?.chatId != null && state.chatMessageList.isEmpty()) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }
            // Recharge hides the paywall and opens the coin sheet with freshly requested bundles.
            // The other button only hides the paywall.
            PaywallBottomSheet(
                visible = state.showPaywall,
                ratePerMin = state.paywallRate,
                onRechargeClick = {
                    onEvent(ChatDetailsEvent.HidePaywall)
                    onEvent(ChatDetailsEvent.GetCoinBundles)
                    showCoinSheet.value = true
                },
                onEndCallClick = { onEvent(ChatDetailsEvent.HidePaywall) },
                title = "Not enough coins",
                description = "Recharge now to call or unlock this content.",
                dismissButtonText = "Cancel"
            )
        }
    }

    // Each action closes the sheet first. Block sends the opposite of isUserBlocked, so the same
    // item blocks or unblocks.
    PrivateChatMoreOptionsBottomSheet(
        isVisible = showMoreOptions.value,
        onDismiss = { showMoreOptions.value = false },
        onViewProfileClick = {
            showMoreOptions.value = false
            onEvent(ChatDetailsEvent.ViewProfile)
        },
        onMuteChatClick = {
            showMoreOptions.value = false
            onEvent(ChatDetailsEvent.MutePrivateChat)
        },
        onBlockClick = {
            showMoreOptions.value = false
            onEvent(ChatDetailsEvent.BlockUnBlockUser(!state.isUserBlocked))
        }
    )

    // The sheet shows when either the local flag or state.showCoinList is set, which is why
    // dismissing clears both. A null bonus id or percentage becomes 0, and a purchase refreshes
    // the wallet after OnPaymentSuccess.
    CoinListBottomSheet(
        isVisible = showCoinSheet.value || state.showCoinList,
        showTitle = state.isCoinListLoading,
        onDismiss = {
            showCoinSheet.value = false
            onEvent(ChatDetailsEvent.UpdateShowCoinList)
        },
        coinList = state.coinList.second,
        currentUser = state.currentUser,
        coinBonusId = state.coinBonusId ?: 0,
        coinBonusPercentage = state.coinBonusPercentage ?: 0,
        screenName = "ChatDetailsScreen",
        coinAmount = state.walletInfo.second?.coinBalance,
        protobufUserId = state.protobufUserId,
        onPurchaseSuccess = {
            onEvent(ChatDetailsEvent.OnPaymentSuccess)
            onEvent(ChatDetailsEvent.GetWalletInfo)
        }
    )
}
