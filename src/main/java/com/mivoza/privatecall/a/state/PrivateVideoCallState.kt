/*
 * Holds every value the private video call screen shows or acts on as a single immutable snapshot,
 * so each change means building a new instance with copy(). It groups the call's identifiers, the
 * caller and receiver details, wallet, coin and gift data, chat messages, the timer, mic and
 * camera toggles, creator flags and paywall progress. The one exception is messageList: as a
 * Compose snapshot list it is changed in place, and those changes trigger recomposition without a
 * new state object.
 */
package com.mivoza.privatecall.a.state

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.feature.chat.response.SendCallLogMessageResponse
import app.welronex.model.remote.firebase.CallRequestResponse
import app.welronex.model.remote.firebase.FirebaseStreamData
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import app.welronex.model.remote.stream.response.StreamStatData

/**
 * Defaults describe a fresh call: dialing is on, mic and camera are on, the timer reads "00:00",
 * coinSpent is 0 and freeCallDurationSeconds is 20. Because copy() is shallow, every copy made
 * from one instance points to the same messageList, so adding a message shows up in all of them.
 * The nullable Boolean fields, such as isInsufficientBalanceForCall and isCallAlreadyDone, have
 * three values, so null stays different from false. paidStartSecond and paywallShownAtSecond stay
 * null until they are set.
 */
data class PrivateVideoCallState(
    val cid: String? = null,
    val id: String? = null,
    val mode: String? = null,

    val streamCallId: String? = null,
    val streamCallType: String? = null,

    val currentUser: UserEntity? = null,
    val isCoinListLoading: Boolean = false,
    val isGiftSent: Boolean = false,
    val isPopUpInsufficientCoin: Boolean = false,
    val isInsufficientBalance: Boolean = false,
    val isGiftListLoading: Boolean = false,
    val coinList: Pair<Boolean, List<CoinBundleEntity>> = Pair(false, emptyList()),
    val giftList: Pair<Boolean, List<GiftEntity>> = Pair(false, emptyList()),
    val walletInfo: Pair<Boolean, WalletEntity?> = Pair(false, null),
    val messageList: SnapshotStateList<LiveStreamMessageItemData> = mutableStateListOf(),
    val timer: String = "00:00",
    val showStatAndViewersBottomSheet: Boolean = false,
    val streamStat: StreamStatData = StreamStatData(),
    val streamSettings: StreamSettingsRequest = StreamSettingsRequest(
        "tt",
        false,
        true,
        "front",
        "anyone",
        "anyone"
    ),
    val showReplyContent: Boolean = false,

    // Call-specific fields
    val callId: String? = null,
    val isPrivateCallDialing: Boolean = true,
    val callRequestResponse: CallRequestResponse? = null,
    val receiverName: String? = null,
    val receiverAvatar: String? = null,
    val receiverUserName: String? = null,
    val ratePerMin: Int? = null,
    val coinSpent: Long = 0L,
    val callEnded: Boolean = false,

    val chatId: String? = null,
    val senderId: Int? = null,
    val receiverId: String? = null,
    val callerId: String? = null,
    val callerIdReceiver: String? = null,
    val isSendingCallLog: Boolean = false,
    val callLogMessage: SendCallLogMessageResponse? = null,
    val isMicEnabled: Boolean = true,
    val isCameraEnabled: Boolean = true,

    val coinBonusId: Int? = null,
    val coinBonusPercentage: Int? = null,

    // Creator state
    val isCreator: Boolean = false,
    val isLowReceiverBalance: Boolean = false,

    val disconnectCountdown: Int? = null,

    val isInsufficientBalanceForCall: Boolean? = null,
    val firebaseStreamData: FirebaseStreamData? = null,

    val callerUseReceiverBalance: Boolean? = null,
    val receiverUseReceiverBalance: Boolean? = null,

    val isFromLiveStreamActivity: Boolean? = null,

    val freeCallDurationSeconds: Long = 20L,

    // Paywall state
    val isPaywallVisible: Boolean = false,
    val isPaidUnlocked: Boolean = false,
    val hasRechargedThisCall: Boolean = false,
    val paidStartSecond: Long? = null,
    val needsImmediateDeduction: Boolean = false,
    val paywallShownAtSecond: Long? = null,

    val protobufUserId: String = "",

    // Set once the call screen has been torn down, so clearInitState runs its write only once
    val isCallAlreadyDone: Boolean? = null
)
