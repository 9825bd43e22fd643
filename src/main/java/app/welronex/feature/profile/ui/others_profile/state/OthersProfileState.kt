/*
 * Holds one immutable snapshot of another user's profile screen: status flags, the user id, user
 * and wallet records, and paged photo, reel and following streams.
 */
package app.welronex.feature.profile.ui.others_profile.state

import androidx.paging.PagingData

import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Every field has a default, so OthersProfileState() is a valid empty state; both Pair fields
 * start as false to null, and each paging field starts as emptyFlow(), which emits nothing until a
 * copy replaces it.
 */
data class OthersProfileState(
    val isFollowing: Boolean = false,
    val isMute: Boolean = false,
       val isLoading: Boolean = false,
    val userId:Long? =null,
    val user: Pair<Boolean, UserEntity?> = false to null,
    val photosList: Flow<PagingData<MediaEntity>>  = emptyFlow(),
    val reelsList: Flow<PagingData<MediaEntity>>  = emptyFlow(),
    val walletInfo: Pair<Boolean, WalletEntity?> = false to null,
    val followingList: Flow<PagingData<FollowerFollowingEntity>> = emptyFlow(),
    val currentUserName: UserEntity? = null
)
