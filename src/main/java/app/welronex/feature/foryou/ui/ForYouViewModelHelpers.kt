/*
 * Entry points for ForYouViewModel's background work. Most functions build one worker object and
 * run it, usually with the view model filling two parameters, so the real logic lives in those
 * classes. All are suspend and need a coroutine, except getUserPhotos and
 * getNextStoryFeedFeedList. Only checkForIsGuestUser and getFollowedUserProfiles do any work of
 * their own before or after delegating.
 */
package app.welronex.feature.foryou.ui

import app.welronex.composeui.components.UserLiveItem
import app.welronex.data.db.GuestPreferenceManager
import app.welronex.model.local.feature.profile.UserEntity
import java.io.File
import kotlinx.coroutines.flow.first

// The ForYouViewModel's coroutine bodies: each wrapper in the view model launches one of these,
// and each hands the work to the loader, collector or reducer of the same name.

// ================= Guest check ======================================================

/**
 * Reads the stored guest flag once and starts the loads for a guest or a signed-in user.
 */
internal suspend fun ForYouViewModel.checkForIsGuestUser(guestUserPrefs: GuestPreferenceManager) {
    // first() suspends until the preference flow emits, then takes that single value. Later
    // changes to the guest flag are not followed here.
    ForYouViewModelInitCollector(this).emit(guestUserPrefs.isGuestUser().first())
}

// ================= Streams ==========================================================

internal suspend fun getForYouStreams(page: Int, viewModel: ForYouViewModel): Unit =
    ForYouStreamsLoader(viewModel, viewModel, page).load()

/**
 * The guest loader takes page between its two view model arguments, unlike ForYouStreamsLoader,
 * which takes page last.
 */
internal suspend fun getForYouGuestStreams(page: Int, viewModel: ForYouViewModel): Unit =
    GuestForYouStreamsLoader(viewModel, page, viewModel).run()

internal suspend fun getFakeProfiles(viewModel: ForYouViewModel, page: Int, limit: Int): Unit =
    fetchFakeProfilesState(viewModel, viewModel, page, limit)

// ================= Profile, wallet and coins =========================================

internal suspend fun getLatestUserProfile(viewModel: ForYouViewModel): Unit =
    LatestUserProfileAsyncWithState(viewModel, viewModel).run()

/**
 * This is a plain function, not suspend, so it can be called outside a coroutine.
 */
internal fun getUserPhotos(viewModel: ForYouViewModel): Unit =
    UserPhotosAsyncWithState(viewModel, viewModel).run()

internal suspend fun getCoinBundle(viewModel: ForYouViewModel): Unit =
    CoinBundlesLoader(viewModel, viewModel).load()

internal suspend fun getUserWalletInfo(viewModel: ForYouViewModel): Unit =
    WalletInfoAsyncWithState(viewModel, viewModel).run()

internal suspend fun getPurchaseCoin(viewModel: ForYouViewModel, coinBundleId: Int): Unit =
    viewModel.purchaseCoinWithState(coinBundleId, viewModel)

/**
 * The purchase record is passed unchanged to the view model's inlined status update.
 */
internal suspend fun updateCoinPurchaseStatus(
    viewModel: ForYouViewModel,
    coinPurchase: app.welronex.model.remote.wallet.response.CoinPurchase,
): Unit = viewModel.updatePurchaseCoinStatusInlined(coinPurchase)

internal suspend fun saveFcmToken(viewModel: ForYouViewModel): Unit =
    saveUserFcmTokenWithState(viewModel, viewModel)

// ================= Follow ============================================================

internal suspend fun getAllFollowingLists(viewModel: ForYouViewModel): Unit =
    AllFollowingListSyncLoader(viewModel, viewModel).load()

internal suspend fun getUserFollowedList(viewModel: ForYouViewModel): Unit =
    followCheckState(viewModel, viewModel)

internal suspend fun getFollowUser(viewModel: ForYouViewModel, user: UserEntity): Unit =
    followUserState(viewModel, user, viewModel)

internal suspend fun getUnFollowUser(viewModel: ForYouViewModel, user: UserEntity): Unit =
    viewModel.unFollowUserWithState(viewModel, user, viewModel)

/**
 * Puts the online users the current user follows first, keeping the order within each group.
 * Nothing is committed when the order stays the same.
 */
internal suspend fun ForYouViewModel.getFollowedUserProfiles(onlineUsers: List<UserLiveItem>) {
    // protoBuff.getIsFollowingUser decides each user's group, and partition keeps the original
    // order inside both lists. For A, B, C with only B followed, the result is B, A, C.
    val (followed, others) = onlineUsers.partition { protoBuff.getIsFollowingUser(it.id) }
    val ordered = followed + others
    // List equality compares items in order. When followed users already lead, for example only A
    // followed in A, B, C, the commit is skipped.
    if (ordered != onlineUsers) commit { copy(onlineUsers = ordered) }
}

// ================= Stories and gifts =================================================

internal suspend fun getGifts(viewModel: ForYouViewModel): Unit =
    GiftListLoader(viewModel, viewModel).run()

internal suspend fun getStoryFeedFeedList(
    viewModel: ForYouViewModel,
    isNextPage: Boolean,
    page: Int,
    limit: Int,
): Unit = loadStoryFeedAsync(viewModel, viewModel, isNextPage, page, limit)

internal fun getNextStoryFeedFeedList(viewModel: ForYouViewModel): Unit =
    LoadNextStoryFeedAsyncWithState(viewModel, viewModel).run()

internal suspend fun createNewStory(viewModel: ForYouViewModel, privacy: String, file: File): Unit =
    CreateStoryBlock(viewModel, viewModel, privacy, file).run()

internal suspend fun createNewPrivateStory(
    viewModel: ForYouViewModel,
    privacy: String,
    file: File,
    giftId: Int,
): Unit = CreatePrivateStoryBlock(viewModel, viewModel, privacy, file, giftId).run()

internal suspend fun sendMessageTexts(viewModel: ForYouViewModel, message: String): Unit =
    viewModel.sendMessageTextWithState(viewModel, message, viewModel)
