package com.mivoza.privatecall.a.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import app.welronex.composeui.components.bottomsheets.CoinListBottomSheet
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity

import com.mivoza.privatecall.a.state.PrivateVideoCallState
import com.mivoza.privatecall.a.ui.component.PaywallBottomSheet
import com.mivoza.privatecall.ui.caller.ui.component.CallControlsRow

import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState
import io.getstream.video.android.core.RealtimeConnection

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.Channel

/**
 * Holds every value the ConstraintLayout content reads, so one instance can be remembered and
 * invoked again on recomposition. The Int argument carries the caller's change flags.
 */
class CallContentConstraintLayout(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val state: PrivateVideoCallState,
    private val onEvent: (Any?) -> Unit,
    private val call: Call,
    private val showCoinListBottomSheet: MutableState<Any?>,
    private val callType: String,
    private val currentUserId: String,
    private val remoteVideoTrack: ParticipantState.Video,
    private val density: Density,
    private val bottomSafePadding: Float,
    private val isLoadingDelegate: MutableState<Any?>,
    private val endedAtDelegate: State<Any?>,
    private val localParticipantDelegate: State<Any?>,
    private val videoEnabled: Boolean,
    private val showReplyPanelDelegate: MutableState<Any?>,
    private val replyPanelHeightPxDelegate: MutableIntState,
    private val giftRowHeightPxDelegate: MutableIntState,
    private val showTopFadeDelegate: State<Any?>,
    private val messageListState: LazyListState,
    private val showingEmojiDelegate: MutableState<Any?>,
    private val connectionDelegate: State<Any?>,
    private val isCameraOnDelegate: State<Any?>,
    private val isMicOnDelegate: State<Any?>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    // Content of the ConstraintLayout in CallContent: video area, top bar, call controls, paywall and coin list sheets.
    override operator fun invoke(composer: Composer, changed: Int) {
        sourceInformation(
            composer,
            "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8"
        )
        // A low two-bit value of 2 means nothing this content depends on was reported changed. If
        // the composer also allows skipping, the whole group is reused and none of the steps below
        // run.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
        }
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content, so a source that is already set keeps its
        // value.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Must run before createRefs so the refs and constraints from the previous pass are
        // dropped. Without it, each recomposition would add to the old ones instead of replacing
        // them.
        scope.reset()
        composer.startReplaceGroup(-330711523)
        sourceInformation(
            composer,
            "C1195@52499L203,1194@52435L7464,1334@59998L125,1333@59933L617,1355@60672L174,1353@60589L1036,1378@61779L38,1379@61848L46,1375@61635L497,1390@62289L467,1403@62782L41,1411@63226L79,1387@62142L1173:PrivateVideoCallScreen.kt#im0bb7"
        )
        // Each child picks its ref by position. The video box is constrained to the first ref, the
        // controls box to the second and the top bar to the fourth.
        val references = scope.createRefs()
        val conLocalVideo = references.component1()
        val conRemoteVideo = references.component2()
        references.component3()
        val conControls = references.component4()

        // Video area
        composer.startReplaceGroup(-287767532)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        val remoteVideoChanged = composer.changed(conRemoteVideo)
        var videoConstraints = composer.rememberedValue()
        // The constrain block captures the second ref, so it is rebuilt only when that ref
        // changes. Otherwise the stored block is reused.
        if (remoteVideoChanged || videoConstraints == Composer.Empty) {
            videoConstraints = CallContentLambda3_1_1(conRemoteVideo)
            composer.updateRememberedValue(videoConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val videoConstrainBlock = videoConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        // The stored block is applied through the scope, so these constraints are collected in
        // this pass and applied later by the side effect at the end.
        val videoModifier = with(scope) { Modifier.constrainAs(conLocalVideo, videoConstrainBlock) }
        sourceInformationMarkerStart(
            composer,
            1042775818,
            "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo"
        )
        val videoMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        sourceInformationMarkerStart(composer, -1159599143, "CC(Layout)P(!1,2)80@3267L27,83@3433L360:Layout.kt#80mrfh")
        val videoKeyHash = composer.compositeKeyHashCode.hashCode()
        val videoLocals = composer.currentCompositionLocalMap
        val videoMaterialized = composer.materializeModifier(videoModifier)
        val videoConstructor = ComposeUiNode.Constructor
        sourceInformationMarkerStart(
            composer,
            -553112988,
            "CC(ReusableComposeNode)N(factory,update,content)399@15590L9:Composables.kt#9igjgp"
        )
        // A UI node can only be created under the expected applier. invalidApplier does not return
        // normally.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On the first composition a new node is created. On later passes the existing node in
        // this slot is reused and only its changed properties are updated.
        if (composer.inserting) {
            composer.createNode(videoConstructor)
        } else {
            composer.useNode()
        }
        val videoUpdater = Updater<ComposeUiNode>(composer)
        videoUpdater.set(videoMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        videoUpdater.set(videoLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val videoSetKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is stored in the slot table and pushed to the node only when it is new or
        // different. This avoids an apply on every pass.
        if (composer.inserting || composer.rememberedValue() != videoKeyHash) {
            composer.updateRememberedValue(videoKeyHash)
            composer.apply(videoKeyHash, videoSetKeyHash)
        }
        videoUpdater.set(videoMaterialized, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, 1833054614, "C72@3469L9:Box.kt#2w3rfo")
        sourceInformationMarkerStart(
            composer,
            1484357176,
            "C1201@52729L7160,1201@52718L7171:PrivateVideoCallScreen.kt#im0bb7"
        )
        VideoTheme(
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            rememberComposableLambda(
                775737638,
                true,
                CallContentLambda3_2_1(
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
                ),
                composer,
                54
            ),
            composer,
            805306368,
            511
        )
        // Two markers close before endNode and three after it, in reverse order of the five starts
        // above. endNode must stay between them, and the same holds for the other two boxes.
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)

        // Top bar
        composer.startReplaceGroup(-287527642)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        var topBarConstraints = composer.rememberedValue()
        // This block captures nothing, so it is created once and kept for the life of this slot.
        if (topBarConstraints == Composer.Empty) {
            topBarConstraints = CallContentLambda3_3_1
            composer.updateRememberedValue(topBarConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val topBarConstrainBlock = topBarConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        val topBarModifier = with(scope) { Modifier.constrainAs(conControls, topBarConstrainBlock) }
        sourceInformationMarkerStart(
            composer,
            1042775818,
            "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo"
        )
        val topBarMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        sourceInformationMarkerStart(composer, -1159599143, "CC(Layout)P(!1,2)80@3267L27,83@3433L360:Layout.kt#80mrfh")
        val topBarKeyHash = composer.compositeKeyHashCode.hashCode()
        val topBarLocals = composer.currentCompositionLocalMap
        val topBarMaterialized = composer.materializeModifier(topBarModifier)
        val topBarConstructor = ComposeUiNode.Constructor
        sourceInformationMarkerStart(
            composer,
            -553112988,
            "CC(ReusableComposeNode)N(factory,update,content)399@15590L9:Composables.kt#9igjgp"
        )
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(topBarConstructor)
        } else {
            composer.useNode()
        }
        val topBarUpdater = Updater<ComposeUiNode>(composer)
        topBarUpdater.set(topBarMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        topBarUpdater.set(topBarLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val topBarSetKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != topBarKeyHash) {
            composer.updateRememberedValue(topBarKeyHash)
            composer.apply(topBarKeyHash, topBarSetKeyHash)
        }
        topBarUpdater.set(topBarMaterialized, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, 1833054614, "C72@3469L9:Box.kt#2w3rfo")
        sourceInformationMarkerStart(
            composer,
            1491508938,
            "C1343@60325L85,1347@60444L37,1338@60139L401:PrivateVideoCallScreen.kt#im0bb7"
        )
        // The cast throws if the state holds anything other than a RealtimeConnection, including
        // null.
        val connection = connectionDelegate.value as RealtimeConnection
        val coinSpent = state.coinSpent
        composer.startReplaceGroup(1710686813)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        // This action captures both onEvent and call, so a change to either one rebuilds it.
        val topBarEventChanged = composer.changed(onEvent) or composer.changed(call)
        var onTopBarFirst = composer.rememberedValue()
        if (topBarEventChanged || onTopBarFirst == Composer.Empty) {
            onTopBarFirst = CallContentLambda3_4_1_1(onEvent, call)
            composer.updateRememberedValue(onTopBarFirst)
        }
        @Suppress("UNCHECKED_CAST")
        val onTopBarFirstAction = onTopBarFirst as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1710690573)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        var onTopBarSecond = composer.rememberedValue()
        // This action captures nothing, so it is created once with no keys.
        if (onTopBarSecond == Composer.Empty) {
            onTopBarSecond = CallContentLambda3_4_2_1
            composer.updateRememberedValue(onTopBarSecond)
        }
        @Suppress("UNCHECKED_CAST")
        val onTopBarSecondAction = onTopBarSecond as () -> Unit
        composer.endReplaceGroup()
        PrivateCallTopBar(
            call,
            state,
            connection,
            onTopBarFirstAction,
            onTopBarSecondAction,
            coinSpent,
            onEvent,
            composer,
            (PrivateVideoCallState.`$stable` shl 3) or 0x6000
        )
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)

        // Call controls
        composer.startReplaceGroup(-287506025)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        var controlsConstraints = composer.rememberedValue()
        if (controlsConstraints == Composer.Empty) {
            controlsConstraints = CallContentLambda3_5_1
            composer.updateRememberedValue(controlsConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val controlsConstrainBlock = controlsConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        // fillMaxWidth comes after constrainAs, so the box spans the full width while keeping its
        // constraints. Its content sits bottom-center within the box.
        val controlsModifier = with(scope) { Modifier.constrainAs(conRemoteVideo, controlsConstrainBlock) }.fillMaxWidth()
        val bottomCenter = Alignment.BottomCenter
        sourceInformationMarkerStart(
            composer,
            1042775818,
            "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo"
        )
        val controlsMeasurePolicy = maybeCachedBoxMeasurePolicy(bottomCenter, false)
        sourceInformationMarkerStart(composer, -1159599143, "CC(Layout)P(!1,2)80@3267L27,83@3433L360:Layout.kt#80mrfh")
        val controlsKeyHash = composer.compositeKeyHashCode.hashCode()
        val controlsLocals = composer.currentCompositionLocalMap
        val controlsMaterialized = composer.materializeModifier(controlsModifier)
        val controlsConstructor = ComposeUiNode.Constructor
        sourceInformationMarkerStart(
            composer,
            -553112988,
            "CC(ReusableComposeNode)N(factory,update,content)399@15590L9:Composables.kt#9igjgp"
        )
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(controlsConstructor)
        } else {
            composer.useNode()
        }
        val controlsUpdater = Updater<ComposeUiNode>(composer)
        controlsUpdater.set(controlsMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        controlsUpdater.set(controlsLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val controlsSetKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != controlsKeyHash) {
            composer.updateRememberedValue(controlsKeyHash)
            composer.apply(controlsKeyHash, controlsSetKeyHash)
        }
        controlsUpdater.set(controlsMaterialized, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, 1833054614, "C72@3469L9:Box.kt#2w3rfo")
        sourceInformationMarkerStart(
            composer,
            1492373528,
            "C1366@61164L36,1367@61235L47,1368@61314L44,1369@61391L45,1370@61470L49,1371@61551L47,1362@61004L595:PrivateVideoCallScreen.kt#im0bb7"
        )
        // Both casts throw if the state value is null or not a Boolean.
        val isCameraOn = isCameraOnDelegate.value as Boolean
        val isMicOn = isMicOnDelegate.value as Boolean
        val controlsCallType = callType
        composer.startReplaceGroup(1710713612)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        var onReplyPanel = composer.rememberedValue()
        // This action captures only the reply-panel state holder, so it is remembered without
        // keys.
        if (onReplyPanel == Composer.Empty) {
            onReplyPanel = CallContentLambda3_6_1_1(showReplyPanelDelegate)
            composer.updateRememberedValue(onReplyPanel)
        }
        @Suppress("UNCHECKED_CAST")
        val onReplyPanelAction = onReplyPanel as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1710715895)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        // Each of the next five actions captures only onEvent, so each is rebuilt exactly when
        // onEvent changes.
        val secondControlChanged = composer.changed(onEvent)
        var onSecondControl = composer.rememberedValue()
        if (secondControlChanged || onSecondControl == Composer.Empty) {
            onSecondControl = CallContentLambda3_6_2_1(onEvent)
            composer.updateRememberedValue(onSecondControl)
        }
        @Suppress("UNCHECKED_CAST")
        val onSecondControlAction = onSecondControl as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1710718420)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        val thirdControlChanged = composer.changed(onEvent)
        var onThirdControl = composer.rememberedValue()
        if (thirdControlChanged || onThirdControl == Composer.Empty) {
            onThirdControl = CallContentLambda3_6_3_1(onEvent)
            composer.updateRememberedValue(onThirdControl)
        }
        @Suppress("UNCHECKED_CAST")
        val onThirdControlAction = onThirdControl as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1710720885)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        val fourthControlChanged = composer.changed(onEvent)
        var onFourthControl = composer.rememberedValue()
        if (fourthControlChanged || onFourthControl == Composer.Empty) {
            onFourthControl = CallContentLambda3_6_4_1(onEvent)
            composer.updateRememberedValue(onFourthControl)
        }
        @Suppress("UNCHECKED_CAST")
        val onFourthControlAction = onFourthControl as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1710723417)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        val fifthControlChanged = composer.changed(onEvent)
        var onFifthControl = composer.rememberedValue()
        if (fifthControlChanged || onFifthControl == Composer.Empty) {
            onFifthControl = CallContentLambda3_6_5_1(onEvent)
            composer.updateRememberedValue(onFifthControl)
        }
        @Suppress("UNCHECKED_CAST")
        val onFifthControlAction = onFifthControl as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1710726007)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        val sixthControlChanged = composer.changed(onEvent)
        var onSixthControl = composer.rememberedValue()
        if (sixthControlChanged || onSixthControl == Composer.Empty) {
            onSixthControl = CallContentLambda3_6_6_1(onEvent)
            composer.updateRememberedValue(onSixthControl)
        }
        @Suppress("UNCHECKED_CAST")
        val onSixthControlAction = onSixthControl as () -> Unit
        composer.endReplaceGroup()
        CallControlsRow(
            null,
            isCameraOn,
            isMicOn,
            controlsCallType,
            onReplyPanelAction,
            onSecondControlAction,
            onThirdControlAction,
            onFourthControlAction,
            onFifthControlAction,
            onSixthControlAction,
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            composer,
            24576,
            0,
            15361
        )
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)

        // Paywall
        val showPaywall: Boolean = state.isPaywallVisible
        // A missing rate is shown as 0.
        val ratePerMin: Int = state.ratePerMin ?: 0
        composer.startReplaceGroup(-287470737)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        var onPaywallFirst = composer.rememberedValue()
        if (onPaywallFirst == Composer.Empty) {
            // This action captures only the coin-sheet state holder, which is also read below for
            // the sheet's visibility. It is remembered without keys.
            onPaywallFirst = CallContentLambda3_7_1(showCoinListBottomSheet)
            composer.updateRememberedValue(onPaywallFirst)
        }
        @Suppress("UNCHECKED_CAST")
        val onPaywallFirstAction = onPaywallFirst as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-287468521)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        // This action captures onEvent and call, so a change to either one rebuilds it.
        val paywallEventChanged = composer.changed(onEvent) or composer.changed(call)
        var onPaywallSecond = composer.rememberedValue()
        if (paywallEventChanged || onPaywallSecond == Composer.Empty) {
            onPaywallSecond = CallContentLambda3_8_1(onEvent, call)
            composer.updateRememberedValue(onPaywallSecond)
        }
        @Suppress("UNCHECKED_CAST")
        val onPaywallSecondAction = onPaywallSecond as () -> Unit
        composer.endReplaceGroup()
        // The paywall gets no constrainAs. It fills the layout, and zIndex 50 draws it above
        // siblings left at the default zIndex of 0.
        PaywallBottomSheet(
            showPaywall,
            ratePerMin,
            onPaywallFirstAction,
            onPaywallSecondAction,
            Modifier.fillMaxSize().zIndex(50.0f),
            "Free time finished",
            "Recharge now to continue the private call without interruption.",
            null,
            composer,
            1794432,
            128
        )

        // Coin list
        val isShowCoinListBottomSheet: Boolean = showCoinListBottomSheet.value as Boolean
        val isLoadingCoinList: Boolean = state.isCoinListLoading
        composer.startReplaceGroup(-287453988)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        // state is compared by instance, not by equality. A new state object rebuilds this action
        // even if its contents are equal.
        val coinListChanged = composer.changedInstance(state) or composer.changed(onEvent)
        var onCoinListFirst = composer.rememberedValue()
        if (coinListChanged || onCoinListFirst == Composer.Empty) {
            onCoinListFirst = CallContentLambda3_9_1(state, onEvent)
            composer.updateRememberedValue(onCoinListFirst)
        }
        @Suppress("UNCHECKED_CAST")
        val onCoinListFirstAction = onCoinListFirst as (Any?) -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-287438638)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        var onCoinListSecond = composer.rememberedValue()
        if (onCoinListSecond == Composer.Empty) {
            onCoinListSecond = CallContentLambda3_10_1(showCoinListBottomSheet)
            composer.updateRememberedValue(onCoinListSecond)
        }
        @Suppress("UNCHECKED_CAST")
        val onCoinListSecondAction = onCoinListSecond as () -> Unit
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        val second: List<CoinBundleEntity> = state.coinList.second as List<CoinBundleEntity>
        val userProfile: UserEntity? = state.currentUser
        // A missing bonus id or percentage is passed as 0.
        val coinBonusId: Int = state.coinBonusId ?: 0
        val coinBonusPercentage: Int = state.coinBonusPercentage ?: 0
        // When there is no wallet, userCoins stays null and is passed through as null rather than
        // 0.
        val wallet: WalletEntity? = state.walletInfo.second as WalletEntity?
        val userCoins: Int? = wallet?.coinBalance
        val protobufUserId: String? = state.protobufUserId
        composer.startReplaceGroup(-287424392)
        sourceInformation(composer, "CC(remember):PrivateVideoCallScreen.kt#9igjgp")
        val refreshChanged = composer.changed(onEvent)
        var onCoinListRefresh = composer.rememberedValue()
        if (refreshChanged || onCoinListRefresh == Composer.Empty) {
            onCoinListRefresh = CallContentLambda3_11_1(onEvent)
            composer.updateRememberedValue(onCoinListRefresh)
        }
        @Suppress("UNCHECKED_CAST")
        val onCoinListRefreshAction = onCoinListRefresh as () -> Unit
        composer.endReplaceGroup()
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
            onCoinListRefreshAction,
            composer,
            100666368,
            0,
            0
        )
        // Closes the replace group opened before createRefs. Every child above must stay inside
        // it.
        composer.endReplaceGroup()

        // Applies the constraints once composition is done
        sourceInformationMarkerStart(
            composer,
            -1730039667,
            "CC(remember):ConstraintLayout.kt#9igjgp"
        )
        // The update action captures scope, start, end and channel. It is rebuilt only when the
        // scope or channel instance changes.
        val constraintsChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
        var constraintUpdate = composer.rememberedValue()
        if (constraintsChanged || constraintUpdate == Composer.Empty) {
            constraintUpdate = CallContentConstraintLayoutLambda(scope, start, end, channel)
            composer.updateRememberedValue(constraintUpdate)
        }
        @Suppress("UNCHECKED_CAST")
        val constraintUpdateAction = constraintUpdate as () -> Unit
        sourceInformationMarkerEnd(composer)
        // SideEffect runs only after this composition succeeds. The constraints are therefore
        // applied once every child has registered through constrainAs, and never for a pass that
        // was discarded.
        SideEffect(constraintUpdateAction, composer, 0)
        // Pairs with traceEventStart and is guarded by the same check, so the early skip return
        // must stay before the start.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
