package app.welronex.feature.profile.ui.my_profile.state

import androidx.paging.PagingData
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.local.feature.profile.PredefinedMessage
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.feature.profile.WalletPurchaseEntity
import app.welronex.model.local.wallet.WalletEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Represents the state of the MyProfile UI.
 *
 * @property currentUserId The ID of the currently logged-in user.
 * @property isLoaded Whether the profile data is loaded.
 * @property user The user profile information, paired with a flag.
 * @property photosList Paging flow of photos associated with the user.
 * @property reelsList Paging flow of reels associated with the user.
 * @property followingList Paging flow of users being followed.
 * @property walletInfo Wallet information, paired with a flag.
 * @property isProfileUploadLoading Whether a profile upload is in progress.
 * @property currentUserName The name of the current user.
 * @property predefinedMessages List of predefined messages.
 * @property isCoinListLoading Whether the coin list is currently loading.
 * @property coinList List of available coin bundles, paired with a flag.
 * @property coinBonusId ID of the coin bonus.
 * @property coinBonusPercentage Percentage of the coin bonus.
 * @property showCoinBottomSheet Whether the coin bottom sheet is shown.
 * @property currentUser The current user's information.
 * @property walletPurchases List of wallet purchases, paired with a flag.
 * @property protobufUserId The protobuf user ID of the current user.
 * @property isUserLocalLoaded Indicates if local user data is loaded.
 */
data class MyProfileState(
    val currentUserId: Long? = null,
    val isLoaded: Boolean = false,
    val user: Pair<Boolean, UserEntity?> = Pair(false, null),
    val photosList: Flow<PagingData<MediaEntity>> = emptyFlow(),
    val reelsList: Flow<PagingData<MediaEntity>> = emptyFlow(),
    val followingList: Flow<PagingData<FollowerFollowingEntity>> = emptyFlow(),
    val walletInfo: Pair<Boolean, WalletEntity?> = Pair(false, null),
    val isProfileUploadLoading: Boolean = false,
    val currentUserName: String? = null,
    val predefinedMessages: List<PredefinedMessage> = emptyList(),
    val isCoinListLoading: Boolean = false,
    val coinList: Pair<Boolean, List<CoinBundleEntity>> = Pair(false, emptyList()),
    val coinBonusId: Int? = null,
    val coinBonusPercentage: Int? = null,
    val showCoinBottomSheet: Boolean = false,
    val currentUser: UserEntity? = null,
    val walletPurchases: Pair<Boolean, List<WalletPurchaseEntity>> = Pair(false, emptyList()),
    val protobufUserId: String = "",
    val isUserLocalLoaded: Boolean = false,
)
