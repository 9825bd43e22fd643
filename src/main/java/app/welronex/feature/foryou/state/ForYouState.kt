/*
 * Holds one snapshot of the screen's state: paging flows for streams and photos, coin, wallet and
 * gift data, the story feed and per-user story paging, fake-profile browsing, and deep-link
 * targets. Every property has a default, so the no-argument constructor gives a complete initial
 * state and copy() can derive later ones by changing only some fields.
 */
package app.welronex.feature.foryou.state

import androidx.paging.PagingData
import app.welronex.composeui.components.UserLiveItem
import app.welronex.core.common.utils.CommonTypes
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.story.StoryFeedItem
import app.welronex.model.remote.story.StoryItemDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The defaults mark the first load as in progress, because isInitLoading starts true while the
 * other loading flags start false. Both story pagers start at page 1 with more pages assumed
 * (hasMoreStory and userStoriesHasMore are true), so the first fetch of each is not blocked. Each
 * Pair field pairs a Boolean flag with its payload, starting as false with an empty list or null.
 * userStories is the only var, so it can be reassigned on an existing instance, which also changes
 * what that instance's equals and hashCode return.
 */
data class ForYouState(
    val deepLinkUserId: Long? = null,
    val isCoinListLoading: Boolean = false,
    val showBottomSheet: Boolean = false,
    val currentUser: UserEntity? = null,
    val streamsList: Flow<PagingData<ForYouStreamListItemEntity>> = emptyFlow(),
    val newStreamsList: List<ForYouStreamListItemEntity> = listOf(),
    val coinList: Pair<Boolean, List<CoinBundleEntity>> = Pair(false, emptyList()),
    val walletInfo: Pair<Boolean, WalletEntity?> = Pair(false, null),
    val paginationMeta: CommonTypes.PaginationMeta = CommonTypes.PaginationMeta(),
    val isInitLoading: Boolean = true,
    val fetchingPage: Boolean = false,
    val showCoinBottomSheet: Boolean = false,
    val onlineUsers: List<UserLiveItem> = listOf(),
    val hasMoreUsers: Boolean = false,
    val fakeProfiles: List<UserEntity> = listOf(),
    val fakeProfilesPaginationMeta: CommonTypes.PaginationMeta? = null,
    val fetchingFakeProfiles: Boolean = false,
    val showFakeProfiles: Boolean = false,
    val clickedFakeProfile: UserEntity? = null,
    val isFollowingFakeProfile: Boolean = false,
    val isFollowing: Boolean? = false,
    val coinBonusId: Int? = null,
    val coinBonusPercentage: Int? = null,
    val isGuestUser: Boolean? = null,

    val isStoryUploading: Boolean = false,
    val storyUploadSuccess: Boolean = false,
    val giftList: Pair<Boolean, List<GiftEntity>> = Pair(false, emptyList()),
    val isGiftListLoading: Boolean = false,
    val storyFeed: List<StoryFeedItem> = emptyList(),
    val isStoryFeedLoading: Boolean = false,
    val storyPage: Int = 1,
    val hasMoreStory : Boolean = true,
    val isUserStoriesLoading: Boolean = false,
    var userStories: List<StoryItemDto> = emptyList(),
    val userStoriesError: String? = null,
    val unlockedStoryId: String? = null,
    val isStoryUnlocking: Boolean = false,
    val storyUnlockSuccess: Boolean = false,
    val userStoriesPage: Int = 1,
    val userStoriesHasMore: Boolean = true,
    val isUserStoriesPaginating: Boolean = false,
    val isStoryFeedPaginating: Boolean = false,
    val isStoryDeleting: Boolean = false,
    val storyChatReceiver: Triple<Long, String, String>? = null,

    val user: Pair<Boolean, UserEntity?> = Pair(false, null),
    val photosList: Flow<PagingData<MediaEntity>> = emptyFlow(),

    val showReelTab: Boolean = false,
    val protobufUserId: String = "",

    val deepLinkStoryId: String? = null,
    val deepLinkStoryIndex: Int? = null,
    val isUserLocalLoaded: Boolean = false,

    val isCreatorOnline: Boolean = true,
)
