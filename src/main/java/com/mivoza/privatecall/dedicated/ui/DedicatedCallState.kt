/*
 * Immutable snapshot of one screen's state: online users, the current user and wallet, coin
 * bundles with bonus values, and whether the coin bottom sheet shows.
 */
package com.mivoza.privatecall.dedicated.ui

import app.welronex.composeui.components.UserLiveItem
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity

/**
 * Every field has a default, so DedicatedCallState() is a starting state with isLoading true,
 * lists empty, ids null and numbers zero; since all fields are val, changes need a new instance,
 * such as from copy.
 */
data class DedicatedCallState(
    val onlineUsers: List<UserLiveItem> = emptyList(),
    val currentUserId: Long? = null,
    val currentUserName: String? = null,
    val currentUser: UserEntity? = null,
    val walletInfo: WalletEntity? = null,
    val receiverPresenceBalance: Int = 0,
    val isLoading: Boolean = true,
    val isUserLocalLoaded: Boolean = false,
    val coinList: List<CoinBundleEntity> = emptyList(),
    val isCoinListLoading: Boolean = false,
    val coinBonusId: Int = 0,
    val coinBonusPercentage: Int = 0,
    val showCoinBottomSheet: Boolean = false,
    val protobufUserId: String? = null
)
