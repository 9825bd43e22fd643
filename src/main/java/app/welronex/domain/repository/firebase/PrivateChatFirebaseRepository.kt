package app.welronex.domain.repository.firebase

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.chat.BaseMessageEntity
import app.welronex.model.local.feature.chat.GiftMessageEntity
import app.welronex.model.remote.firebase.privatechat.PrivateChatListItemFirestore
import app.welronex.model.remote.firebase.privatechat.PrivateChatMessage
import app.welronex.model.remote.firebase.privatechat.PrivateChatMessageGift
import app.welronex.model.remote.firebase.privatechat.PrivateChatParticipantEntity
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow

interface PrivateChatFirebaseRepository {

    /**
     * Every send method returns a Result wrapping a String, so failures come back as values rather
     * than thrown exceptions.
     */
    suspend fun sendMessageToPrivateChat(
        chatId: String,
        message: String,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity
    ):Result<String>

    suspend fun sendMissedCallMessageToPrivateChat(
        message: String,
        chatId: String,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity
    ):Result<String>

    /**
     * messageText defaults to "Media" when the caller passes no text.
     */
    suspend fun sendMediaMessageToPrivateChat(
        chatId: String,
        mediaUrl:String?,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity,
        messageText:String="Media"
    ):Result<String>

    suspend fun sendGiftMessageToPrivateChat(
        chatId: String,
        message: String,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity,
        gift:PrivateChatMessageGift
    ):Result<String>

    suspend fun sendRequestForPrivateCall(
        chatId: String,
        message:String,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity,
        messageType:String,
        imageUrl:String?,
        rateText:String?
    ):Result<String>

    suspend fun sendPremiumImageMessageToPrivateChat(
        chatId: String,
        imageUrl:String,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity,
        giftImageUrl:String,
        giftId:Int,
        giftName:String,
        amount:Int,
        message:String
    ):Result<String>

    /**
     * The live listener is capped at limit items, 30 by default; getPrivateChatListPage takes an
     * explicit page size and cursor instead.
     */
    fun listenToPrivateChatList(
        userId:String,
        limit:Int = 30
    ): Flow<List<PrivateChatListItemFirestore>>

    /**
     * Each emission pairs a page of items with a DocumentSnapshot that may be null;
     * startAfterDocument defaults to null.
     */
    fun getPrivateChatListPage(
        userId: String,
        pageSize: Int,
        startAfterDocument: DocumentSnapshot? = null
    ): Flow<Pair<List<PrivateChatListItemFirestore>, DocumentSnapshot?>>

    fun listenToUnreadMessages(userId: String):Flow<Boolean>

    fun listenToPrivateChatMessages(
        chatId: String,
        limit: Int = 30
    ):Flow<List<PrivateChatMessage>>

    fun getPrivateChatMessagesPage(
        chatId: String,
        pageSize:Int,
        startAfterDocument:DocumentSnapshot? = null
    ):Flow<Pair<List<PrivateChatMessage>, DocumentSnapshot?>>

    /**
     * Emits either null or a pair of a Boolean and a String for this pair of users.
     */
    fun checkChatExists(
        userId: String,
        receiverId:String
    ): Flow<Pair<Boolean, String>?>

    suspend fun markChatAsRead(
        chatId: String,
        userId: String,
        messageId:String
    ):Result<Unit>

    /**
     * Unlike markChatAsRead, this returns no Result, so the caller gets no success or failure
     * value.
     */
    suspend fun markChatAsReadAtLeaving(
        chatId: String,
        userId: String,
        messageId:String
    )

    /**
     * userId is a Long here, while every other method in this interface takes user ids as String.
     */
    suspend fun markPremiumUnlocked(
        chatId: String,
        messageId:String,
        userId:Long
    ):Result<Unit>

    /**
     * Starts the chat between the two users with its first text message; the Result carries the
     * new chat's id.
     */
    suspend fun createPrivateChatThread(
        senderId: String,
        receiverId: String,
        initialMessage: String,
        senderE: PrivateChatParticipantEntity,
        receiverE: PrivateChatParticipantEntity
    ):Result<String>

    suspend fun sendTextMessageToPrivateChat(
        chatId: String,
        text: String,
        senderE: PrivateChatParticipantEntity,
        receiverE: PrivateChatParticipantEntity
    ):Result<String>

    /**
     * The premium gift travels in a participant entity: the gift's id in id, its image in username
     * and its price in name. giftMessageId names the message when given.
     */
    suspend fun sendPremiumGiftImageMessage(
        chatId: String,
        imageUrl: String,
        giftMessageId: String,
        senderE: PrivateChatParticipantEntity,
        premiumGiftE: PrivateChatParticipantEntity,
        receiverE: PrivateChatParticipantEntity
    ):Result<String>

    /**
     * markChatAsReadAtLeaving for the signed-in user.
     */
    suspend fun markChatAsReadAtLeave(
        chatId: String,
        lastMessageIdAsSeen: String
    )

    /**
     * Sends a text message described only by user ids (no names or avatars); the Resource carries
     * the chat id.
     */
    suspend fun sendTextMessage(
        baseMessage: BaseMessageEntity,
        text: String
    ): Resource<String>

    /**
     * Sends a gift message into the given chat, or into the two users' chat when chatId is empty;
     * the Resource carries the chat id.
     */
    suspend fun sendGiftMessage(
        giftMessageEntity: GiftMessageEntity,
        chatId: String
    ): Resource<String>
}
