/*
 * Builds the private video call screen inside a ConstraintLayoutScope that the caller supplies: a
 * video area, a top bar and a controls row are each placed by a constrained reference, and a
 * paywall sheet and a coin list sheet follow them in the same scope. The constructor takes state
 * holders rather than plain values, and invoke() reads their values while composing, so each new
 * composition sees the current value. Each callback is wrapped in an action object and remembered,
 * so the same instance is reused until its keys change. User actions leave through onEvent or by
 * writing to the shared flags showCoinListBottomSheet and showReplyPanelDelegate. invoke() must
 * run inside the ConstraintLayout that owns scope, because constrainAs is only available through
 * that scope.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayoutScope

import app.welronex.composeui.components.bottomsheets.CoinListBottomSheet
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState
import com.mivoza.privatecall.a.ui.component.PaywallBottomSheet
import com.mivoza.privatecall.ui.caller.ui.component.CallControlsRow

import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState
import io.getstream.video.android.core.RealtimeConnection

import org.threeten.bp.OffsetDateTime

/**
 * Holds every value the ConstraintLayout content reads, so one instance can be remembered and
 * invoked again on recomposition.
 */
class CallContentConstraintLayout(
    private val scope: ConstraintLayoutScope,
    private val state: PrivateVideoCallState,
    private val onEvent: (PrivateVideoCallEvent) -> Unit,
    private val call: Call,
    private val showCoinListBottomSheet: MutableState<Boolean>,
    private val callType: String,
    private val currentUserId: String,
    private val remoteVideoTrack: ParticipantState.Video?,
    private val density: Density,
    private val bottomSafePadding: Float,
    private val isLoadingDelegate: MutableState<Boolean>,
    private val endedAtDelegate: State<OffsetDateTime?>,
    private val localParticipantDelegate: State<ParticipantState?>,
    private val videoEnabled: Boolean,
    private val showReplyPanelDelegate: MutableState<Boolean>,
    private val replyPanelHeightPxDelegate: MutableIntState,
    private val giftRowHeightPxDelegate: MutableIntState,
    private val showTopFadeDelegate: State<Boolean>,
    private val messageListState: LazyListState,
    private val showingEmojiDelegate: MutableState<Boolean>,
    private val connectionDelegate: State<RealtimeConnection>,
    private val isCameraOnDelegate: State<Boolean>,
    private val isMicOnDelegate: State<Boolean>
) {

    // Content of the ConstraintLayout in CallContent: video area, top bar, call controls, paywall and coin list sheets.
    @Composable
    operator fun invoke() {
        // References are handed out in order, and each Box below is bound to one of them by
        // position, so changing this order moves the children.
        val references = scope.createRefs()
        // The first reference positions the video area.
        val conLocalVideo = references.component1()
        // The value held here is given to the call controls box further down, not to the video
        // box.
        val conRemoteVideo = references.component2()
        references.component3()
        // The value held here positions the top bar.
        val conControls = references.component4()

        // Video area
        // The constrain block captures the second ref, so it is rebuilt only when that ref
        // changes. Otherwise the stored block is reused.
        val videoConstrainBlock = remember(conRemoteVideo) { CallControlsConstraints(conRemoteVideo) }
        // constrainAs is reached with with(scope) because it is a member of ConstraintLayoutScope
        // and cannot be called from outside it.
        Box(modifier = with(scope) { Modifier.constrainAs(conLocalVideo, videoConstrainBlock) }) {
            // The VideoTheme wraps only CallContentBox, so the top bar, controls and sheets
            // compose outside it.
            VideoTheme {
                // The delegates are passed as state holders rather than read here, so their values
                // are read inside CallContentBox and not by this method.
                CallContentBox(
                    call,
                    state,
                    callType,
                    currentUserId,
                    remoteVideoTrack,
                    density,
                    bottomSafePadding,
                    isLoadingDelegate,
                    endedAtDelegate,
                    localParticipantDelegate,
                    videoEnabled,
                    showReplyPanelDelegate,
                    replyPanelHeightPxDelegate,
                    giftRowHeightPxDelegate,
                    showTopFadeDelegate,
                    messageListState,
                    onEvent,
                    showingEmojiDelegate
                )
            }
        }

        // Top bar
        // This block captures nothing, so it is created once and kept for the life of this slot.
        Box(modifier = with(scope) { Modifier.constrainAs(conControls, CallContentTopEndConstraints) }) {
            // The connection value is read inside the top bar content and passed to
            // PrivateCallTopBar as a plain value.
            val connection = connectionDelegate.value
            val coinSpent = state.coinSpent
            // A new EndCallAction is built only when onEvent or call changes. Otherwise the stored
            // instance is passed again.
            val onTopBarFirstAction = remember(onEvent, call) { EndCallAction(onEvent, call) }
            // With no keys, this is evaluated only once, on the first composition.
            val onTopBarSecondAction = remember { EmptyAction }
            // The top bar receives both the end-call action and onEvent itself, so it can send
            // events directly as well as through the action.
            PrivateCallTopBar(
                call,
                state,
                connection,
                onTopBarFirstAction,
                onTopBarSecondAction,
                coinSpent,
                onEvent
            )
        }

        // Call controls
        // fillMaxWidth comes after constrainAs, so the box spans the full width while keeping its
        // constraints. Its content sits bottom-center within the box.
        Box(
            modifier = with(scope) { Modifier.constrainAs(conRemoteVideo, CallContentBottomConstraints) }.fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The camera and mic flags are read here so that CallControlsRow receives plain
            // booleans.
            val isCameraOn = isCameraOnDelegate.value
            val isMicOn = isMicOnDelegate.value
            // This is remembered without keys, so the action keeps the showReplyPanelDelegate
            // instance from the first composition, even if a different holder is passed later.
            val onReplyPanelAction = remember { ToggleReplyPanelAction(showReplyPanelDelegate) }
            // Each of these actions is rebuilt only when onEvent changes.
            val onSecondControlAction = remember(onEvent) { ToggleCameraAction(onEvent) }
            val onThirdControlAction = remember(onEvent) { ToggleMicAction(onEvent) }
            val onFourthControlAction = remember(onEvent) { FlipCameraAction(onEvent) }
            val onFifthControlAction = remember(onEvent) { InviteTappedAction(onEvent) }
            val onSixthControlAction = remember(onEvent) { GiftTappedAction(onEvent) }
            // The chat button drives the reply panel flag, and the other buttons forward to
            // onEvent through their actions.
            CallControlsRow(
                isCameraOn = isCameraOn,
                isMicOn = isMicOn,
                callType = callType,
                onChatClick = onReplyPanelAction,
                onToggleCamera = onSecondControlAction,
                onToggleMic = onThirdControlAction,
                onFlipCamera = onFourthControlAction,
                onInviteClick = onFifthControlAction,
                onGiftClick = onSixthControlAction
            )
        }

        // Paywall
        val showPaywall: Boolean = state.isPaywallVisible
        // A null rate is shown as 0. For example, ratePerMin = null gives ratePerMin 0 in the
        // paywall.
        val ratePerMin: Int = state.ratePerMin ?: 0
        // This action receives the same showCoinListBottomSheet holder that the coin list sheet
        // reads below, which links the paywall to that sheet.
        val onPaywallFirstAction = remember { ShowCoinListAction(showCoinListBottomSheet) }
        // The paywall end action is a different class from the top bar's EndCallAction, though
        // both are keyed on onEvent and call.
        val onPaywallSecondAction = remember(onEvent, call) { EndCallFromMenuAction(onEvent, call) }
        // zIndex(50f) raises the paywall above layout siblings that have a lower zIndex. The
        // fillMaxSize modifier lets it cover the whole layout.
        PaywallBottomSheet(
            showPaywall,
            ratePerMin,
            onPaywallFirstAction,
            onPaywallSecondAction,
            Modifier.fillMaxSize().zIndex(50.0f),
            "Free time finished",
            "Recharge now to continue the private call without interruption."
        )

        // Coin list
        val isShowCoinListBottomSheet: Boolean = showCoinListBottomSheet.value
        // The loading flag comes from state, while the visibility flag comes from the shared
        // MutableState read just above.
        val isLoadingCoinList: Boolean = state.isCoinListLoading
        // The action is rebuilt whenever state compares unequal to its previous value, so it
        // carries the current state.
        val onCoinListFirstAction = remember(state, onEvent) { CoinBundleSelectedAction(state, onEvent) }
        val onCoinListSecondAction = remember { HideCoinListBottomSheet(showCoinListBottomSheet) }
        // Only the second component of coinList is passed, as the bundle list.
        val second: List<CoinBundleEntity> = state.coinList.second
        val userProfile: UserEntity? = state.currentUser
        // Null bonus fields become 0. For example, coinBonusId = null and coinBonusPercentage =
        // null pass 0 and 0.
        val coinBonusId: Int = state.coinBonusId ?: 0
        val coinBonusPercentage: Int = state.coinBonusPercentage ?: 0
        // When walletInfo's second component is null, userCoins is null too, not 0.
        val wallet: WalletEntity? = state.walletInfo.second
        val userCoins: Int? = wallet?.coinBalance
        val protobufUserId: String? = state.protobufUserId
        // This action is rebuilt only when onEvent changes.
        val onCoinListRefreshAction = remember(onEvent) { PaymentSuccessAction(onEvent) }
        // The label "Private Call Screen" is passed to the coin list sheet unchanged, next to the
        // coin count.
        CoinListBottomSheet(
            isShowCoinListBottomSheet,
            isLoadingCoinList,
            onCoinListFirstAction,
            onCoinListSecondAction,
            second,
            userProfile,
            coinBonusId,
            coinBonusPercentage,
            "Private Call Screen",
            userCoins,
            protobufUserId,
            onCoinListRefreshAction
        )
    }
}
