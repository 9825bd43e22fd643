/*
 * Holds every value the go-live preparation screen shows as one immutable snapshot. This covers
 * the current user, suggested tags, a paged flow of followed accounts, camera permission, the
 * private-call rate picker, the timer text, stream statistics and settings, and wallet data.
 * Changes are made by building a new instance with copy().
 */
package app.welronex.feature.golive.ui.get_ready

import androidx.paging.PagingData
import app.welronex.composeui.components.profile.PrivateCallCoinOption
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import app.welronex.model.remote.stream.response.StreamStatData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Every field has a default, so GetReadyState() is a valid starting state. followingList starts as
 * emptyFlow(), which completes without emitting a page. The coin options keep the order they are
 * written in (30, 60, 90, 120, 2000, 1100, 100). selectedPrivateCallRate and finalSelectedPrice
 * stay null until set. walletInfo starts as (false, null).
 */
data class GetReadyState(
    val currentUser: UserEntity?= null,
    val isLoading: Boolean = false,
    val suggestedTagsList: List<String> = emptyList(),
    val followingList: Flow<PagingData<FollowerFollowingEntity>> = emptyFlow(),
    val hasCameraPermissions: Boolean = false,
    val showPrivateCallRateDialog: Boolean = false,
    val privateCallCoinOptions: List<PrivateCallCoinOption> = listOf(
        PrivateCallCoinOption(30),
        PrivateCallCoinOption(60),
        PrivateCallCoinOption(90),
        PrivateCallCoinOption(120),
        PrivateCallCoinOption(2000),
        PrivateCallCoinOption(1100),
        PrivateCallCoinOption(100)
    ),
    val selectedPrivateCallRate: PrivateCallCoinOption? = null,
    val finalSelectedPrice: Int? = null,
    val timer: String = "00:00",
    val showStatAndViewersBottomSheet: Boolean = false,
    val streamStat: StreamStatData = StreamStatData(0, 0, 0, 0, 0, 0, 0, 0, 0),
    val streamSettings: StreamSettingsRequest = StreamSettingsRequest("tt", false, true, "front", "anyone", "anyone"),
    val walletInfo: Pair<Boolean, WalletEntity?> = Pair(false, null)
)
