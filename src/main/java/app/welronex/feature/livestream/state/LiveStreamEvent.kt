/*
 * Defines the closed set of actions a live stream screen can report, as one sealed interface.
 * Variants with no payload are data objects, and variants that need values are data classes
 * carrying them. Because the interface is sealed, a `when` over LiveStreamEvent can be exhaustive,
 * so adding a variant makes every exhaustive handler cover it.
 */
package app.welronex.feature.livestream.state

import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.remote.firebase.FirebaseStreamGroupParticipant
import io.getstream.video.android.core.Call

sealed interface LiveStreamEvent {
    /**
     * InitSdk carries a whole LiveStreamState, so two InitSdk events are equal exactly when their
     * states are equal.
     */
    data class InitSdk(val state: LiveStreamState) : LiveStreamEvent
    data class StartViewer(val call: Call, val userId: String) : LiveStreamEvent
    data class StreamType(val type: String) : LiveStreamEvent
    data class SendGift(val gift: GiftEntity) : LiveStreamEvent
    data class OnSendGiftFromLiveStream(val gift: GiftEntity) : LiveStreamEvent
    data object GetGiftList : LiveStreamEvent
    data object UpdateShowCoinList : LiveStreamEvent
    data object GetCoinBundles : LiveStreamEvent
    data class PurchaseCoin(val coinBundleId: Int) : LiveStreamEvent
    /**
     * One event covers both directions; the follow flag chooses which.
     */
    data class FollowUser(val userId: Long, val follow: Boolean) : LiveStreamEvent
    data class ReportUser(val userId: Long, val reason: String) : LiveStreamEvent
    data class OnReply(val message: String) : LiveStreamEvent

    data object OnInviteClick : LiveStreamEvent
    data object OnMoreClick : LiveStreamEvent
    data object OnPipClick : LiveStreamEvent
    data object OnCloseClick : LiveStreamEvent

    data object OnNotificationReceived : LiveStreamEvent
    data class ShowToast(val toast: String) : LiveStreamEvent
    data object NavigateBack : LiveStreamEvent
    data object GetStreamViewersList : LiveStreamEvent
    data object GetWalletInfo : LiveStreamEvent
    data object OnDiamondCountClick : LiveStreamEvent
    data object OnPaymentSuccess: LiveStreamEvent

    data object OnReplyOpen : LiveStreamEvent
    data object OnReplyClose : LiveStreamEvent

    data object OnStreamEndedOpen : LiveStreamEvent
    data object OnStreamEndedClose : LiveStreamEvent
    /**
     * bundleId is a String here, while PurchaseCoin takes an Int coinBundleId, so a caller passing
     * the same bundle to both must convert between the two types.
     */
    data class TrackCoinBundleInitiated(
        val bundleId: String,
        val bundleAmount: Float,
        val isDiscounted: Boolean
    ) : LiveStreamEvent
    data object FinishActivityForPrivateCall : LiveStreamEvent
    data object ResetInsufficientBalance : LiveStreamEvent
    data object UnlockPremiumChat : LiveStreamEvent
    data class LoadFakeLiveSession(val streamId: String, val userId: Long) : LiveStreamEvent
    /**
     * Both values are milliseconds; for example, positionMs 30000 with durationMs 120000 is a
     * quarter of the way through.
     */
    data class UpdateFakeLiveProgress(
        val streamId: String,
        val positionMs: Long,
        val durationMs: Long,
    ) : LiveStreamEvent
    data class OnSecondaryStreamClick(val streamId: String) : LiveStreamEvent
    data class OnPrimaryStreamStopped(val isClosed: Boolean) : LiveStreamEvent
    data class CheckWalletDialPrivateCall(val open: Boolean) : LiveStreamEvent
    data class NewParticipantAdded(val participants: FirebaseStreamGroupParticipant): LiveStreamEvent
}
