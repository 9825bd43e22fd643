/*
 * Holds the screen state for a guest watching a live stream as one immutable value, covering the
 * current user, stream and call, chat and group ids, gift, coin and wallet data, viewers,
 * participants, and toggles for camera, mic and picture-in-picture. Updates are made by building a
 * new instance with copy(), and every field has a default, so an empty constructor gives the
 * starting state.
 */
package com.welronex.guest.activity.state

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.core.notifications.InvitationData
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer
import app.welronex.model.remote.firebase.FirebaseStreamData
import app.welronex.model.remote.firebase.FirebaseStreamGroupParticipant
import io.getstream.video.android.core.Call

/**
 * copy() is shallow, so messageList and participantList keep pointing to the same
 * SnapshotStateList across copies, and Compose sees changes to them without a new state object.
 * showGiftOverlayBYLocal is a var, so it can change without copy(). coinList, giftList, walletInfo
 * and receiver pair a Boolean with their payload, and streamType starts as "single".
 */
data class GuestLiveStreamState(
    val currentUser: UserEntity? = null,
    val isFollowing: Boolean = false,
    val isCoinListLoading: Boolean = false,
    val isViewersListLoading: Boolean = false,
    val isGiftSent: Boolean = false,
    val isInsufficientBalance: Boolean = false,
    val isGiftListLoading: Boolean = false,
    val isInPIPMode: Boolean = false,
    val streamEnded: Boolean = false,
    val hasNewJoinRequest: Boolean = false,
    val showReplyContent: Boolean = false,
    val coinList: Pair<Boolean,List<CoinBundleEntity>?> = Pair(false, emptyList()),
    val giftList: Pair<Boolean, List<GiftEntity>> = Pair(false, emptyList()),
    val walletInfo: Pair<Boolean, WalletEntity?> = Pair(false, null),
    val currentStream : ForYouStreamListItemEntity? = null,
    val viewersCount: Int = 0,
    val messageList : SnapshotStateList<LiveStreamMessageItemData> = mutableStateListOf(),
    val streamChatId : String? = null,
    val groupChatId : String? = null,
    val invitationDataNew : InvitationData? = null,
    val streamType : String = "single",
    val firebaseStreamData: FirebaseStreamData? = null,
    val participantList : SnapshotStateList<FirebaseStreamGroupParticipant> = mutableStateListOf(),
    val viewersList: List<FirebaseLiveStreamViewer> = emptyList(),
    val creatorRatePerMin:Int? = null,
    val chatFrozen:Boolean = false,
    val showCoinList: Boolean = false,
    val groupCallStartedShown:Boolean = false,


    val coinBonusId:Int? = null,
    val coinBonusPercentage:Int? = null,
    var showGiftOverlayBYLocal:Boolean? = null,
    val isCameraOn:Boolean = true,
    val isMicOn:Boolean = true,
    val noFrames:Boolean = false,

    val call:Call?= null,
    val receiver: Pair<Boolean, UserEntity?> = Pair(false,null),
    val showGuestSheet:Boolean? = null
)
