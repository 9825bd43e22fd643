/*
 * Declares the closed set of events for a private video call caller screen, so a `when` over them
 * without an else branch must handle each case. Actions that carry no input are singleton data
 * objects. Actions that carry input, such as reply text, a gift, a coin bundle id, a stream id or
 * chat and call ids, are data classes compared by value.
 */
package com.mivoza.privatecall.ui.caller.state

import app.welronex.model.local.feature.gift.GiftEntity

sealed interface PrivateVideoCallerEvent {
    data object OnCloseClick : PrivateVideoCallerEvent
    data object OnNotificationReceived : PrivateVideoCallerEvent
    data object NavigateBack : PrivateVideoCallerEvent
    data object GetWalletInfo : PrivateVideoCallerEvent
    data object GetGiftList : PrivateVideoCallerEvent
    data object GetCoinBundles : PrivateVideoCallerEvent
    data object ToggleMic : PrivateVideoCallerEvent
    data object ToggleCamera : PrivateVideoCallerEvent
    data object SwitchCamera : PrivateVideoCallerEvent
    data object OnReplyOpen : PrivateVideoCallerEvent
    data object OnReplyClose : PrivateVideoCallerEvent
    data class OnReply(val message: String) : PrivateVideoCallerEvent
    data class OnSendGiftFromLiveStream(val gift: GiftEntity) : PrivateVideoCallerEvent
    data object ResetInsufficientBalance : PrivateVideoCallerEvent
    data class PurchaseCoin(val coinBundleId: Int) : PrivateVideoCallerEvent
    /**
     * Unlike the other payloads, receiverStreamId is a var, so it can be reassigned after the
     * event is created.
     */
    data class AddParticipantToPrivateCall(var receiverStreamId: String) : PrivateVideoCallerEvent
    data class UpdateChatId(val chatId: String, val callId: String) : PrivateVideoCallerEvent
    data class CallIdAvailable(val callId: String) : PrivateVideoCallerEvent
    data object EndCallFromDialer : PrivateVideoCallerEvent
}
