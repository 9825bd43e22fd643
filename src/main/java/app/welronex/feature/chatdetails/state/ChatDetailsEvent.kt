/*
 * Defines the closed set of events for the chat details screen, each a singleton object or a data
 * class carrying its inputs. Because the interface is sealed, a `when` over a ChatDetailsEvent can
 * be exhaustive without an else branch.
 */
package app.welronex.feature.chatdetails.state

import android.content.Context
import android.net.Uri
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.gift.GiftEntity

sealed interface ChatDetailsEvent {
    data object NavigateBack : ChatDetailsEvent
    data object OnLeaveScreen : ChatDetailsEvent
    data object GetWalletInfo : ChatDetailsEvent
    data object GetGiftList : ChatDetailsEvent
    data object GetCoinBundles : ChatDetailsEvent
    data class PurchaseCoin(val coinBundleId: Int) : ChatDetailsEvent
    data object LoadMoreMessages : ChatDetailsEvent
    data class OnSendMessage(val message: String) : ChatDetailsEvent
    data class OnTypingStatus(val isTyping: Boolean) : ChatDetailsEvent
    data object GetUserPresenceStatus : ChatDetailsEvent
    /**
     * Gallery, HidePaywall and OnPaymentSuccess are plain objects, so their toString includes a
     * hash code, whereas a data object such as NavigateBack prints just its name.
     */
    object Gallery : ChatDetailsEvent
    /**
     * The event holds the Context alongside the Uri for as long as the event object is referenced.
     */
    data class SendMediaFromUri(val context: Context, val uri: Uri) : ChatDetailsEvent
    data class SendMediaOnServerPremium(val context: Context, val uri: Uri, val gift: GiftEntity) : ChatDetailsEvent
    data class ImagesSelected(val url: String) : ChatDetailsEvent
    data class SendGift(val gift: GiftEntity) : ChatDetailsEvent
    data class SendWithPremiumGiftBalance(val giftEntity: GiftEntity, val selectedGiftPrice: Int, val messageId: String) : ChatDetailsEvent
    /**
     * chatInfo is nullable, so this event can carry null.
     */
    data class SetChatInfo(val chatInfo: ChatInfo?) : ChatDetailsEvent
    data class DialPrivateCall(val open: Boolean, val source: String) : ChatDetailsEvent
    data object MutePrivateChat : ChatDetailsEvent
    data class BlockUnBlockUser(val block: Boolean) : ChatDetailsEvent
    object HidePaywall : ChatDetailsEvent
    data object PrivateCallRequestLowBalance : ChatDetailsEvent
    data object UpdateShowCoinList : ChatDetailsEvent
    object OnPaymentSuccess : ChatDetailsEvent
    data object ResetInsufficientBalance : ChatDetailsEvent
    data object ViewProfile : ChatDetailsEvent
}
