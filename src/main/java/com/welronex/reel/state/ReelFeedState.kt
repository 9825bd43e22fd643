package com.welronex.reel.state

import androidx.paging.PagingData
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.feature.reel.ReelEntity
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.feature.profile.request.UserMediaQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Holds the complete state for the Reel Feed screen.
 *
 * This data class represents an immutable snapshot of the UI state for the reels feed,
 * including the list of reels, current user info, interaction states, and UI flags.
 *
 * @property query The current query parameters for fetching reels.
 * @property reels A [Flow] of [PagingData] containing reels to display. Defaults to empty.
 * @property isRefreshing Whether the feed is currently refreshing.
 * @property isLoaded Whether the initial load has completed.
 * @property error Optional error message to display.
 * @property currentUser The current logged-in user entity.
 * @property currentUserId The ID of the current user.
 * @property user Pair of a flag and the user entity.
 * @property photosList Paging flow of user photos.
 * @property reelsList Paging flow of user reels.
 * @property followingList Paging flow of users being followed.
 * @property walletInfo Pair of a flag and the wallet entity.
 * @property isProfileUploadLoading Whether a profile upload is in progress.
 * @property currentUserName The current user's name.
 * @property giftList Pair of a flag and the available gifts.
 * @property isGiftListLoading Whether gift list is being fetched.
 * @property isGiftSending Whether a gift is being sent.
 * @property coinList Pair of a flag and the coin bundles.
 * @property showCoinList Whether to show the coin list.
 * @property isCoinListLoading Whether coin list is being loaded.
 * @property isInsufficientBalance Whether user has insufficient wallet balance.
 * @property senderUser The sender user.
 * @property reelUserId The ID of the reel's owner.
 * @property reelChatReceiver Triple describing the chat receiver for a reel.
 * @property isFollowing Whether the current user follows the reel's owner.
 * @property isFollowLoading Whether follow action is in progress.
 * @property protobufUserId The user ID in protobuf format.
 * @property likeLoadingMediaId Media ID that's currently being liked.
 * @property likeError Error message from like operation.
 * @property likingMediaId Currently processing like operation media ID.
 * @property likedMap Map of media IDs to their liked status.
 * @property likeCountMap Map of media IDs to their like counts.
 * @property playbackPositions Saved playback positions by key.
 * @property isUserLocalLoaded Whether local user data has been loaded.
 * @property refreshCount Counter of refreshes.
 */
data class ReelFeedState(
    val query: UserMediaQuery? = null,
    val reels: Flow<PagingData<ReelEntity>> = flowOf(PagingData.empty()),
    val isRefreshing: Boolean = false,
    val isLoaded: Boolean = false,
    val error: String? = null,
    val currentUser: UserEntity? = null,
    val currentUserId: Long? = null,
    val user: Pair<Boolean, UserEntity?> = Pair(false, null),
    val photosList: Flow<PagingData<MediaEntity>> = emptyFlow(),
    val reelsList: Flow<PagingData<MediaEntity>> = emptyFlow(),
    val followingList: Flow<PagingData<FollowerFollowingEntity>> = emptyFlow(),
    val walletInfo: Pair<Boolean, WalletEntity?> = Pair(false, null),
    val isProfileUploadLoading: Boolean = false,
    val currentUserName: String? = null,
    val giftList: Pair<Boolean, List<GiftEntity>> = Pair(false, emptyList()),
    val isGiftListLoading: Boolean = false,
    val isGiftSending: Boolean = false,
    val coinList: Pair<Boolean, List<CoinBundleEntity>> = Pair(false, emptyList()),
    val showCoinList: Boolean = false,
    val isCoinListLoading: Boolean = false,
    val isInsufficientBalance: Boolean = false,
    val senderUser: UserEntity? = null,
    val reelUserId: Int? = null,
    val reelChatReceiver: Triple<Long, String, String>? = null,
    val isFollowing: Boolean = false,
    val isFollowLoading: Boolean = false,
    val protobufUserId: String = "",
    val likeLoadingMediaId: String? = null,
    val likeError: String? = null,
    val likingMediaId: String? = null,
    val likedMap: Map<String, Boolean> = emptyMap(),
    val likeCountMap: Map<String, Int> = emptyMap(),
    val playbackPositions: Map<String, Long> = emptyMap(),
    val isUserLocalLoaded: Boolean = false,
    val refreshCount: Int = 0
)
