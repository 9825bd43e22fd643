/*
 * Builds the host's live broadcast screen in Compose, with UI-only state kept apart from the view
 * model's LiveStreamBroadcastState. LiveStreamBroadcastContent remembers that state: sheet flags,
 * measured heights, the block target and the gift overlay. It keeps it in sync with incoming state
 * through keyed effects, then hands the same holders to LiveStreamBroadcastScreenContent. That
 * class draws the layered stream view inside the scaffold, while the end-stream, more, settings,
 * viewers and invite sheets are declared after the scaffold. Every user action leaves as a
 * LiveStreamBroadcastEvent through onEvent. Heights measured by the child layouts are written back
 * into shared int states and become the message list's bottom padding on the next composition.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.welronex.composeui.R
import app.welronex.composeui.components.BottomOverlay
import app.welronex.composeui.components.CommonBottomSheet
import app.welronex.composeui.components.FullscreenGiftConfettiBloom
import app.welronex.composeui.components.Loader
import app.welronex.composeui.components.TopOverlay
import app.welronex.composeui.components.bottomsheets.InviteFriendsBottomSheet
import app.welronex.composeui.components.livestream.CameraAlertScreen
import app.welronex.composeui.components.livestream.ViewersBottomSheet
import app.welronex.core.common.utils.ActivityNavigationManager
import app.welronex.core.designsystem.component.WelroNexScaffoldStream
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.feature.golive.ui.component.EndStreamBottomSheet
import app.welronex.feature.golive.ui.component.MoreBottomSheet
import app.welronex.feature.golive.ui.component.StreamSettingsBottomSheet
import app.welronex.feature.livestream.ui.MessagesList
import app.welronex.feature.livestream.ui.ReplyPanel
import app.welronex.feature.livestream.ui.topEdgeFade
import app.welronex.model.remote.firebase.FirebaseInviteSent
import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.core.RealtimeConnection

/**
 * Holds no state of its own: every flag and height it reads or writes belongs to
 * LiveStreamBroadcastContent, so writes here show up there and in the sheets declared after the
 * scaffold. Construct it once per composition and call invoke with the scaffold's padding.
 */
private class LiveStreamBroadcastScreenContent(
    private val state: LiveStreamBroadcastState,
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit,
    private val bottomSafePadding: Dp,
    private val messageListState: LazyListState,
    private val context: Context,
    private val showStatAndViewersBottomSheet: MutableState<Boolean>,
    private val showEndStreamBottomSheet: MutableState<Boolean>,
    private val bottomOptionsHeightPx: MutableIntState,
    private val showInviteBottomSheet: MutableState<Boolean>,
    private val showMoreBottomSheet: MutableState<Boolean>,
    private val showTopFade: State<Boolean>,
    private val showBlockUserBottomSheet: MutableState<Boolean>,
    private val userToBlock: MutableState<Long?>,
    private val userToBlockName: MutableState<String>,
    private val replyPanelHeightPx: MutableIntState,
    private val showingEmoji: MutableState<Boolean>,
    private val showGiftOverlay: MutableState<Boolean>,
    private val currentGiftImage: MutableState<String?>,
    private val showBroadCastEnded: MutableState<Boolean>,
) {

    /**
     * The padding values are accepted but not applied to any child, so the children position
     * themselves with alignment and window insets instead.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Children of this Box are stacked in declaration order, so later blocks such as the gift
        // animation, camera alert and ended panel draw over the video and the chat.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.Companion.TopStart
        ) {
            // Until the view model supplies a call, a centred loader stands in for the video.
            if (state.call != null) {
                VideoTheme {
                    LiveStreamVideoContent(state, onEvent)
                }
            } else {
                Box(
                    modifier = Modifier.Companion.fillMaxSize(),
                    contentAlignment = Alignment.Companion.Center
                ) {
                    Loader(size = 50.dp)
                }
            }

            // In picture-in-picture mode only the video and the banners remain; the overlays,
            // controls, chat and reply panel are all skipped.
            if (!state.isInPIPMode) {
                TopOverlay(modifier = Modifier.Companion.align(Alignment.Companion.TopCenter).fillMaxWidth())

                BottomOverlay(modifier = Modifier.Companion.align(Alignment.Companion.BottomCenter).fillMaxWidth())
            }

            if (!state.isInPIPMode) {
                // The connection flow is collected only while a call exists; without one the top
                // bar shows RealtimeConnection.InProgress. The stats callback opens the sheet
                // first, then requests both the viewer list and the stat data so the sheet can
                // show its loading state.
                StreamTopBarOverlay(
                    viewersCount = state.viewersCount,
                    diamondEarned = state.streamStat.diamondEarned ?: 0,
                    connection = state.call?.state?.connection?.collectAsStateWithLifecycle()?.value ?: RealtimeConnection.InProgress,
                    onPipClick = remember(onEvent) {
                        { onEvent(LiveStreamBroadcastEvent.OnPipClick) }
                    },
                    onShowStatAndViewers = remember(onEvent) {
                        { showStatAndViewersBottomSheet.value = true
                            // Trigger the event to fetch viewer list
                            onEvent(LiveStreamBroadcastEvent.GetStreamViewersList)
                            // Trigger the event to fetch stream stat usage data
                            onEvent(LiveStreamBroadcastEvent.OnStreamStatTabInit)
                        }
                    },
                    onShowEndStream = remember {
                        { showEndStreamBottomSheet.value = true }
                    },
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.TopCenter)
                        .background(Color.Companion.Transparent)
                )

                // The measured height of this row is stored in bottomOptionsHeightPx, which the
                // parent turns into the message list's bottom padding. The measured value arrives
                // after layout, so the padding catches up one composition later.
                BottomOptionsRow(
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.BottomCenter)
                        .padding(horizontal = getSdp(18), vertical = getSdp(8))
                        .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
                        .onGloballyPositioned(remember {
                            { bottomOptionsHeightPx.intValue = it.size.height }
                        }),
                    onReplyRequest = remember(onEvent) { { onEvent(LiveStreamBroadcastEvent.OnReplyOpen) } },
                    onInviteRequest = remember(onEvent) {
                        {
                            // The invitation list load is requested before the sheet opens, so the
                            // sheet starts from whatever the view model already holds while it
                            // refreshes.
                            onEvent(LiveStreamBroadcastEvent.OnLoadInvitationList)
                            showInviteBottomSheet.value = true
                        }
                    },
                    onChatRequest = remember(onEvent) {
                        {
                            // Navigation to the chat route goes through the activity-level
                            // manager; the same event the PIP button sends follows straight after.
                            val route = "chat"
                            ActivityNavigationManager.navigateFromActivity(route, null)
                            onEvent(LiveStreamBroadcastEvent.OnPipClick)
                        }
                    },
                    onMoreRequest = remember(onEvent) {
                        {
                            // The sheet is shown locally and the view model is told about the
                            // click as well; the sheet reads its settings from
                            // state.streamSettings.
                            showMoreBottomSheet.value = true
                            onEvent(LiveStreamBroadcastEvent.OnMoreClick)
                        }
                    }
                )
            }

            if (!state.isInPIPMode) {
                // The list sits bottomSafePadding above the bottom edge, minus 6dp, clamped at
                // zero. For example, a measured 120px row at density 2 gives 60dp and a 54dp
                // padding, while 8px gives 4dp, which would be -2dp and so becomes 0dp.
                MessagesList(
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.BottomStart)
                        .padding(horizontal = getSdp(12))
                        .padding(bottom = (bottomSafePadding - 6.dp).coerceAtLeast(0.dp))
                        .height(getSdp(155))
                        .topEdgeFade(getSdp(48), showTopFade.value), // This custom modifier adds a gradient fade effect to the top edge
                    listState = messageListState,
                    messages = state.messageList,
                    currentUserId = state.currentUser?.id,
                    onUserLongClick = remember {
                        { userId, userName ->
                            showBlockUserBottomSheet.value = true
                            // The id and name are kept together because the block sheet below
                            // opens only while both the flag is set and the id is non-null.
                            userToBlock.value = userId
                            userToBlockName.value = userName
                        }
                    }
                )
            }

            // The invitation banner slides in whenever the view model holds a received invitation
            // and stays visible in PIP mode.
            AnimatedVisibility(
                visible = state.invitationReceived != null,
                enter = expandVertically(),
                exit = shrinkVertically(),
                modifier = Modifier.Companion.align(Alignment.Companion.TopCenter),
            ) {
                InvitationReceivedContent(state, onEvent)
            }

            // GUEST HAS INCOMING PRIVATE CALL
            AnimatedVisibility(
                visible = state.incomingPrivateCall != null,
                enter = expandVertically(),
                exit = shrinkVertically(),
                modifier = Modifier.Companion.align(Alignment.Companion.TopCenter),
            ) {
                // The incoming private call banner takes the context as well, which the banner
                // content uses for its own work.
                IncomingCallContent(state, onEvent, context)
            }

            // The reply panel replaces the options row as the message list's anchor. Its height
            // goes into replyPanelHeightPx, and imePadding keeps it above the keyboard. Emoji
            // visibility is stored in showingEmoji but is not read elsewhere in this screen.
            if (state.showReplyContent && !state.isInPIPMode) {
                ReplyPanel(
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.BottomCenter)
                        .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
                        .imePadding()
                        .onGloballyPositioned(remember {
                            { replyPanelHeightPx.intValue = it.size.height }
                        }),
                    onSend = remember(onEvent) { { onEvent(LiveStreamBroadcastEvent.OnReply(it)) } },
                    onChangeEmojiVisiblity = remember {
                        { isVisible -> showingEmoji.value = isVisible }
                    }
                )
            }

            // A null or blank URL shows no image overlay. The follow-gift block below runs instead
            // while the flag is true.
            if (showGiftOverlay.value && !currentGiftImage.value.isNullOrBlank()) {
                // The dismiss lambda is remembered without keys because it only writes the stable
                // showGiftOverlay holder.
                val onGiftDismiss = remember {
                    {
                        showGiftOverlay.value = false
                    }
                }
                // Shows the remote gift image; dismissing clears only the flag, so
                // currentGiftImage keeps the last URL until the next gift message sets it again.
                FullscreenGiftConfettiBloom(url = currentGiftImage.value, onDismiss = onGiftDismiss)
            }

            // Follow gift animation; the overlay flag is reset when it is dismissed
            if (showGiftOverlay.value && currentGiftImage.value.isNullOrBlank()) {
                // Same dismiss behaviour as the image branch; only one of these two branches is
                // active at a time.
                val onGiftDismiss = remember {
                    {
                        showGiftOverlay.value = false
                    }
                }
                // The local follow drawable is loaded when this branch enters composition and
                // reused while it stays. Leaving the branch forgets it, so the next follow gift
                // loads it again.
                FullscreenGiftConfettiBloom(
                    drawable = remember { AppCompatResources.getDrawable(context, R.drawable.follow_gift) },
                    onDismiss = onGiftDismiss
                )
            }

            // While the camera is off, the alert is drawn over the video and chat.
            if (!state.streamSettings.isCameraOn) {
                // The callback is keyed on state, so the copy it sends is built from the latest
                // settings. Only isCameraOn changes; every other setting is resent as it is.
                val onEnableCamera = remember(onEvent, state) {
                    {
                        onEvent(
                            LiveStreamBroadcastEvent.OnStreamSettingsUpdated(request = state.streamSettings.copy(isCameraOn = true)),
                        )
                    }
                }
                CameraAlertScreen(enableCamera = onEnableCamera)
            }

            AnimatedVisibility(
                visible = showBroadCastEnded.value,
                enter = expandVertically(),
                exit = shrinkVertically(),
                modifier = Modifier.Companion.align(Alignment.Companion.Center),
            ) {
                // The ended panel is built with the shared flag so it can close itself, then
                // invoked inside this AnimatedVisibility scope.
                BroadcastEndedContent(onEvent, state, showBroadCastEnded)(this)
            }

            // The sheet is composed only while both the flag and a target id are present;
            // dismissing clears the flag but leaves the stored id and name in place.
            if (showBlockUserBottomSheet.value && userToBlock.value != null) {
                // skipPartiallyExpanded makes the sheet open straight to its full height.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                // The sheet content gets the same holders, so choosing an action inside it can
                // close the sheet and read the target.
                CommonBottomSheet(
                    sheetState = sheetState,
                    onDismissRequest = remember {
                        { showBlockUserBottomSheet.value = false }
                    },
                    content = {
                        BlockUserSheetContent(
                            onEvent = onEvent,
                            userToBlockName = userToBlockName,
                            showBlockUserBottomSheet = showBlockUserBottomSheet,
                            userToBlock = userToBlock
                        )(this)
                    }
                )
            }
        }
    }

}

/**
 * The host's broadcast screen: the live video under the stream overlays, with the end-stream,
 * more-options, invite and stats sheets on top. The hoisted flags and measured heights are shared
 * with [LiveStreamBroadcastScreenContent].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveStreamBroadcastContent(
    state: LiveStreamBroadcastState,
    onEvent: (LiveStreamBroadcastEvent) -> Unit
) {
    // The context is passed down for toasts, drawables and the incoming call banner.
    val context = LocalContext.current
    // Density converts the measured pixel heights into dp for the message list padding.
    val density = LocalDensity.current
    // This list state is shared by the message list, the auto-scroll effect and the top-fade
    // check.
    val messageListState = rememberLazyListState()
    val showStatAndViewersBottomSheet = remember { mutableStateOf(false) }
    val showEndStreamBottomSheet = remember { mutableStateOf(false) }
    // Starts at 0 until the options row is first measured, so the first frame puts the message
    // list at the bottom edge.
    val bottomOptionsHeightPx = remember { mutableIntStateOf(0) }
    val showInviteBottomSheet = remember { mutableStateOf(false) }
    val showMoreBottomSheet = remember { mutableStateOf(false) }
    // Only the More sheet's settings action sets this flag, and the settings sheet below is the
    // only reader.
    val showSettingsBottomSheet = remember { mutableStateOf(false) }
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // offset. It becomes true once the list can scroll back towards older messages.
    val showTopFade = remember { derivedStateOf { messageListState.canScrollBackward } }
    val showBlockUserBottomSheet = remember { mutableStateOf(false) }
    val userToBlock = remember { mutableStateOf<Long?>(null) }
    val userToBlockName = remember { mutableStateOf("") }
    // Filled in by the reply panel's onGloballyPositioned; it keeps its last value after the panel
    // closes.
    val replyPanelHeightPx = remember { mutableIntStateOf(0) }
    val showingEmoji = remember { mutableStateOf(false) }
    // Shared between the two gift branches in the screen content; which one runs depends on
    // whether currentGiftImage is blank.
    val showGiftOverlay = remember { mutableStateOf(false) }
    val currentGiftImage = remember { mutableStateOf<String?>(null) }
    // Set by the end-stream confirmation and by a report warning; cleared by the ended panel
    // itself.
    val showBroadCastEnded = remember { mutableStateOf(false) }
    // The message list sits just above the bottom options row, or above the reply panel while it
    // is open.
    val bottomSafePadding = with(density) {
        (if (state.showReplyContent) replyPanelHeightPx.intValue else bottomOptionsHeightPx.intValue).toDp()
    }

    // New messages scroll into view; a new gift message shows its image full screen.
    LaunchedEffect(state.messageList.size) {
        // The effect is keyed on the list size, so it reruns only when the count changes; an empty
        // list returns early.
        val last = state.messageList.lastOrNull() ?: return@LaunchedEffect
        // Scrolls to the last index, so a 10-message list animates to index 9.
        messageListState.animateScrollToItem(state.messageList.lastIndex)
        // Only the newest message is checked, so if several arrive at once only the last one's
        // gift is shown.
        if (!last.giftImage.isNullOrBlank()) {
            currentGiftImage.value = last.giftImage
            showGiftOverlay.value = true
        }
    }
    // A follow gift plays the local follow animation once, then the flag is handed back.
    LaunchedEffect(state.showGiftOverlayBYLocal) {
        // The flag is nullable, so both null and false leave the overlay alone.
        if (state.showGiftOverlayBYLocal == true) {
            // Clearing the URL makes the blank-image branch run, which plays the local follow
            // drawable instead of a remote image.
            currentGiftImage.value = null
            showGiftOverlay.value = true
            // Sending this event right after starting the overlay lets the view model reset the
            // flag, so the next follow gift changes the key and triggers the effect again.
            onEvent(LiveStreamBroadcastEvent.OnGiftAnimationClose)
        }
    }
    // A reported host sees the ended panel while the view model ends the call.
    LaunchedEffect(state.showReportWarningDialog) {
        if (state.showReportWarningDialog) {
            // The reason toast is shown only when the view model supplied one; the ended panel
            // opens either way.
            state.reportReason?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
            showBroadCastEnded.value = true
        }
    }
    // The camera has stayed off for a minute: remind the host.
    LaunchedEffect(state.showCameraOffWarningDialog) {
        // The effect runs only when the flag changes, so a flag that stays true shows the toast
        // once.
        if (state.showCameraOffWarningDialog == true) {
            Toast.makeText(context, context.getString(app.welronex.feature.golive.R.string.feature_golive_camera_on_off), Toast.LENGTH_SHORT).show()
        }
    }

    // Back asks before ending the stream.
    BackHandler { showEndStreamBottomSheet.value = true }

    // The scaffold supplies the padding, and the screen content class is built and invoked in one
    // step on each composition.
    WelroNexScaffoldStream { paddingValues ->
        LiveStreamBroadcastScreenContent(
            state = state,
            onEvent = onEvent,
            bottomSafePadding = bottomSafePadding,
            messageListState = messageListState,
            context = context,
            showStatAndViewersBottomSheet = showStatAndViewersBottomSheet,
            showEndStreamBottomSheet = showEndStreamBottomSheet,
            bottomOptionsHeightPx = bottomOptionsHeightPx,
            showInviteBottomSheet = showInviteBottomSheet,
            showMoreBottomSheet = showMoreBottomSheet,
            showTopFade = showTopFade,
            showBlockUserBottomSheet = showBlockUserBottomSheet,
            userToBlock = userToBlock,
            userToBlockName = userToBlockName,
            replyPanelHeightPx = replyPanelHeightPx,
            showingEmoji = showingEmoji,
            showGiftOverlay = showGiftOverlay,
            currentGiftImage = currentGiftImage,
            showBroadCastEnded = showBroadCastEnded,
        )(paddingValues)
    }

    // Confirming ends the stream in this order: close the sheet, send OnCloseClick, then show the
    // ended panel over the video.
    EndStreamBottomSheet(
        visible = showEndStreamBottomSheet.value,
        onDismiss = { showEndStreamBottomSheet.value = false },
        onEndClick = {
            showEndStreamBottomSheet.value = false
            onEvent(LiveStreamBroadcastEvent.OnCloseClick)
            showBroadCastEnded.value = true
        },
        state = state
    )

    // Settings and Share each close this sheet before opening the next one, so two sheets are
    // never requested at once from here.
    MoreBottomSheet(
        visible = showMoreBottomSheet.value,
        settings = state.streamSettings,
        onDismiss = { showMoreBottomSheet.value = false },
        onSettingsClick = {
            showMoreBottomSheet.value = false
            showSettingsBottomSheet.value = true
        },
        onShareClick = {
            showMoreBottomSheet.value = false
            showInviteBottomSheet.value = true
            onEvent(LiveStreamBroadcastEvent.GetFollowingList)
        },
        onSettingsUpdated = { onEvent(LiveStreamBroadcastEvent.OnStreamSettingsUpdated(it)) }
    )

    // Changes are forwarded as they are made; the sheet reads the current settings back from
    // state.
    StreamSettingsBottomSheet(
        streamSettings = state.streamSettings,
        isVisible = showSettingsBottomSheet.value,
        onDismiss = { showSettingsBottomSheet.value = false },
        onSettingsUpdated = { onEvent(LiveStreamBroadcastEvent.OnStreamSettingsUpdated(it)) }
    )

    // The list and loading flag come from state, filled by the GetStreamViewersList event sent
    // when the sheet was opened from the top bar.
    ViewersBottomSheet(
        isVisible = showStatAndViewersBottomSheet.value,
        isLoading = state.isViewersListLoading,
        onDismiss = { showStatAndViewersBottomSheet.value = false },
        list = state.viewersList,
        onFollowClick = { viewer, follow ->
            onEvent(LiveStreamBroadcastEvent.FollowUser(viewer.userId, follow))
        }
    )

    // Tab 0 reloads the following list and any other tab reloads the invitation list. After
    // sending, the sheet closes, and toList hands the sheet a list copy of the current selection.
    InviteFriendsBottomSheet(
        show = showInviteBottomSheet.value,
        onTabSelect = { tab ->
            if (tab == 0) onEvent(LiveStreamBroadcastEvent.GetFollowingList)
            else onEvent(LiveStreamBroadcastEvent.OnLoadInvitationList)
        },
        onInvitationSendClick = { streams ->
            // Each picked stream's host is invited as a guest of this stream.
            streams.forEach { stream ->
                onEvent(
                    LiveStreamBroadcastEvent.OnSendInvitationClick(
                        FirebaseInviteSent(
                            guestStreamId = stream.streamObjectEntity.streamId,
                            guestUserId = stream.streamObjectEntity.publisherId,
                            guestName = stream.streamObjectEntity.publisherName,
                            guestAvatar = stream.streamObjectEntity.image ?: "",
                            guestDiamondCount = stream.diamondCount,
                            guestViewerCount = stream.viewerCount
                        )
                    )
                )
            }
            showInviteBottomSheet.value = false
        },
        onDismiss = { showInviteBottomSheet.value = false },
        followingList = state.followingList,
        selectedFriends = state.invitationNewList.toList()
    )
}
