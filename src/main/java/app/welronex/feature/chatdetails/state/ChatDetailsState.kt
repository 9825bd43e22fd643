package app.welronex.feature.chatdetails.state

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import app.welronex.composeui.components.UserLiveItem
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.chat.PrivateChatMessageListEntity
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.firebase.privatechat.PrivateChatMessage

import com.google.firebase.firestore.DocumentSnapshot

/**
 * Immutable UI state snapshot of the chat details feature.
 *
 * @param isUserBlocked Whether the user is blocked
 * @param senderUser Sender user data
 * @param chatInfo Chat information
 * @param receiver Receiver user data with a status flag
 * @param isCoinListLoading Loading state for coin packages
 * @param isGiftListLoading Loading state for gift list
 * @param isGiftSent Flag set after a gift was sent
 * @param isInsufficientBalance True if the balance was not enough
 * @param chatMessageList List of chat messages
 * @param giftList Available gifts for sending
 * @param walletInfo Wallet balance information
 * @param coinList Available coin packages
 * @param receivedMessage Last received message
 * @param hasLoadedInitialMessages True after initial messages loaded
 * @param isTyping Whether the other user is currently typing
 * @param isChatLoading True during chat load
 * @param isPaginating True when loading older messages
 * @param isEndReached True when all older messages have been loaded
 * @param isFirstMessageSent True after the first message was sent
 * @param lastDocument Last Firestore document for pagination
 * @param currentUserId Current user's ID
 * @param showCoinList Whether coin package list is displayed
 * @param isFromPrivateCallAutoDisconnectAfter10Sec Whether the screen was opened after a private call auto-disconnect
 * @param userLastScene Last seen status of the user
 * @param coinBonusId ID of bonus coin package
 * @param coinBonusPercentage Bonus percentage
 * @param currentUser Current user profile data
 * @param protobufUserId Protobuf ID of the user
 * @param isChatExits True once a chat between the two users was found in Firestore
 * @param isSendingMessage True while the first message or gift of a new chat is being written
 * @param blockUnBlockUserLoading True while a block or unblock request runs
 * @param blockUnBlockUserResponse Response of the last successful block or unblock request
 */
data class ChatDetailsState(
    val isUserBlocked: Boolean = false,
    val senderUser: UserEntity? = null,
    val chatInfo: ChatInfo? = null,
    val receiver: Pair<Boolean, UserEntity?> = false to null,
    val isCoinListLoading: Boolean = false,
    val isGiftListLoading: Boolean = false,
    val isGiftSent: Boolean = false,
    val isInsufficientBalance: Boolean = false,
    val chatMessageList: SnapshotStateList<PrivateChatMessage> = mutableStateListOf(),
    val giftList: Pair<Boolean, List<GiftEntity>> = false to emptyList(),
    val walletInfo: Pair<Boolean, WalletEntity?> = false to null,
    val coinList: Pair<Boolean, List<CoinBundleEntity>> = false to emptyList(),
    val receivedMessage: PrivateChatMessageListEntity? = null,
    val hasLoadedInitialMessages: Boolean = false,
    val isTyping: Boolean = false,
    val isChatLoading: Boolean = true,
    val isPaginating: Boolean = false,
    val isEndReached: Boolean = false,
    val isFirstMessageSent: Boolean = false,
    val lastDocument: DocumentSnapshot? = null,
    val currentUserId: Long? = null,
    val showCoinList: Boolean = false,
    val isFromPrivateCallAutoDisconnectAfter10Sec: Boolean? = null,
    val userLastScene: String = "Offline",
    /** ID of bonus coin package. */
    val coinBonusId: Int? = null,
    /** Bonus percentage of the coin package. */
    val coinBonusPercentage: Int? = null,
    /** Current user profile data. */
    val currentUser: UserEntity? = null,
    /**
     * Protobuf ID of the user.
     * Empty string if not set.
     */
    val protobufUserId: String? = "",
    /** List of online users. */
    val onlineUsers: List<UserLiveItem> = emptyList(),
    /** Current coin balance of the receiver. */
    val receiverPresenceBalance: String = "0",
    /** True when paywall should be displayed. */
    val showPaywall: Boolean = false,
    /** Rate shown on the paywall. */
    val paywallRate: Int = 0,
    val isChatExits: Boolean = false,
    val isSendingMessage: Boolean = false,
    val blockUnBlockUserLoading: Boolean = false,
    val blockUnBlockUserResponse: BaseResponse? = null
)
