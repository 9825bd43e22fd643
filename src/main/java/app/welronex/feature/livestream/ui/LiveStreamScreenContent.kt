/*
 * Draws the live-stream viewer screen as one full-screen black Box: the video or a loading
 * placeholder first, then the top and bottom overlays, the creator row, the chat list, the gift
 * row, the reply panel, gift animations, the ended panel, the block sheet and the premium chat
 * dialog. Children added later in the Box draw above earlier ones. The screen reads everything it
 * shows from a LiveStreamState snapshot and reports user actions as LiveStreamEvent values through
 * onEvent. Sheet and dialog flags and measured heights are MutableState holders passed in by the
 * caller, so this code and the caller read and write the same values.
 */
package app.welronex.feature.livestream.ui

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import app.welronex.composeui.R
import app.welronex.composeui.components.BottomOverlay
import app.welronex.composeui.components.CommonBottomSheet
import app.welronex.composeui.components.FullscreenGiftConfettiBloom
import app.welronex.composeui.components.LoadingStream
import app.welronex.composeui.components.TopOverlay
import app.welronex.composeui.components.foryou.PremiumChatDialog
import app.welronex.composeui.components.livestream.GiftLazyRow
import app.welronex.composeui.components.livestream.LiveStreamCreatorRow
import app.welronex.composeui.components.livestream.LiveStreamTopRow
import app.welronex.core.common.utils.ActivityNavigationManager
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.feature.livestream.state.LiveStreamState
import app.welronex.feature.livestream.ui.component.LiveViewerContent

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.RealtimeConnection

/**
 * Holds the inputs for one screen render. The caller owns every MutableState and MutableIntState
 * here and must keep them stable across recompositions, because the lambdas below write to them
 * and the caller reads the results back, for example bottomOptionsHeightPx and replyPanelHeightPx.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class LiveStreamScreenContent(
    private val state: LiveStreamState,
    private val onEvent: (LiveStreamEvent) -> Unit,
    private val bottomSafePadding: Float,
    private val listState: LazyListState,
    private val density: Density,
    private val context: Context,
    private val showMoreSheet: MutableState<Boolean>,
    private val showViewersSheet: MutableState<Boolean>,
    private val bottomOptionsHeightPx: MutableIntState,
    private val showPremiumChatDialog: MutableState<Boolean>,
    private val showGiftSheet: MutableState<Boolean>,
    private val showTopFade: State<Boolean>,
    private val showBlockSheet: MutableState<Boolean>,
    private val blockUserId: MutableState<Long?>,
    private val blockUserName: MutableState<String>,
    private val replyPanelHeightPx: MutableIntState,
    private val showingEmoji: MutableState<Boolean>,
    private val showGiftOverlay: MutableState<Boolean>,
    private val currentGiftImage: MutableState<String?>,
    private val showEnded: MutableState<Boolean>,
    private val showCoinsSheet: MutableState<Boolean>
) {
    /**
     * Called as a composable with the PaddingValues handed down by the enclosing scaffold. Most
     * panels below appear only when isInPIPMode compares equal to false, so in picture-in-picture
     * the screen shows just the stream, the gift animations, the ended panel, the block sheet and
     * the premium dialog.
     */
    @Composable
    operator fun invoke(it: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            val streamEntity = state.currentStream

            val webRtcUrl = streamEntity?.streamObjectEntity?.webrtcUrl
            val userId = state.currentUser?.id

            // Keyed on the WebRTC URL and the user id, so dispatchFakeLiveSession runs once on
            // first composition and again whenever either key changes. A recomposition that leaves
            // both keys unchanged does not restart it.
            LaunchedEffect(
                webRtcUrl,
                userId
            ) {

                dispatchFakeLiveSession(
                    state,
                    onEvent,
                )

            }
            SalsaLogger.d("YR", "current stream " + state.currentStream)
            state.currentStream?.let { stream ->


                val webrtcUrl = stream.streamObjectEntity?.webrtcUrl
                // A null URL and an empty URL both count as unavailable. This single flag decides
                // two things: whether the player gets a URL at all (otherwise it gets null) and
                // whether progress events are sent.
                val isWebRtcAvailable = !webrtcUrl.isNullOrEmpty()

                LiveViewerContent(
                    modifier = Modifier
                        .fillMaxSize(),
                    call = state.call,
                    onStreamEnded = {
                        onEvent(LiveStreamEvent.OnStreamEndedOpen)
                    },
                    navigateBack = {
                        onEvent(LiveStreamEvent.NavigateBack)
                    },
                    streamerId = state.currentStream?.streamObjectEntity?.publisherId?.toString(),
                    streamerAvatar = state.currentStream?.streamObjectEntity?.image ?: "",
                    onStartViewer = { call, streamId ->
                        state.currentUser?.let { user ->
                            onEvent(LiveStreamEvent.StartViewer(call = call, userId = user.id.toString()))
                        }
                    },



                    startPositionMs = state.fakeLiveStartPositionMs,

                    onProgress = { livePositionMs, totalDurationMs ->
                        if (isWebRtcAvailable) {
                            // Progress is reported under the WebRTC URL as the stream id. Because
                            // this call sits inside the isWebRtcAvailable check, the empty-string
                            // fallback is never the value actually sent here.
                            onEvent(
                                LiveStreamEvent.UpdateFakeLiveProgress(
                                    streamId = webrtcUrl ?: "",
                                    positionMs = livePositionMs,
                                    durationMs = totalDurationMs
                                )
                            )
                        }
                    },

                    url = if (isWebRtcAvailable) webrtcUrl else null,
                    createdAt = stream.createdAt ?: "",
                    onEvent = onEvent
                )

                SalsaLogger.d("fakeLiveStartMs", state.fakeLiveStartPositionMs.toString())
            }?: Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // This is the branch after the elvis operator, so it draws the loading placeholder
                // centred in place of the player when the let block above does not run because
                // currentStream is null.
                LoadingStream(
                    profileUrl = state.currentStream?.creatorImage ?: "",
                    blurImageUrl = state.currentStream?.imageThumbnail ?: ""
                )
            }
            if (state.currentStream == null) {
                SalsaLogger.d("state.currentStream", "true")
            }

            if (state.isInPIPMode == false) {
                TopOverlay(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                )
                BottomOverlay(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                )
            }

            if (state.isInPIPMode== false) {

                // For fake live, the connection is pinned to Connected. Otherwise the call's
                // connection flow is collected with InProgress as the starting value. If there is
                // no call, or its state or connection is null, the result also falls back to
                // InProgress.
                val connectionStateX = if (state.isFakeLive == true) {
                    // For fake live, set static value to connected
                    RealtimeConnection.Connected
                } else {
                    state.call
                        ?.state
                        ?.connection
                        ?.collectAsState(initial = RealtimeConnection.InProgress)
                        ?.value ?: RealtimeConnection.InProgress
                }
                // The count shown is four times viewersCount, so 3 viewers display as 12. The back
                // button sends OnPipClick rather than NavigateBack. Tapping viewers opens the
                // sheet and requests the viewer list in the same tap.
                LiveStreamTopRow(
                    count = (4 * state.viewersCount),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .background(Color.Transparent),
                    onBackClick = {
                        onEvent(LiveStreamEvent.OnPipClick)
                    },
                    onMoreOptionClick = {
                        SalsaLogger.d("clickd","asasasas 179")
                        showMoreSheet.value = true
                    },
                    onViewersClick = {
                        showViewersSheet.value = true
                        onEvent(LiveStreamEvent.GetStreamViewersList)
                    },
                    connection = connectionStateX
                )
            }

            if (state.isInPIPMode == false) {

                // Bottom safe-drawing insets lift the row above the navigation bar. Every layout
                // pass writes the row's measured pixel height into bottomOptionsHeightPx for the
                // caller to use.
                LiveStreamCreatorRow(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 8.dp)
                        .windowInsetsPadding(
                            WindowInsets.safeDrawing.only(
                                WindowInsetsSides.Bottom
                            )
                        )
                        .onGloballyPositioned { coordinates ->
                            bottomOptionsHeightPx.intValue = coordinates.size.height
                        },
                    creatorName = state.currentStream?.streamObjectEntity?.publisherName
                        ?: "",
                    creatorImage = state.currentStream?.streamObjectEntity?.image,
                    following = state.isFollowing,
                    onProfileClick = {
                        state.currentStream?.let { streamEntity ->
                            ActivityNavigationManager.navigateFromActivity(
                                screenId = "others_profile",
                                userId = streamEntity.streamObjectEntity.publisherId
                            )
                            // Navigation to the publisher's profile starts first, then OnPipClick
                            // is sent. Nothing happens if currentStream is null at tap time.
                            onEvent(LiveStreamEvent.OnPipClick)
                        }
                    },
                    onFollowClick = {
                        state.currentStream?.let { streamEntity ->
                            onEvent(
                                LiveStreamEvent.FollowUser(
                                    userId = streamEntity.streamObjectEntity.publisherId,
                                    follow = !state.isFollowing
                                )
                            )
                        }
                    },
                    onReplyClick = {
                        if (state.chatFrozen) {
                            // When chat is frozen, the tap only shows a toast. The labelled return
                            // below leaves the click lambda before the premium gate and the reply
                            // panel are reached.
                            onEvent(
                                LiveStreamEvent.ShowToast(
                                    "You’ve been temporarily mute from chatting."
                                )
                            )
                            return@LiveStreamCreatorRow
                        }
                        val isWebRtcAvailable = state.currentStream?.streamObjectEntity?.webrtcUrl.isNullOrEmpty().not()
                        SalsaLogger.d("YR","check stats " + isWebRtcAvailable + " // " + state.isPremiumChatUnlocked)
                        if (isWebRtcAvailable && !state.isPremiumChatUnlocked)
                        {
                            // Premium gate: with a non-empty WebRTC URL and premium chat still
                            // locked, the tap opens the premium dialog and fetches coin bundles
                            // instead of opening the reply panel. For example, URL present and
                            // unlocked false gives the dialog; URL empty gives the reply panel
                            // whatever the unlock flag says.
                            showPremiumChatDialog.value = true
                            onEvent(LiveStreamEvent.GetCoinBundles)
                        } else
                        {
                            onEvent(LiveStreamEvent.OnReplyOpen)
                        }
                    },
                    onGiftClick = {
                        showGiftSheet.value = true
                        if (!state.giftList.first) {
                            // The first element of giftList acts as a loaded flag, so the list is
                            // requested only while it is false. Wallet info is refreshed on every
                            // gift tap. The same logic repeats in the reply panel's gift button.
                            onEvent(LiveStreamEvent.GetGiftList)
                        }
                        onEvent(LiveStreamEvent.GetWalletInfo)
                    },
                    onMoreOptionClick = {
                      showMoreSheet.value = true
                    },
                    showMoreOption = true
                )
            }


            if (state.isInPIPMode == false) {
                // The chat list sits bottomSafePadding plus 58 scaled units above the bottom, with
                // a fixed height of 155 scaled units. Its top 48 units fade out when showTopFade
                // is true. A long press on a user stores that user's id and name and opens the
                // block sheet.
                MessagesList(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(horizontal = getSdp(12))
                        .padding(bottom = bottomSafePadding.dp + getSdp(58))
                        .height(getSdp(155))
                        .topEdgeFade(
                            getSdp(48),
                            showTopFade.value
                        ),
                    listState = listState,
                    messages = state.messageList,
                    currentUserId = state.currentUser?.id,
                    onUserLongClick = { userId, username ->
                        showBlockSheet.value = true
                        blockUserId.value = userId
                        blockUserName.value = username
                    }
                )
            }

            // The gift row needs both the loaded flag and a non-empty list in second. A null or
            // empty list draws nothing. Selecting a gift refreshes wallet info first and then
            // sends the gift event.
            if (state.isInPIPMode== false && state.giftList.first) {

            state.giftList.second?.takeIf { it.isNotEmpty() }?.let {
                GiftLazyRow(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            bottom = bottomSafePadding.dp
                        )
                        .fillMaxWidth()
                        .animateContentSize(),
                    giftList = state.giftList.second!!,
                    isFollow = state.isFollowing,
                    onGiftSelect = {
                        onEvent(LiveStreamEvent.GetWalletInfo)
                        onEvent(LiveStreamEvent.OnSendGiftFromLiveStream(it))
                    }
                )
            }
            }

            if (state.showReplyContent && state.isInPIPMode == false) {
                SalsaLogger.d("YR", "Reply open ")
                // The reply panel stacks the bottom safe-drawing inset and the IME inset so it
                // rides above the keyboard, and it reports its height through replyPanelHeightPx.
                // On send, OnReply goes out before OnReplyClose, so the text is handed off before
                // the panel is closed.
                ReplyPanel(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .windowInsetsPadding(
                            WindowInsets.safeDrawing.only(
                                WindowInsetsSides.Bottom
                            )
                        )
                        .imePadding()
                        .onGloballyPositioned { coordinates ->
                            replyPanelHeightPx.intValue = coordinates.size.height
                        },
                    onSend = {
                        onEvent(LiveStreamEvent.OnReply(it))
                        onEvent(LiveStreamEvent.OnReplyClose)
                    },
                    onChangeEmojiVisiblity = { it: Boolean ->
                        showingEmoji.value = it
                    },
                    onGiftTap = {
                        showGiftSheet.value = true
                        if (!state.giftList.first) {
                            onEvent(LiveStreamEvent.GetGiftList)
                        }
                        onEvent(LiveStreamEvent.GetWalletInfo)
                    },
                    isKeyboardOpen = (WindowInsets.ime.getBottom(density) > 0)
                )
            }

            // The remote gift animation needs both the flag and a non-blank image URL. Dismissing
            // it clears both, so the overlay cannot reappear until both are set again.
            if (showGiftOverlay.value && !currentGiftImage.value.isNullOrBlank()) {
                FullscreenGiftConfettiBloom(
                    url = currentGiftImage.value,
                    onDismiss = {
                        showGiftOverlay.value = false
                        currentGiftImage.value = null
                    }
                )
            }

            // The drawable is loaded once and remembered while this branch stays in composition.
            // Dismissing writes straight into the state object rather than sending an event, so
            // the overlay clears only when that write triggers a recomposition.
            if (state.showGiftOverlayBYLocal == true) {
                val drawable = remember { AppCompatResources.getDrawable(context, R.drawable.follow_gift) }
                FullscreenGiftConfettiBloom(
                    drawable = drawable,
                    onDismiss = {
                        state.showGiftOverlayBYLocal = false
                    }
                )
            }
            // The ended panel expands vertically when streamEnded turns true and shrinks when it
            // turns false. LiveStreamEndedContent is built with the shared state and then invoked
            // with this AnimatedVisibility scope.
            AnimatedVisibility(
                visible = state.streamEnded,
                modifier = Modifier.align(Alignment.Center),
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                LiveStreamEndedContent(
                    state,
                    onEvent,
                    showEnded
                )(this)
            }

            // The sheet needs both the flag and a non-null user id. Dismissing clears only the
            // flag, so the last id and name stay in place until the next long press overwrites
            // them.
            if (showBlockSheet.value && blockUserId.value != null) {
                val blockSheetState = rememberModalBottomSheetState(
                    skipPartiallyExpanded = true
                )

                CommonBottomSheet(
                    sheetState = blockSheetState,
                    onDismissRequest = { showBlockSheet.value = false }
                ) {
                    BlockUserSheetContent(
                        blockUserName = blockUserName,
                        showBlockSheet = showBlockSheet
                    )(this)
                }
            }

            // Calculate premium chat dialog visibility
            val shouldShowPremiumDialog = showPremiumChatDialog.value
                    && state.isPremiumGiftSent == false
                    && !state.streamEnded

            // Extract data for premium chat dialog
            val premiumGiftList = state.giftList.second ?: emptyList()
            // With no wallet info loaded, the dialog is shown a zero coin balance. The gift list
            // likewise falls back to an empty list.
            val premiumUserCoins = state.walletInfo.second?.coinBalance ?: 0

            // The dialog is always composed and receives its visibility as a parameter. It is
            // hidden after a premium gift has been sent or once the stream ends, even while
            // showPremiumChatDialog is true. Sending a gift sends the gift event, then
            // UnlockPremiumChat, then closes the dialog. Buying coins closes the dialog, opens the
            // coins sheet and requests coin bundles.
            PremiumChatDialog(
                shouldShowPremiumDialog,
                giftList = premiumGiftList,
                userCoins = premiumUserCoins,
                onDismiss = {
                    showPremiumChatDialog.value = false
                },
                onSendGift = { gift ->
                    onEvent(LiveStreamEvent.OnSendGiftFromLiveStream(gift))
                    // Unlock premium chat after sending gift
                    onEvent(LiveStreamEvent.UnlockPremiumChat)
                    showPremiumChatDialog.value = false
                },
                onBuyCoins = {
                    showPremiumChatDialog.value = false
                    showCoinsSheet.value = true
                    onEvent(LiveStreamEvent.GetCoinBundles)
                }
            )

        }
    }
}
