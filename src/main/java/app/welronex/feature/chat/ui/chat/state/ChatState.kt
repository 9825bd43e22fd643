/*
 * Holds the chat screen's state as one value: loading and pagination flags, the current user,
 * wallet and coin bundle data, a paged stream feed, the private chat list, online users and the
 * fake-profile selection. Its defaults describe the first frame, where only the inbox is marked as
 * loading.
 */
package app.welronex.feature.chat.ui.chat.state

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.paging.PagingData
import app.welronex.composeui.components.UserLiveItem
import app.welronex.core.common.utils.CommonTypes
import app.welronex.model.local.feature.chat.PrivateChatListItemEntity
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.firebase.privatechat.PrivateChatListItemFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * A data class copy() copies references, so privateChatList stays the same SnapshotStateList
 * across copies and Compose sees its in-place edits without a new state. Each constructor call
 * that omits it gets a fresh list, and streamsList defaults to emptyFlow, which emits no pages.
 */
data class ChatState(
    val isCoinListLoading: Boolean = false,
    val currentUser: UserEntity? = null,
    val streamsList: Flow<PagingData<ForYouStreamListItemEntity>> = emptyFlow(),
    val privateChatList: SnapshotStateList<PrivateChatListItemFirestore> = mutableStateListOf(),
    val coinList: Pair<Boolean, List<CoinBundleEntity>> = Pair(false, emptyList()),
    val walletInfo: Pair<Boolean, WalletEntity?> = Pair(false, null),
    val newChatMessage: PrivateChatListItemEntity? = null,
    val isInboxesLoading: Boolean = true,
    var isInboxesPaginating: Boolean = false,
    var isInboxesEndReached: Boolean = false,
    val coinBonusId: Int? = null,
    val coinBonusPercentage: Int? = null,
    val fakeProfiles: List<UserEntity> = emptyList(),
    val fakeProfilesPaginationMeta: CommonTypes.PaginationMeta? = null,
    val fetchingFakeProfiles: Boolean = false,
    val showFakeProfiles: Boolean = false,
    val clickedFakeProfile: UserEntity? = null,
    val isFollowingFakeProfile: Boolean = false,
    val isFollowing:Boolean? = false,
    val onlineUsers : List<UserLiveItem> = emptyList(),
    val protobufUserId: String = "",
    val isUserLocalLoaded : Boolean = false,



    )
