/*
 * Holds everything a live stream screen shows, as one data class whose defaults describe a fresh
 * screen before any data arrives. It gathers the viewer's user and wallet, the current stream and
 * its type, coin and gift lists, chat and participant lists, viewers, the video call, and camera
 * and mic toggles. Most fields are read-only, so a change means building a new instance with
 * copy().
 */
package app.welronex.feature.livestream.state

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
 * copy() is shallow, so every copy shares the same messageList and participantList objects; these
 * are Compose snapshot lists that notify readers when changed in place. The two var fields,
 * showGiftOverlayBYLocal and isPremiumGiftSent, can be reassigned on an existing instance without
 * making a new one. Like every constructor property, they still count in equals and hashCode. The
 * Boolean in coinList, giftList, walletInfo and receiver defaults to false.
 */
data class LiveStreamState(
    val currentUser: UserEntity? = null,
    val isFollowing: Boolean = false,
    val isCoinListLoading: Boolean = false,
    val isViewersListLoading: Boolean = false,
    val isGiftSent: Boolean = false,
    val isInsufficientBalance: Boolean = false,
    val isGiftListLoading: Boolean = false,
    val isInPIPMode : Boolean = false,
    val streamEnded : Boolean = false,
    val hasNewJoinRequest : Boolean = false,
    val showReplyContent : Boolean = false,
    val coinList : Pair<Boolean, List<CoinBundleEntity>?> = Pair(false, listOf()),
    val giftList : Pair<Boolean, List<GiftEntity>?> = Pair(false, listOf()),
    val walletInfo : Pair<Boolean, WalletEntity?> = Pair(false, null),
    val currentStream : ForYouStreamListItemEntity? = null,
    val viewersCount: Int = 0,
    val messageList: SnapshotStateList<LiveStreamMessageItemData> = mutableStateListOf(),
    val streamChatId: String? = null,
    val groupChatId: String? = null,
    val invitationDataNew: InvitationData? = null,
    val streamType: String = "single",
    val firebaseStreamData: FirebaseStreamData? = null,
    val participantList: SnapshotStateList<FirebaseStreamGroupParticipant> = mutableStateListOf(),
    val viewersList : List<FirebaseLiveStreamViewer> = emptyList(),
    val creatorRatePerMin : Int? = null,
    val chatFrozen : Boolean = false,
    val showCoinList : Boolean = false,
    val groupCallStartedShown : Boolean = false,
    val coinBonusId: Int? = null,
    val coinBonusPercentage: Int? = null,
    var showGiftOverlayBYLocal:Boolean? = null,
    var isPremiumGiftSent:Boolean? = false,
    val isCameraOn: Boolean = true,
    val isMicOn: Boolean = true,
    val noFrames : Boolean = false,
    val isLoadingMore : Boolean = false,
    val call: Call? = null,
    val receiver : Pair<Boolean, UserEntity?> = Pair(false, null),
    val isFakeLive: Boolean = false,
    val fakeLiveStartPositionMs: Long = -1L,
    val isPremiumChatUnlocked: Boolean = false,
    val protobufUserId : String = "",

)
