/*
 * Lists every action the my-profile screen can send as a case of one sealed interface, so a `when`
 * over MyProfileEvent can be checked for completeness. Actions with no input are singleton objects
 * and match by type, while the rest carry their input as data-class fields.
 */
package app.welronex.feature.profile.ui.my_profile.state

import android.content.Context
import android.net.Uri
import app.welronex.model.local.feature.chat.ChatInfo
import okhttp3.MultipartBody

sealed interface MyProfileEvent {

    data class NavigateToOtherBottomTab(val route: String): MyProfileEvent
    data object NavigateToGoLive: MyProfileEvent
    data object NavigateToHelp: MyProfileEvent
    data object NavigateToAbout: MyProfileEvent
    data object NavigateToNotificationSettings: MyProfileEvent
    data object NavigateToBlockedUsers: MyProfileEvent
    data object NavigateToFollowers: MyProfileEvent
    data object NavigateToFollowing: MyProfileEvent
    data object NavigateToEarnedDiamonds: MyProfileEvent
    data object NavigateToWithdrawMoney: MyProfileEvent
    data object NavigateToWithdrawAccounts: MyProfileEvent

    data object ShowDefaultMsgScreen: MyProfileEvent
    data class Logout(val context: Context) : MyProfileEvent

    data object InitScreen: MyProfileEvent

    data object GetUserReels : MyProfileEvent
    data object GetUserPhotos : MyProfileEvent

    data class UploadPhoto(val file: MultipartBody.Part) : MyProfileEvent
    data class DeleteMedia(val mediaId: String) : MyProfileEvent

    data object GetWalletInfo : MyProfileEvent
    data object GetWalletPurchases : MyProfileEvent

    data object GetFollowingList : MyProfileEvent

    data class SendMediaFromUri(val context: Context, val uri: Uri) : MyProfileEvent

    /**
     * Carries the encoded multipart body together with the source Uri and a Context, so whoever
     * handles the event gets both the upload payload and the original content reference.
     */
    data class UploadProfilePhoto(
        val file: MultipartBody.Part, val context: Context, val uri: Uri
    ): MyProfileEvent

    data class SetDefaultMsgScreen(val msg: String): MyProfileEvent
    data class ShareProfileToFriends(val chatInfo: ChatInfo): MyProfileEvent
    data class NavigateToChatPrivateRequest(val data: ChatInfo, val route: String): MyProfileEvent
    /**
     * The id is nullable, so a null value is valid here.
     */
    data class NavigateToOthersProfile(val deepLinkUserId: Long?): MyProfileEvent

    data object TrackAddCoinsButtonClicked: MyProfileEvent
    /**
     * These are plain objects rather than data objects, so toString gives the class name with a
     * hash code. Matching in a `when` works the same, since each is still a singleton.
     */
    object OnPaymentSuccess: MyProfileEvent
    object OpenCoinBottomSheet: MyProfileEvent
    data class TrackCoinBundleInitiated(
        val bundleId: String, 
        val bundleAmount: Float,
        val isDiscounted: Boolean
    ): MyProfileEvent
    /**
     * The default of null allows the event to be built with no argument. This id is an Int, while
     * NavigateToOthersProfile uses a Long.
     */
    data class NavigateToEditProfile(val userId: Int? = null): MyProfileEvent
}
