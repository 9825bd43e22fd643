/*
 * Defines the events of a guest live-stream screen as nested types of one interface: data classes
 * carry a payload, and objects are singletons with none. No handling happens here; a consumer
 * tells events apart by type, for example with a when expression. Since the interface is not
 * sealed, such a when cannot be checked for exhaustiveness and needs an else branch.
 */
package com.welronex.guest.activity.state

import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.remote.firebase.FirebaseStreamGroupParticipant

interface GuestLiveStreamEvent {

    data class SendGift(val gift: GiftEntity) : GuestLiveStreamEvent

    data object GetCoinBundles : GuestLiveStreamEvent

    data object UpdateShowCoinList : GuestLiveStreamEvent

    data object ResetInsufficientBalance : GuestLiveStreamEvent

    /**
     * Declared as a plain object rather than a data object, so this and ShowGuestSheet get the
     * default toString with class name and hash instead of the plain name their neighbours print.
     */
    object HideGuestSheet : GuestLiveStreamEvent

    object ShowGuestSheet : GuestLiveStreamEvent

    data object NavigateBack : GuestLiveStreamEvent

    data class OnSendGiftFromLiveStream(val gift: GiftEntity) : GuestLiveStreamEvent

    data object FinishActivityForPrivateCall : GuestLiveStreamEvent

    data class CheckWalletDialPrivateCall(val open: Boolean) : GuestLiveStreamEvent

    data object NavigateToLoginScreen : GuestLiveStreamEvent

    data class ShowToast(val toast: String) : GuestLiveStreamEvent

    /**
     * Data class equality here delegates to the equals of the carried GuestLiveStreamState, so two
     * InitSdk events match only when their states do.
     */
    data class InitSdk(val state: GuestLiveStreamState) : GuestLiveStreamEvent

    data class NewParticipantAdded(val participants: FirebaseStreamGroupParticipant) : GuestLiveStreamEvent

    data class OnPrimaryStreamStopped(val isClosed: Boolean) : GuestLiveStreamEvent

    data class OnSecondaryStreamClick(val streamId: String) : GuestLiveStreamEvent

    data object OnMoreClick : GuestLiveStreamEvent

    data object OnReplyClose : GuestLiveStreamEvent

    data object OnReplyOpen : GuestLiveStreamEvent

    data class OnReply(val message: String) : GuestLiveStreamEvent

    data object OnStreamEndedClose : GuestLiveStreamEvent

    data object OnStreamEndedOpen : GuestLiveStreamEvent

    data object OnDiamondCountClick : GuestLiveStreamEvent

    data object OnInviteClick : GuestLiveStreamEvent

    data object OnPipClick : GuestLiveStreamEvent

    data object OnCloseClick : GuestLiveStreamEvent

    data object OnNotificationReceived : GuestLiveStreamEvent

    data object GetGiftList : GuestLiveStreamEvent

    data object GetStreamViewersList : GuestLiveStreamEvent

    data object GetWalletInfo : GuestLiveStreamEvent

    data class FollowUser(val userId: Long, val follow: Boolean) : GuestLiveStreamEvent

    data class ReportUser(val userId: Long, val reason: String) : GuestLiveStreamEvent

    data class PurchaseCoin(val coinBundleId: Int) : GuestLiveStreamEvent

    /**
     * bundleId is a String while PurchaseCoin takes an Int id, so any caller pairing the two
     * events has to convert between them itself.
     */
    data class TrackCoinBundleInitiated(
        val bundleId: String,
        val bundleAmount: Float,
        val isDiscounted: Boolean,
    ) : GuestLiveStreamEvent

    data object OnPaymentSuccess : GuestLiveStreamEvent

}
