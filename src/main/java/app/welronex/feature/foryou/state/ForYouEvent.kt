/*
 * Defines a closed set of event values, each either a payload-free singleton or a data class
 * carrying ids, user or chat entities, strings, a file or a context. Because the interface is
 * sealed, an exhaustive when over it stops compiling when a case is added without a branch.
 * Data-class cases compare by their fields, so two events with equal payloads are equal.
 */
package app.welronex.feature.foryou.state

import android.content.Context
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import java.io.File

/**
 * Every implementation must be declared in this module and package, which is what lets a when
 * expression over ForYouEvent be exhaustive.
 */
sealed interface ForYouEvent {
    data object GetStreamsList : ForYouEvent
    data object GetCoinBundles : ForYouEvent

    /**
     * A plain object keeps the default toString, the class name plus a hash, while data object
     * cases print just their name.
     */
    object OpenCoinBottomSheet: ForYouEvent

    data object FetchRemoteConfig : ForYouEvent

    /**
     * The bundle id is an Int here, but TrackCoinBundleInitiated below carries its bundle id as a
     * String.
     */
    data class PurchaseCoin(val coinBundleId: Int) : ForYouEvent

    data class CheckFakeUser(val user: UserEntity) : ForYouEvent

    data object LoadMoreOnlineUsers : ForYouEvent

    data class StartPrivateCall(val userId: Long, val balance: String) : ForYouEvent

    data class NavigateToChatPrivateRequest(
        val data: ChatInfo, val route: String
    ) : ForYouEvent

    data class FollowUnfollowUser(val user: UserEntity) : ForYouEvent

    data class NavigateToOtherScreen(val route: String) : ForYouEvent

    data class NavigateToOthersProfile(val deepLinkUserId: Long) : ForYouEvent

    /**
     * The id is nullable here, unlike NavigateToOthersProfile, which always carries one.
     */
    data class SetUserId(val deepLinkUserId: Long?) : ForYouEvent

    data class SetStoryChatReceiver(
        val userId: Long,
        val userName: String,
        val avatarUrl: String
    ) : ForYouEvent

    data object ToggleOnlineStatus : ForYouEvent
    data class SetUserOnline(val isOnline: Boolean) : ForYouEvent

    /**
     * The Context is a constructor property, so it takes part in equals, hashCode and toString.
     */
    data class CheckForIsGuestUser(val context: Context) : ForYouEvent

    object OnPaymentSuccess : ForYouEvent

    data object TrackAddCoinsButtonClicked : ForYouEvent

    data class TrackCoinBundleInitiated(
        val bundleId: String, val bundleAmount: Float, val isDiscounted: Boolean
    ) : ForYouEvent

    data object GetGuestStreamsList : ForYouEvent

    data object LoadFakeProfileNextPage : ForYouEvent

    data object GetNextStreamsList : ForYouEvent

    data class HandleChatDeepLink(val receiversUserId: Long) : ForYouEvent

    data class OnSendMessage(val message: String) : ForYouEvent

    data class OnReply(val message: String) : ForYouEvent

    data object OnReplyClose : ForYouEvent

    object GetStoryFeed : ForYouEvent
    object GetNextStoryFeed : ForYouEvent

    data class LoadUserStories(val userId: Long) : ForYouEvent

    data class MarkStoryViewed(val storyId: String) : ForYouEvent

    /**
     * File equality compares pathnames, so two events with the same path and other fields are
     * equal even if the file content changed.
     */
    data class CreateStory(
        val privacy: String,
        val file: File,
        val isPremiumGiftSelected: Boolean,
        val giftId: Int
    ) : ForYouEvent

    data class DeleteStory(val storyId: String) : ForYouEvent

    data object GetWalletInfo : ForYouEvent

    data class ReportUser(val rsn: String) : ForYouEvent

    data object NavigateToLogin : ForYouEvent

    data class SendGiftForStory(val storyId: String, val gift: GiftEntity) : ForYouEvent

    data class HandleStoryDeepLink(val storyId: String) : ForYouEvent

    object ClearUserStories : ForYouEvent

    data object NavigateToGoLive : ForYouEvent
}
