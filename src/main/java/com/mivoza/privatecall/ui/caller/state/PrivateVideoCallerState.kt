/*
 * Holds the whole screen state for the caller side of a private video call as one immutable value,
 * where every field has a default so that calling it with no arguments gives the starting state:
 * dialing, timer at "00:00", mic and camera on, and no call, chat or receiver data yet. Each
 * change is made by building a new value with copy().
 */
package com.mivoza.privatecall.ui.caller.state

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.feature.chat.response.SendCallLogMessageResponse
import app.welronex.model.remote.firebase.CallRequestResponse
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import app.welronex.model.remote.stream.response.StreamStatData

/**
 * copy() is shallow, so every copy shares the same messageList instance, and adding to it changes
 * the list seen by earlier states too. The Pair fields keep a Boolean flag next to their data. The
 * nullable disconnectCountdown and isInsufficientBalanceForCall treat null as a separate case from
 * any number or from false.
 */
data class PrivateVideoCallerState(
    val currentUser : UserEntity? = null,
    val isCoinListLoading: Boolean = false,
    val isGiftSent: Boolean = false,
    val isInsufficientBalance: Boolean = false,
    val isGiftListLoading: Boolean = false,
    val coinList: Pair<Boolean, List<CoinBundleEntity>> = false to emptyList(),
    val giftList: Pair<Boolean, List<GiftEntity>> = false to emptyList(),
    val walletInfo: Pair<Boolean, WalletEntity?> = false to null,
    val messageList: SnapshotStateList<LiveStreamMessageItemData> = mutableStateListOf(),
    val timer: String = "00:00",
    val showStatAndViewersBottomSheet : Boolean = false,
    val streamStat: StreamStatData = StreamStatData(),
    val streamSettings : StreamSettingsRequest = StreamSettingsRequest("tt", false, true, "front", "anyone", "anyone"),
    val showReplyContent: Boolean = false,
    val callId: String? = null,
    val isPrivateCallDialing: Boolean = true,
    val callRequestResponse: CallRequestResponse? = null,
    val receiverName: String? = null,
    val receiverAvatar: String? = null,
    val receiverUserName: String? = null,
    val ratePerMin: String? = null,
    val coinSpent: Long = 0L,
    val callEnded: Boolean = false,
    val chatId: String? = null,
    val senderId: Int? = null,
    val receiverId: Int? = null,
    val isSendingCallLog: Boolean = false,
    val callLogMessage: SendCallLogMessageResponse? = null,
    val isMicEnabled: Boolean = true,
    val isCameraEnabled: Boolean = true,
    val coinBonusId: Int? = null,
    val coinBonusPercentage: Int? = null,
    val isCreator: Boolean = false,
    val isLowReceiverBalance: Boolean = false,
    // Track disconnect countdown
    val disconnectCountdown: Int? = null,
    // Track insufficient balance for call
    val isInsufficientBalanceForCall: Boolean? = null
)
