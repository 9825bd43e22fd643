/*
 * Defines the closed set of events for a private video call: call controls, call lifecycle, chat,
 * gifts, coin purchases and wallet queries. The interface is sealed, so a when over it can be
 * exhaustive. Variants with no payload are singletons, while those carrying a Call, ids or
 * receiver details are data classes compared by value.
 */
package com.mivoza.privatecall.a.state

import app.welronex.model.local.feature.gift.GiftEntity
import io.getstream.video.android.core.Call

sealed interface PrivateVideoCallEvent {
    /**
     * reason falls back to "Free window ended" when the caller passes none.
     */
    data class ShowPaywall(val call: Call, val reason: String = "Free window ended"
    ) : PrivateVideoCallEvent
    /**
     * The duration arrives as preformatted text rather than as a number.
     */
    data class UpdateCallDuration(val formatted: String) : PrivateVideoCallEvent


    data object ToggleMic : PrivateVideoCallEvent
    data object ToggleCamera : PrivateVideoCallEvent
    data object SwitchCamera : PrivateVideoCallEvent
    data object ResetInsufficientBalance : PrivateVideoCallEvent
    data class DeductBalance(val call: Call): PrivateVideoCallEvent

    data class EndCall(val call: Call) : PrivateVideoCallEvent

    data object EndCallFromDialer : PrivateVideoCallEvent

    data object CallEndedRemoteLeft : PrivateVideoCallEvent
    data object FlipCamera : PrivateVideoCallEvent
    data object NavigateBack : PrivateVideoCallEvent
    data class CallIdAvailable(val callId: String) : PrivateVideoCallEvent

    data class AcceptCall(val callId: String, val receiverId: String) : PrivateVideoCallEvent


    data class DeclineCall(val callId: String) : PrivateVideoCallEvent

    data object OnOpenChat : PrivateVideoCallEvent
    data object OnInviteTapped : PrivateVideoCallEvent
    data class OnReply(val message: String) : PrivateVideoCallEvent
    data object OnReplyOpen : PrivateVideoCallEvent
    data object OnReplyClose : PrivateVideoCallEvent
    data object OnGiftTapped : PrivateVideoCallEvent
    data object OnCloseClick : PrivateVideoCallEvent

    data class PurchaseCoin(val coinBundleId: Int) : PrivateVideoCallEvent
    data class OnSendGiftFromLiveStream(val gift: GiftEntity) : PrivateVideoCallEvent

    /**
     * This is a plain object rather than a data object, so its toString is the default
     * class-name-and-hash form. Equality is still identity of the single instance.
     */
    object OnPaymentSuccess : PrivateVideoCallEvent

    data object GetWalletInfo : PrivateVideoCallEvent

    data object GetCoinBundles : PrivateVideoCallEvent
    data object GetGiftList : PrivateVideoCallEvent

    data object OnNotificationReceived : PrivateVideoCallEvent

    /**
     * bundleId is a String here, while PurchaseCoin identifies a bundle by an Int.
     */
    data class TrackCoinBundleInitiated(
        val bundleId: String,
        val bundleAmount: Float,
        val isDiscounted: Boolean
    ) :
        PrivateVideoCallEvent

    data class SetReceiverData(
        val name: String,
        val url: String,
        val username: String,
        val ratePerMin: Int,
        val callerId: String,
        val callerUseReceiverBalance: Boolean,
        val receiverUseReceiverBalance : Boolean,
        val callerIdReceiver: String
    ) :
        PrivateVideoCallEvent

    /**
     * receiverStreamId is a var, so it can be reassigned after construction, and equals and
     * hashCode follow its current value.
     */
    data class AddParticipantToPrivateCall(var receiverStreamId: String) : PrivateVideoCallEvent

    data class PaidUnlocked(val call : Call,val unlockAtSecond : Long)
        : PrivateVideoCallEvent

    data class UpdateChatId(val chatId  : String, val callId : String)  : PrivateVideoCallEvent
}
