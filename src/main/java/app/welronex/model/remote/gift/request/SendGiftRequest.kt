/*
 * Names a gift's sender, receiver and gift; stream and chat identifiers default to null when
 * unused.
 */
package app.welronex.model.remote.gift.request

data class SendGiftRequest(
    val senderId: Long,
    val receiverId: Long,
    val giftId: Int,
    val streamId: String? = null,
    val streamChatId: String? = null,
    val chatId: String? = null,
    val isChat: Boolean? = null
)
