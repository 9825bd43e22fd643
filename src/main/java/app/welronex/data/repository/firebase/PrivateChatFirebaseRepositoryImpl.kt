/*
 * Reads and writes one-to-one chats in Firestore. Each message lives under
 * privateChats/{chatId}/messages, and each participant has a summary entry at
 * inbox/{userId}/chats/{chatId} holding the last message, the timestamp and the participants.
 * Every send method resolves the chat id, deriving it from the two user ids when none is given,
 * then checks whether the chat document exists and commits one batch that writes the message and
 * merges the same summary into both inbox entries. Readers page or listen to those collections
 * newest first and turn raw message maps into PrivateChatMessage by their type field, while read
 * markers are a per-user map on each inbox entry that the unread listener compares with the last
 * message id.
 */
package app.welronex.data.repository.firebase

import app.welronex.core.network.Resource
import app.welronex.data.repository.firebase.utils.FirestoreUtils
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.model.local.feature.chat.BaseMessageEntity
import app.welronex.model.local.feature.chat.GiftMessageEntity
import app.welronex.model.remote.firebase.privatechat.PrivateChatListItemFirestore
import app.welronex.model.remote.firebase.privatechat.PrivateChatMessage
import app.welronex.model.remote.firebase.privatechat.PrivateChatMessageGift
import app.welronex.model.remote.firebase.privatechat.PrivateChatParticipantEntity
import app.welronex.model.remote.firebase.privatechat.PrivateLastMessageEntity
import app.welronex.model.socket.MessageType

import com.example.logger.SalsaLogger
import com.google.firebase.Timestamp
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions

import java.util.Date
import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

/**
 * Apart from the Firestore handles it holds no state. The injected data-store repository is used
 * only by markChatAsReadAtLeave, to find the signed-in user's id.
 */
class PrivateChatFirebaseRepositoryImpl @Inject constructor(
    private val protoBuff: WelroNexProtoDataStoreRepository
) : PrivateChatFirebaseRepository {

    /**
     * Name of the Firestore database opened below. Every collection path in this class resolves
     * inside that named database, not the default one.
     */
    private val firestoreDbName = "production"
    private val firestoreDbNameUrl = "https://chat-backend.rtdb.example/"
    /**
     * The one handle used for every read, write, batch and listener here. Internal visibility lets
     * other code in the same module reach the same instance.
     */
    internal val firestore = FirebaseFirestore.getInstance(firestoreDbName)

    private val database = FirebaseDatabase.getInstance(firestoreDbNameUrl)

    /**
     * Emits exactly once: whether privateChats/{chatId} exists, paired with the chat id. The id is
     * returned even when the chat is absent, so a caller can start the chat under it. Both ids
     * must parse as Long, or toLong throws inside the flow and the collector receives the
     * NumberFormatException. A failed read reaches the collector the same way, since nothing is
     * caught here.
     */
    override fun checkChatExists(
        userId: String,
        receiverId: String,
    ): Flow<Pair<Boolean, String>> = flow {
        val chatId = FirestoreUtils.generateChatId(userId.toLong(), receiverId.toLong())
        val exists = firestore.collection("privateChats").document(chatId).get().await().exists()
        emit(Pair(exists, chatId))
    }

    /**
     * Reads one page of the user's inbox, newest activity first. The returned DocumentSnapshot is
     * the cursor for the next call and is passed back as startAfterDocument. It is null when the
     * page came back empty, and passing null starts again from the top.
     */
    override fun getPrivateChatListPage(
        userId: String,
        pageSize: Int,
        startAfterDocument: DocumentSnapshot?,
    ): Flow<Pair<List<PrivateChatListItemFirestore>, DocumentSnapshot?>> = flow {
        // Ordering by document id after timestamp breaks ties between entries with equal
        // timestamps. This gives the startAfter cursor a total order, so no entry is skipped or
        // repeated between pages.
        var query =
            firestore.collection("inbox").document(userId).collection("chats")
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .orderBy(FieldPath.documentId())
                .limit(pageSize.toLong())

        if (startAfterDocument != null) {
            query = query.startAfter(startAfterDocument)
        }

        val snapshot = query.get().await()
        val chatList = snapshot.documents.mapNotNull {
            it.toObject(PrivateChatListItemFirestore::class.java)
        }
        // The cursor is the last raw document of the snapshot, so each call advances by the number
        // of documents read, at most pageSize.
        emit(Pair(chatList, snapshot.documents.lastOrNull()))
    }

    /**
     * Live version of the first inbox page. Every snapshot re-sends the whole top-limit list, so a
     * collector always gets a complete replacement rather than a delta. The listener stays
     * attached until the collector cancels, and awaitClose then removes it.
     */
    override fun listenToPrivateChatList(
        userId: String,
        limit: Int,
    ): Flow<List<PrivateChatListItemFirestore>> = callbackFlow {
        val query =
            firestore.collection("inbox").document(userId).collection("chats")
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .orderBy(FieldPath.documentId())
                .limit(limit.toLong())

        // Snapshots arrive on every change to any of the top-limit entries, including read-marker
        // writes from markChatAsRead, because those land on the same inbox documents.
        val registration = query.addSnapshotListener { snapshot, e ->
            if (e != null) {
                SalsaLogger.e("PrivateChatFirebaseRepositoryImpl", "Listen failed: ${e.message}")
                // A listener error ends the flow: close(e) makes the collector's collect throw e,
                // and awaitClose then removes the registration.
                close(e)
                return@addSnapshotListener
            }
            if (snapshot != null) {
                val chatList = snapshot.documents.mapNotNull {
                    it.toObject(PrivateChatListItemFirestore::class.java)
                }

                // trySend does not suspend inside the callback. If the channel cannot take the
                // list because its buffer is full or it is already closed, this update is logged
                // and dropped, and the next snapshot brings the full list again.
                val result = trySend(chatList)
                if (result.isFailure) {
                    val sendError = result.exceptionOrNull()
                    SalsaLogger.e(
                        "PrivateChatFirebaseRepositoryImpl",
                        "Failed to send inbox list update: ${sendError?.message}",
                    )
                }
            }
        }

        // Runs when the collector cancels or the flow is closed by an error. It removes the
        // Firestore registration so no callbacks arrive afterwards.
        awaitClose {
            registration.remove()
            SalsaLogger.d("PrivateChatFirebaseRepositoryImpl", "Inbox listener removed")
        }
    }

    /**
     * Sends a text message and returns the chat id actually used, so a caller that passed an empty
     * id learns the derived one. Any exception, whether from the existence read or the commit, is
     * logged and returned as Result.failure, so nothing is thrown to the caller.
     */
    override suspend fun sendMessageToPrivateChat(
        chatId: String,
        message: String,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity,
    ): Result<String> {
        return try {
            // An empty chatId means the caller does not know the chat yet. The id is then derived
            // from the two participant ids through FirestoreUtils.generateChatId.
            val actualChatId =
                chatId.ifEmpty { FirestoreUtils.generateChatId(sender.id, receiver.id) }

            val docRef = firestore.collection("privateChats").document(actualChatId)
            // Timestamp.now() uses the device clock, not server time. The same value is stored on
            // the message, the last-message summary, both inbox entries and a new chat document,
            // so all of them sort together.
            val timestamp = Timestamp.now()
            // This read happens before the batch and decides only whether the chat document
            // receives its initial fields.
            val isChatExists = docRef.get().await().exists()
            // document().id creates a random id on the client without writing anything. The same
            // id becomes the message document's key and is also stored inside the message and the
            // inbox preview, so previews point at the real message.
            val messageId =
                firestore.collection("privateChats").document(actualChatId).collection("messages")
                    .document().id

            val messageData =
                PrivateChatMessage(
                    messageId = messageId,
                    senderId = sender.id,
                    receiverId = receiver.id,
                    text = message,
                    timestamp = timestamp,
                    type = MessageType.TEXT.value,
                )

            // The inbox preview repeats the message id, text, type, sender and time.
            // listenToUnreadMessages compares its messageId and senderId with the reader's seen
            // marker.
            val lastMessage =
                PrivateLastMessageEntity(
                    messageId = messageId,
                    text = message,
                    timestamp = timestamp,
                    type = MessageType.TEXT.value,
                    senderId = sender.id,
                )

            // The same map is merged into both inbox entries. Participants here are the full
            // participant entities, while the chat document stores only their ids.
            val chatMainData =
                mapOf(
                    "chatId" to actualChatId,
                    "participants" to listOf(sender, receiver),
                    "lastMessage" to lastMessage,
                    "timestamp" to timestamp,
                )

            // All writes below commit together or not at all, so a message never appears without
            // its two inbox summaries.
            val batch = firestore.batch()

            // Only a new chat gets a timestamp and the participant ids. For an existing chat, this
            // send leaves the chat document untouched, so its timestamp is not moved forward by
            // later messages.
            if (!isChatExists) {
                batch.set(
                    docRef,
                    mapOf(
                        "timestamp" to timestamp,
                        "participants" to listOf(sender.id, receiver.id),
                    ),
                    SetOptions.merge(),
                )
            }

            val messageRef =
                firestore.collection("privateChats").document(actualChatId).collection("messages")
                    .document(messageId)
            // A plain set without merge writes the message document whole under its freshly
            // generated id.
            batch.set(messageRef, messageData)

            val senderChatRef =
                firestore.collection("inbox").document(sender.id.toString()).collection("chats")
                    .document(actualChatId)
            // Merge replaces the fields named in chatMainData and keeps the others on the entry,
            // such as the lastSeenMessageId map that markChatAsRead writes.
            batch.set(senderChatRef, chatMainData, SetOptions.merge())

            val receiverChatRef =
                firestore.collection("inbox").document(receiver.id.toString()).collection("chats")
                    .document(actualChatId)
            batch.set(receiverChatRef, chatMainData, SetOptions.merge())

            // await suspends until the server acknowledges the whole batch. A rejection throws
            // here and becomes Result.failure below.
            batch.commit().await()
            Result.success(actualChatId)
        } catch (e: Exception) {
            SalsaLogger.e("sendMessageToPrivateChat", "Failed to send: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Uses the same write sequence as sendMessageToPrivateChat. Here the message is typed as a
     * gift and carries the gift's id, name, image URL and amount. The inbox preview carries only
     * the message text and the gift type, not the gift fields.
     */
    override suspend fun sendGiftMessageToPrivateChat(
        chatId: String,
        message: String,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity,
        gift: PrivateChatMessageGift,
    ): Result<String> = try {
        val actualChatId = chatId.ifEmpty {
            FirestoreUtils.generateChatId(
                sender.id,
                receiver.id,
            )
        }

        val docRef = firestore.collection("privateChats").document(actualChatId)
        val timestamp = Timestamp.now()
        val isChatExists = docRef.get().await().exists()
        val messageId = firestore.collection("privateChats").document(actualChatId)
            .collection("messages").document().id

        // Gift fields are stored at the top level of the message document. That is where both
        // readers look for giftId, giftName, giftImageUrl and amount for this type.
        val messageData = PrivateChatMessage(
            messageId = messageId,
            senderId = sender.id,
            receiverId = receiver.id,
            text = message,
            timestamp = timestamp,
            type = MessageType.GIFT.value,
            giftId = gift.giftId.toInt(),
            giftName = gift.giftName,
            giftImageUrl = gift.giftImageUrl,
            amount = gift.amount,
        )

        val lastMessage = PrivateLastMessageEntity(
            messageId = messageId,
            text = message,
            timestamp = timestamp,
            type = MessageType.GIFT.value,
            senderId = sender.id,
        )

        val chatMainData = mapOf(
            "chatId" to actualChatId,
            "participants" to listOf(sender, receiver),
            "lastMessage" to lastMessage,
            "timestamp" to timestamp,
        )

        val batch = firestore.batch()

        if (!isChatExists) {
            batch.set(
                docRef,
                mapOf(
                    "timestamp" to timestamp,
                    "participants" to listOf(sender.id, receiver.id),
                ),
                SetOptions.merge(),
            )
        }

        val messageRef =
            firestore.collection("privateChats").document(actualChatId).collection("messages")
                .document(messageId)
        batch.set(messageRef, messageData)

        val senderChatRef =
            firestore.collection("inbox").document(sender.id.toString()).collection("chats")
                .document(actualChatId)
        batch.set(senderChatRef, chatMainData, SetOptions.merge())

        val receiverChatRef =
            firestore.collection("inbox").document(receiver.id.toString()).collection("chats")
                .document(actualChatId)
        batch.set(receiverChatRef, chatMainData, SetOptions.merge())

        batch.commit().await()
        Result.success(actualChatId)
    } catch (e: Exception) {
        SalsaLogger.e("sendGiftMessageToPrivateChat", "Failed to send gift: ${e.message}")
        Result.failure(e)
    }

    /**
     * Writes a missed-call notice through the same sequence as the text sender. Note that the
     * parameter order here puts message first and chatId second, unlike the other senders.
     */
    override suspend fun sendMissedCallMessageToPrivateChat(
        message: String,
        chatId: String,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity,
    ): Result<String> =
        try {
            val actualChatId =
                chatId.ifEmpty { FirestoreUtils.generateChatId(sender.id, receiver.id) }
            // Logs the resolved id, so the entry shows the chat that will be written even when the
            // input was empty.
            SalsaLogger.d(
                "sendMissedCallMessageToPrivateChat",
                "Sending missed call message to chatId: $actualChatId",
            )

            val docRef = firestore.collection("privateChats").document(actualChatId)
            val timestamp = Timestamp.now()
            val isChatExists = docRef.get().await().exists()
            val messageId =
                firestore.collection("privateChats").document(actualChatId).collection("messages")
                    .document().id

            val messageData =
                PrivateChatMessage(
                    messageId = messageId,
                    senderId = sender.id,
                    receiverId = receiver.id,
                    text = message,
                    timestamp = timestamp,
                    type = MessageType.MISSED_CALL.value,
                )

            val lastMessage =
                PrivateLastMessageEntity(
                    messageId = messageId,
                    text = message,
                    timestamp = timestamp,
                    type = MessageType.MISSED_CALL.value,
                    senderId = sender.id,
                )

            val chatMainData =
                mapOf(
                    "chatId" to actualChatId,
                    "participants" to listOf(sender, receiver),
                    "lastMessage" to lastMessage,
                    "timestamp" to timestamp,
                )

            val batch = firestore.batch()

            if (!isChatExists) {
                batch.set(
                    docRef,
                    mapOf(
                        "timestamp" to timestamp,
                        "participants" to listOf(sender.id, receiver.id),
                    ),
                    SetOptions.merge(),
                )
            }

            val messageRef =
                firestore.collection("privateChats").document(actualChatId).collection("messages")
                    .document(messageId)
            batch.set(messageRef, messageData)

            val senderChatRef =
                firestore.collection("inbox").document(sender.id.toString()).collection("chats")
                    .document(actualChatId)
            batch.set(senderChatRef, chatMainData, SetOptions.merge())

            val receiverChatRef =
                firestore.collection("inbox").document(receiver.id.toString()).collection("chats")
                    .document(actualChatId)
            batch.set(receiverChatRef, chatMainData, SetOptions.merge())

            batch.commit().await()
            Result.success(actualChatId)
        } catch (e: Exception) {
            SalsaLogger.e("sendGiftMessageToPrivateChat", "Failed to send gift: ${e.message}")
            Result.failure(e)
        }

    /**
     * Reads one page of a chat's messages, newest first, and rebuilds each one from its raw field
     * map rather than by object mapping, so each type fills only the fields it stores. Documents
     * with no data or an unknown type are skipped, but the cursor is still the last raw document,
     * so a page may hold fewer than pageSize messages while more pages remain. Any failure is
     * logged and emitted as an empty list with a null cursor, which a caller cannot tell apart
     * from the end of the chat.
     */
    override fun getPrivateChatMessagesPage(
        chatId: String,
        pageSize: Int,
        startAfterDocument: DocumentSnapshot?,
    ): Flow<Pair<List<PrivateChatMessage>, DocumentSnapshot?>> = flow {
        try {
            var query =
                firestore.collection("privateChats").document(chatId).collection("messages")
                    .orderBy("timestamp", Query.Direction.DESCENDING)
                    .orderBy(FieldPath.documentId())
                    .limit(pageSize.toLong())

            if (startAfterDocument != null) {
                query = query.startAfter(startAfterDocument)
            }

            val snapshot = query.get().await()
            val messages = mutableListOf<PrivateChatMessage>()

            for (doc in snapshot.documents) {
                // doc.data is null only for a document that does not exist, and such entries are
                // skipped.
                val map = doc.data ?: continue

                val message =
                    when (map["type"] as? String) {
                        // Firestore returns whole numbers as Long, so ids are read through Number.
                        // A missing or non-numeric sender or receiver id becomes 0.
                        MessageType.TEXT.value ->
                            PrivateChatMessage(
                                messageId = doc.id,
                                senderId = (map["senderId"] as? Number)?.toLong() ?: 0L,
                                receiverId = (map["receiverId"] as? Number)?.toLong() ?: 0L,
                                text = (map["text"] as? String) ?: "",
                                type = MessageType.TEXT.value,
                                timestamp = map["timestamp"] as? Timestamp,
                            )

                        // Gift messages read their gift fields from the top level. Text is forced
                        // to empty whatever was stored, and a missing amount reads as 0.
                        MessageType.GIFT.value ->
                            PrivateChatMessage(
                                messageId = doc.id,
                                senderId = (map["senderId"] as? Number)?.toLong() ?: 0L,
                                receiverId = (map["receiverId"] as? Number)?.toLong() ?: 0L,
                                text = "",
                                type = MessageType.GIFT.value,
                                timestamp = map["timestamp"] as? Timestamp,
                                giftId =
                                    (map["giftId"] as? Number)?.toInt(),
                                giftName = map["giftName"] as? String,
                                giftImageUrl = map["giftImageUrl"] as? String,
                                amount = (map["amount"] as? Number)?.toInt() ?: 0,
                            )

                        MessageType.MISSED_CALL.value -> {
                            PrivateChatMessage(
                                messageId = doc.id,
                                senderId = (map["senderId"] as? Number)?.toLong() ?: 0L,
                                receiverId = (map["receiverId"] as? Number)?.toLong() ?: 0L,
                                text = (map["text"] as? String) ?: "",
                                type = MessageType.MISSED_CALL.value,
                                timestamp = map["timestamp"] as? Timestamp,
                            )
                        }

                        // Premium images keep their gift in a nested gift map with keys id, name,
                        // iconUrl and price, as sendPremiumImageMessageToPrivateChat writes it.
                        // Text and premiumMediaUrl both fall back from premiumMediaUrl to text to
                        // empty, so a document holding only text "u" yields "u" for both.
                        // isUnlocked counts only when it is stored as a plain Boolean, and any
                        // other shape reads as locked.
                        MessageType.PREMIUM_IMAGE.value -> {
                            val giftData = map["gift"] as? Map<String, Any>
                            PrivateChatMessage(
                                messageId = doc.id,
                                senderId = (map["senderId"] as? Number)?.toLong() ?: 0L,
                                receiverId = (map["receiverId"] as? Number)?.toLong() ?: 0L,
                                text = (map["premiumMediaUrl"] as? String) ?: (map["text"] as? String)
                                ?: "",
                                type = MessageType.PREMIUM_IMAGE.value,
                                isUnlocked = (map["isUnlocked"] as? Boolean) ?: false,
                                premiumMediaUrl = (map["premiumMediaUrl"] as? String)
                                    ?: (map["text"] as? String) ?: "",
                                timestamp = map["timestamp"] as? Timestamp,
                                giftId = (giftData?.get("id") as? Number)?.toInt(),
                                giftName = giftData?.get("name") as? String,
                                giftImageUrl = giftData?.get("iconUrl") as? String,
                                amount = (giftData?.get("price") as? Number)?.toInt() ?: 0,
                            )
                        }

                        // Only a missing or non-string text gets the "Media" fallback. An empty
                        // stored string stays empty.
                        MessageType.MEDIA.value ->
                            PrivateChatMessage(
                                messageId = doc.id,
                                senderId = (map["senderId"] as? Number)?.toLong() ?: 0L,
                                receiverId = (map["receiverId"] as? Number)?.toLong() ?: 0L,
                                text = (map["text"] as? String) ?: "Media",
                                type = MessageType.MEDIA.value,
                                timestamp = map["timestamp"] as? Timestamp,
                                mediaUrl = map["mediaUrl"] as? String ?: null,
                            )

                        // Call requests default their text to "Private call request". imageUrl and
                        // rateText stay null when they are absent.
                        MessageType.PRIVATE_CALL_REQUEST.value ->
                            PrivateChatMessage(
                                messageId = doc.id,
                                senderId = (map["senderId"] as? Number)?.toLong() ?: 0L,
                                receiverId = (map["receiverId"] as? Number)?.toLong() ?: 0L,
                                text = map["text"] as? String ?: "Private call request",
                                type = MessageType.PRIVATE_CALL_REQUEST.value,
                                imageUrl = map["imageUrl"] as? String ?: null,
                                timestamp = map["timestamp"] as? Timestamp,
                                rateText = map["rateText"] as? String ?: null,
                            )

                        // The low-balance variant reads no imageUrl, so any stored value is
                        // ignored for this type.
                        MessageType.PRIVATE_CALL_REQUEST_LOW_BALANCE.value ->
                            PrivateChatMessage(
                                messageId = doc.id,
                                senderId = (map["senderId"] as? Number)?.toLong() ?: 0L,
                                receiverId = (map["receiverId"] as? Number)?.toLong() ?: 0L,
                                text = map["text"] as? String ?: "Private call request",
                                type = MessageType.PRIVATE_CALL_REQUEST_LOW_BALANCE.value,
                                timestamp = map["timestamp"] as? Timestamp,
                                rateText = map["rateText"] as? String ?: null,
                            )

                        else -> null
                    }

                if (message != null) messages.add(message)
            }

            // The cursor is taken from all fetched documents, including skipped ones, so the next
            // page resumes after them instead of reading them again.
            val lastDocument = snapshot.documents.lastOrNull()
            emit(Pair(messages, lastDocument))
        } catch (e: Exception) {
            SalsaLogger.e("getPrivateChatMessagesPage", "Error: ${e.message}")
            // Failures do not end the flow with an exception. The collector instead gets an empty
            // page and a null cursor.
            emit(Pair(emptyList(), null))
        }
    }

    /**
     * Live view of the newest limit messages of one chat, parsed by the same per-type rules as the
     * paging reader. Each snapshot re-sends the whole window, and an empty or missing snapshot
     * sends an empty list. A listener error closes the flow with that error, and cancelling the
     * collector removes the listener.
     */
    override fun listenToPrivateChatMessages(chatId: String, limit: Int): Flow<List<PrivateChatMessage>> =
        callbackFlow {
            val listenerRegistration =
                firestore.collection("privateChats").document(chatId).collection("messages")
                    .orderBy("timestamp", Query.Direction.DESCENDING)
                    .orderBy(FieldPath.documentId())
                    .limit(limit.toLong())
                    .addSnapshotListener { snapshot, error ->
                        if (error != null) {
                            SalsaLogger.e("listenToPrivateChatMessages", "Error: ${error.message}")
                            close(error)
                            return@addSnapshotListener
                        }

                        // A chat whose messages collection has no documents yet gives an empty
                        // snapshot and goes to the empty-list branch below.
                        if (snapshot != null && !snapshot.isEmpty) {
                            val messages =
                                snapshot.documents.mapNotNull { doc ->
                                    val map = doc.data ?: return@mapNotNull null

                                    when (map["type"] as? String) {
                                        // Field parsing mirrors getPrivateChatMessagesPage. A
                                        // change to how a type is stored has to be applied in both
                                        // readers.
                                        MessageType.TEXT.value ->
                                            PrivateChatMessage(
                                                messageId = doc.id,
                                                senderId = (map["senderId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                receiverId = (map["receiverId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                text = (map["text"] as? String) ?: "",
                                                type = MessageType.TEXT.value,
                                                timestamp = map["timestamp"] as? Timestamp,
                                            )

                                        // Unlike in the paging reader, text is not set here, so
                                        // gift messages from this listener carry
                                        // PrivateChatMessage's default text.
                                        MessageType.GIFT.value ->
                                            PrivateChatMessage(
                                                messageId = doc.id,
                                                senderId = (map["senderId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                receiverId = (map["receiverId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                type = MessageType.GIFT.value,
                                                timestamp = map["timestamp"] as? Timestamp,
                                                giftId =
                                                    (map["giftId"] as? Number)?.toInt(),
                                                giftName = map["giftName"] as? String,
                                                giftImageUrl = map["giftImageUrl"] as? String,
                                                amount = (map["amount"] as? Number)?.toInt() ?: 0,
                                            )

                                        MessageType.MISSED_CALL.value -> {
                                            PrivateChatMessage(
                                                messageId = doc.id,
                                                senderId = (map["senderId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                receiverId = (map["receiverId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                text = (map["text"] as? String) ?: "",
                                                type = MessageType.MISSED_CALL.value,
                                                timestamp = map["timestamp"] as? Timestamp,
                                            )
                                        }

                                        // Uses the same nested gift map and the same
                                        // premiumMediaUrl-to-text fallback as the paging reader.
                                        MessageType.PREMIUM_IMAGE.value -> {

                                            val giftData = map["gift"] as? Map<String, Any>
                                            // Per-user unlock map; the result is not used below
                                            val unlockedMap = map["isUnlocked"] as? Map<*, *>
                                            val pairs = unlockedMap
                                                ?.entries
                                                ?.mapNotNull { (key, value) ->
                                                    val uid = key as? String ?: return@mapNotNull null
                                                    val unlocked = value as? Boolean ?: false
                                                    uid to unlocked
                                                }
                                            val premiumUnlockedMap = pairs?.toMap()

                                            PrivateChatMessage(
                                                messageId = doc.id,
                                                senderId = (map["senderId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                receiverId = (map["receiverId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                text = (map["premiumMediaUrl"] as? String)
                                                    ?: (map["text"] as? String) ?: "",
                                                type = MessageType.PREMIUM_IMAGE.value,
                                                isUnlocked = (map["isUnlocked"] as? Boolean)
                                                    ?: false,
                                                premiumMediaUrl = (map["premiumMediaUrl"] as? String)
                                                    ?: (map["text"] as? String) ?: "",
                                                timestamp = map["timestamp"] as? Timestamp,
                                                giftId = (giftData?.get("id") as? Number)?.toInt(),
                                                giftName = giftData?.get("name") as? String,
                                                giftImageUrl = giftData?.get("iconUrl") as? String,
                                                amount = (giftData?.get("price") as? Number)?.toInt()
                                                    ?: 0,
                                            )
                                        }

                                        MessageType.MEDIA.value ->
                                            PrivateChatMessage(
                                                messageId = doc.id,
                                                senderId = (map["senderId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                receiverId = (map["receiverId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                text = (map["text"] as? String) ?: "Media",
                                                type = MessageType.MEDIA.value,
                                                timestamp = map["timestamp"] as? Timestamp,
                                                mediaUrl = map["mediaUrl"] as? String ?: null,
                                            )

                                        MessageType.PRIVATE_CALL_REQUEST.value ->
                                            PrivateChatMessage(
                                                messageId = doc.id,
                                                senderId = (map["senderId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                receiverId = (map["receiverId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                text = map["text"] as? String
                                                    ?: "Private call request",
                                                type = MessageType.PRIVATE_CALL_REQUEST.value,
                                                timestamp = map["timestamp"] as? Timestamp,
                                                imageUrl = map["imageUrl"] as? String ?: null,
                                                rateText = map["rateText"] as? String ?: null,
                                            )

                                        MessageType.PRIVATE_CALL_REQUEST_LOW_BALANCE.value ->
                                            PrivateChatMessage(
                                                messageId = doc.id,
                                                senderId = (map["senderId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                receiverId = (map["receiverId"] as? Number)?.toLong()
                                                    ?: 0L,
                                                text = map["text"] as? String
                                                    ?: "Private call request",
                                                type = MessageType.PRIVATE_CALL_REQUEST_LOW_BALANCE.value,
                                                timestamp = map["timestamp"] as? Timestamp,
                                                rateText = map["rateText"] as? String ?: null,
                                            )

                                        else -> null
                                    }
                                }

                            // If the buffer is full or the channel is closed, this update is
                            // dropped with a log entry, and the next snapshot re-sends the whole
                            // window.
                            val flowResult = trySend(messages)
                            if (flowResult.isFailure) {
                                SalsaLogger.e(
                                    "listenToPrivateChatMessages",
                                    "Flow send failure: ${flowResult.exceptionOrNull()?.message}",
                                )
                            }
                        } else {
                            // The result of this send is not checked, so a dropped empty list
                            // leaves no log entry.
                            trySend(emptyList())
                        }
                    }
            // Removing the registration when the collector cancels or the flow closes stops
            // Firestore from delivering further snapshots.
            awaitClose { listenerRegistration.remove() }
        }

    /**
     * Records messageId as the user's last seen message in the user's own inbox entry and skips
     * the write when that id is already stored. The marker is a map keyed by user id, which
     * listenToUnreadMessages reads through lastSeenMessageId.get(userId).
     */
    override suspend fun markChatAsRead(
        chatId: String,
        userId: String,
        messageId: String,
    ): Result<Unit> {
        return try {
            val docRef = firestore.collection("inbox").document(userId).collection("chats")
                .document(chatId)

            val snapshot = docRef.get().await()
            // A missing document, a missing field or a field of another type all give an empty
            // map. In that case the write below goes ahead and, because it merges, creates the
            // entry if needed.
            val existingSeenMap =
                snapshot.get("lastSeenMessageId") as? Map<String, String> ?: emptyMap()

            val existingMessageId = existingSeenMap[userId]

            // Write only when the seen marker actually changes
            if (existingMessageId != messageId) {
                // With merge, only this user's key inside lastSeenMessageId is replaced, and other
                // keys and fields stay. For example, with {"7": "m1"} stored, a call for user "7"
                // with "m2" writes m2, and a second call with "m2" reads m2 back and writes
                // nothing.
                docRef.set(
                    mapOf("lastSeenMessageId" to mapOf(userId to messageId)),
                    SetOptions.merge(),
                ).await()
            }

            Result.success(Unit)
        } catch (e: Exception) {
            SalsaLogger.e("markChatAsRead", "Error marking message as read: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Unconditional variant of markChatAsRead: it writes the marker without reading first. On
     * failure it only logs, so the caller never sees an error.
     */
    override suspend fun markChatAsReadAtLeaving(
        chatId: String,
        userId: String,
        messageId: String,
    ) {
        try {
            val docRef = firestore.collection("inbox").document(userId).collection("chats")
                .document(chatId)

            docRef.set(
                mapOf("lastSeenMessageId" to mapOf(userId to messageId)),
                SetOptions.merge(),
            ).await()
        } catch (e: Exception) {
            SalsaLogger.e("markChatAsReadAtLeaving", "Error marking message as read at leaving: ${e.message}")
        }
    }

    /**
     * Sends a locked premium image that carries a gift. It is built from raw maps rather than a
     * PrivateChatMessage so the gift can be nested under one key. Unlike the other senders, it
     * merges the chat document on every send, updating lastMessageId, lastMessage and timestamp
     * each time and setting createdAt only for a new chat.
     */
    override suspend fun sendPremiumImageMessageToPrivateChat(
        chatId: String,
        imageUrl: String,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity,
        giftImageUrl: String,
        giftId: Int,
        giftName: String,
        amount: Int,
        messageId: String,
    ): Result<String> = try {
        val actualChatId =
            chatId.ifEmpty { FirestoreUtils.generateChatId(sender.id, receiver.id) }

        val docRef = firestore.collection("privateChats").document(actualChatId)
        val timestamp = Timestamp.now()
        val isChatExists = docRef.get().await().exists()

        // A caller-supplied id is kept, so the caller knows the message's id before the write.
        // Blank input gets a freshly generated id. From here on, this local name shadows the
        // parameter.
        val messageId = messageId.ifBlank { docRef.collection("messages").document().id }
        // The keys id, name, iconUrl and price are the ones both readers look up in the nested
        // gift map. Renaming any of them stops the readers from finding that value.
        val gift = mapOf(
            "id" to giftId,
            "name" to giftName,
            "iconUrl" to giftImageUrl,
            "price" to amount,
        )
        // The image URL is stored twice, as premiumMediaUrl and as text, which matches the
        // readers' fallback from one to the other. Every new premium message starts with
        // isUnlocked false.
        val messageData = hashMapOf(
            "messageId" to messageId,
            "senderId" to sender.id.toLong(),
            "receiverId" to receiver.id.toLong(),
            "premiumMediaUrl" to imageUrl,
            "text" to imageUrl,
            "type" to MessageType.PREMIUM_IMAGE.value,
            "isUnlocked" to false,
            "gift" to gift,
            "timestamp" to timestamp,
        )

        // The map is mutable so createdAt can be added below. Participants here are ids only,
        // unlike on the inbox entries.
        val chatMainData = mutableMapOf(
            "chatId" to actualChatId,
            "participants" to listOf(sender.id, receiver.id),
            "lastMessageId" to messageId,
            "lastMessage" to PrivateLastMessageEntity(
                messageId = messageId,
                text = "Premium Image",
                timestamp = timestamp,
                type = MessageType.PREMIUM_IMAGE.value,
                senderId = sender.id,
            ),
            "timestamp" to timestamp,
        )

        if (!isChatExists) {
            chatMainData["createdAt"] = timestamp
        }

        // Inbox entries get the full participant entities and the fixed preview text "Premium
        // Image" instead of the image URL.
        val chatMainDataForParticipants = mapOf(
            "chatId" to actualChatId,
            "participants" to listOf(sender, receiver),
            "lastMessage" to PrivateLastMessageEntity(
                messageId = messageId,
                text = "Premium Image",
                timestamp = timestamp,
                type = MessageType.PREMIUM_IMAGE.value,
                senderId = sender.id,
            ),
            "timestamp" to timestamp,
        )

        val batch = firestore.batch()
        // This chat-document write happens in every case, not only for new chats. As a result, the
        // chat document's timestamp and last message follow premium sends.
        batch.set(docRef, chatMainData, SetOptions.merge())

        val messageRef = docRef.collection("messages").document(messageId)
        // Written without merge, so reusing an existing messageId replaces that message whole,
        // including resetting isUnlocked to false.
        batch.set(messageRef, messageData)

        val senderChatRef = firestore.collection("inbox")
            .document(sender.id.toString())
            .collection("chats")
            .document(actualChatId)
        batch.set(senderChatRef, chatMainDataForParticipants, SetOptions.merge())

        val receiverChatRef = firestore.collection("inbox")
            .document(receiver.id.toString())
            .collection("chats")
            .document(actualChatId)
        batch.set(receiverChatRef, chatMainDataForParticipants, SetOptions.merge())

        batch.commit().await()
        Result.success(actualChatId)
    } catch (e: Exception) {
        SalsaLogger.e("sendPremiumImageMessageToPrivateChat", "Failed: ${e.message}")
        Result.failure(e)
    }

    /**
     * Sets the message's isUnlocked field to true, which both readers take as the message's
     * unlocked state. update fails when the message document does not exist, and that failure
     * comes back as Result.failure.
     */
    override suspend fun markPremiumUnlocked(
        chatId: String,
        messageId: String,
        userId: Long,
    ): Result<Unit> = try {
        val docRef = firestore.collection("privateChats")
            .document(chatId)
            .collection("messages")
            .document(messageId)

        val unlockField = userId.toString()

        docRef.update("isUnlocked", true)
            .await()

        Result.success(Unit)
    } catch (e: Exception) {
        SalsaLogger.e("markPremiumUnlocked", "Failed to update isUnlocked: ${e.message}")
        Result.failure(e)
    }

    /**
     * Media variant of the text sender. The message keeps messageText as given and may carry a
     * null mediaUrl.
     */
    override suspend fun sendMediaMessageToPrivateChat(
        chatId: String,
        mediaUrl: String?,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity,
        messageText: String,
    ): Result<String> = try {
        val actualChatId =
            chatId.ifEmpty { FirestoreUtils.generateChatId(sender.id, receiver.id) }

        val docRef = firestore.collection("privateChats").document(actualChatId)
        val timestamp = Timestamp.now()
        val isChatExists = docRef.get().await().exists()
        val messageId = firestore.collection("privateChats").document(actualChatId)
            .collection("messages").document().id

        val messageData = PrivateChatMessage(
            messageId = messageId,
            senderId = sender.id,
            receiverId = receiver.id,
            text = messageText,
            timestamp = timestamp,
            type = MessageType.MEDIA.value,
            mediaUrl = mediaUrl,
        )

        // Only the inbox preview falls back to "Media", and it does so for blank text. For
        // example, messageText "  " is stored as "  " on the message and as "Media" in the
        // preview.
        val lastMessage = PrivateLastMessageEntity(
            messageId = messageId,
            text = messageText.ifBlank { "Media" },
            timestamp = timestamp,
            type = MessageType.MEDIA.value,
            senderId = sender.id,
        )

        val chatMainData = mapOf(
            "chatId" to actualChatId,
            "participants" to listOf(sender, receiver),
            "lastMessage" to lastMessage,
            "timestamp" to timestamp,
        )

        val batch = firestore.batch()

        if (!isChatExists) {
            batch.set(
                docRef,
                mapOf(
                    "timestamp" to timestamp,
                    "participants" to listOf(sender.id, receiver.id),
                ),
                SetOptions.merge(),
            )
        }

        val messageRef =
            firestore.collection("privateChats").document(actualChatId).collection("messages")
                .document(messageId)
        batch.set(messageRef, messageData)

        val senderChatRef =
            firestore.collection("inbox").document(sender.id.toString()).collection("chats")
                .document(actualChatId)
        batch.set(senderChatRef, chatMainData, SetOptions.merge())

        val receiverChatRef =
            firestore.collection("inbox").document(receiver.id.toString()).collection("chats")
                .document(actualChatId)
        batch.set(receiverChatRef, chatMainData, SetOptions.merge())

        batch.commit().await()
        Result.success(actualChatId)
    } catch (e: Exception) {
        SalsaLogger.e("sendMediaMessageToPrivateChat", "Failed to send media: ${e.message}")
        Result.failure(e)
    }

    /**
     * Writes a message of a caller-chosen type, with optional imageUrl and rateText. Both the
     * message and the inbox preview are plain maps, so the preview can carry imageUrl and rateText
     * too, which a PrivateLastMessageEntity preview elsewhere in this class does not.
     */
    override suspend fun sendRequestForPrivateCall(
        chatId: String,
        message: String,
        sender: PrivateChatParticipantEntity,
        receiver: PrivateChatParticipantEntity,
        messageType: String,
        imageUrl: String?,
        rateText: String?,
    ): Result<String> = try {
        val actualChatId =
            chatId.ifEmpty { FirestoreUtils.generateChatId(sender.id, receiver.id) }

        val docRef = firestore.collection("privateChats").document(actualChatId)
        val timestamp = Timestamp.now()
        val isChatExists = docRef.get().await().exists()
        // The id is generated from docRef's messages collection, which is the same path the other
        // senders use.
        val messageId = docRef.collection("messages").document().id

        // Unknown types fall back to plain text
        val safeType = when (messageType) {
            MessageType.PRIVATE_CALL_REQUEST.value -> MessageType.PRIVATE_CALL_REQUEST.value
            MessageType.TEXT.value -> MessageType.TEXT.value
            MessageType.MEDIA.value -> MessageType.MEDIA.value
            MessageType.GIFT.value -> MessageType.GIFT.value
            MessageType.MISSED_CALL.value -> MessageType.MISSED_CALL.value
            MessageType.PREMIUM_IMAGE.value -> MessageType.PREMIUM_IMAGE.value
            MessageType.PRIVATE_CALL_REQUEST_LOW_BALANCE.value -> MessageType.PRIVATE_CALL_REQUEST_LOW_BALANCE.value
            else -> MessageType.TEXT.value
        }

        // filterValues drops the null optional fields, so an absent imageUrl or rateText is not
        // written at all, and the readers then see it as null.
        val messageData = mapOf(
            "messageId" to messageId,
            "senderId" to sender.id.toLong(),
            "receiverId" to receiver.id.toLong(),
            "text" to message,
            "timestamp" to timestamp,
            "type" to safeType,
            "imageUrl" to imageUrl,
            "rateText" to rateText,
        ).filterValues { it != null }

        val lastMessage = mapOf(
            "messageId" to messageId,
            "text" to message,
            "timestamp" to timestamp,
            "type" to safeType,
            "senderId" to sender.id.toLong(),
            "imageUrl" to imageUrl,
            "rateText" to rateText,
        ).filterValues { it != null }

        val chatMainData = mapOf(
            "chatId" to actualChatId,
            "participants" to listOf(sender, receiver),
            "lastMessage" to lastMessage,
            "timestamp" to timestamp,
        )

        val batch = firestore.batch()

        if (!isChatExists) {
            batch.set(
                docRef,
                mapOf(
                    "timestamp" to timestamp,
                    "participants" to listOf(sender.id, receiver.id),
                ),
                SetOptions.merge(),
            )
        }

        val messageRef = docRef.collection("messages").document(messageId)
        // Unlike the other senders, this write merges into the message document. With a freshly
        // generated id there is nothing to merge into, so the result matches a plain set.
        batch.set(messageRef, messageData, SetOptions.merge())

        val senderChatRef =
            firestore.collection("inbox")
                .document(sender.id.toString())
                .collection("chats")
                .document(actualChatId)

        batch.set(senderChatRef, chatMainData, SetOptions.merge())

        val receiverChatRef =
            firestore.collection("inbox")
                .document(receiver.id.toString())
                .collection("chats")
                .document(actualChatId)

        batch.set(receiverChatRef, chatMainData, SetOptions.merge())

        batch.commit().await()
        Result.success(actualChatId)
    } catch (e: Exception) {
        SalsaLogger.e("sendTypedMessageToPrivateChat", "Failed: ${e.message}")
        Result.failure(e)
    }

    /**
     * Emits whether the user's most recent inbox entry ends with a message from someone else that
     * the user has not marked seen. Values are de-duplicated: the first snapshot always emits, and
     * later ones emit only when the answer flips. Listener errors are logged and skipped without
     * closing the flow, so collectors keep the last emitted value until a later snapshot arrives.
     */
    override fun listenToUnreadMessages(userId: String): Flow<Boolean> = callbackFlow<Boolean> {
        var lastEmittedValue: Boolean? = null

        // Only the most recent chat is checked for an unread incoming message
        val query = firestore.collection("inbox")
            .document(userId)
            .collection("chats")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(1)

        val listener = query.addSnapshotListener { snapshot, error ->
            if (error != null) {
                SalsaLogger.e("listenToUnreadMessages", "Error: ${error.message}")
                return@addSnapshotListener
            }

            // Starts as false, so an empty inbox or a null snapshot reports no unread message.
            var hasUnread = false

            snapshot?.documents?.forEach { doc ->
                val item = doc.toObject(PrivateChatListItemFirestore::class.java)

                val lastMessageId = item?.lastMessage?.messageId
                val lastSeenMessageId = item?.lastSeenMessageId?.get(userId)
                val senderId = item?.lastMessage?.senderId

                // userId must parse as Long for this comparison. A last message the user sent
                // never counts as unread.
                val isMessageEligible = senderId != null && senderId != userId.toLong()

                // Example: last message m5 from user 9, userId "3", lastSeenMessageId {"3": "m4"}.
                // The message is eligible and the ids differ, so hasUnread is true. Once
                // markChatAsRead stores m5 for "3", the result becomes false.
                if (lastMessageId != null &&
                    isMessageEligible &&
                    isMessageUnread(
                        lastMessageId,
                        lastSeenMessageId,
                        isMessageEligible,
                    )
                ) {
                    hasUnread = true
                    // return@forEach ends only this element's lambda. With limit(1) there is at
                    // most one element anyway.
                    return@forEach
                }
            }

            // Repeats are suppressed so collectors see only changes. lastEmittedValue is local to
            // this flow instance, so each new collection starts fresh and emits its first value.
            if (lastEmittedValue != hasUnread) {
                lastEmittedValue = hasUnread
                trySend(hasUnread)
            }
        }

        awaitClose { listener.remove() }
    }

    /**
     * Decides unread status by identity, not by order: any id that differs from the stored seen id
     * counts as unread, whether it is older or newer. A message the user did not receive is never
     * unread, and a missing seen marker makes every received message unread.
     */
    fun isMessageUnread(
        messageId: String,
        lastReadMessageId: String?,
        isReceivedMessage: Boolean,
    ): Boolean {
        SalsaLogger.d("ChatScreen", "isMessageUnread: messageId=$messageId, lastReadMessageId=$lastReadMessageId, isReceivedMessage=$isReceivedMessage")

        if (!isReceivedMessage) return false

        if (lastReadMessageId == null) return true

        return messageId != lastReadMessageId
    }

    /**
     * Starts a chat by sending initialMessage as text under the chat id derived from the string
     * ids. The toLong conversions run before sendMessageToPrivateChat's try block, so a
     * non-numeric id throws to the caller instead of returning Result.failure.
     */
    override suspend fun createPrivateChatThread(
        senderId: String,
        receiverId: String,
        initialMessage: String,
        senderE: PrivateChatParticipantEntity,
        receiverE: PrivateChatParticipantEntity,
    ): Result<String> = sendMessageToPrivateChat(
        chatId = FirestoreUtils.generateChatId(senderId.toLong(), receiverId.toLong()),
        message = initialMessage,
        sender = senderE,
        receiver = receiverE,
    )

    /**
     * Plain delegation. An empty chatId is resolved inside sendMessageToPrivateChat.
     */
    override suspend fun sendTextMessageToPrivateChat(
        chatId: String,
        text: String,
        senderE: PrivateChatParticipantEntity,
        receiverE: PrivateChatParticipantEntity,
    ): Result<String> = sendMessageToPrivateChat(chatId, text, senderE, receiverE)

    /**
     * Maps a participant entity onto the gift fields: its username becomes the gift image URL and
     * its id the gift id. A non-numeric name gives an amount of 0, and a blank giftMessageId makes
     * the callee generate one.
     */
    override suspend fun sendPremiumGiftImageMessage(
        chatId: String,
        imageUrl: String,
        giftMessageId: String,
        senderE: PrivateChatParticipantEntity,
        premiumGiftE: PrivateChatParticipantEntity,
        receiverE: PrivateChatParticipantEntity,
    ): Result<String> = sendPremiumImageMessageToPrivateChat(
        chatId = chatId,
        imageUrl = imageUrl,
        sender = senderE,
        receiver = receiverE,
        giftImageUrl = premiumGiftE.username,
        giftId = premiumGiftE.id.toInt(),
        // The gift entity carries no name; its name field holds the price.
        giftName = "",
        amount = premiumGiftE.name.toIntOrNull() ?: 0,
        messageId = giftMessageId,
    )

    override suspend fun markChatAsReadAtLeave(chatId: String, lastMessageIdAsSeen: String) {
        // first() takes the current value of the stored user state, suspending until one is
        // available.
        val userId = protoBuff.getUserState().first()?.id
        // Without a user id nothing is written. With one, the write goes through
        // markChatAsReadAtLeaving, so its errors are logged rather than thrown.
        if (userId == null) {
            SalsaLogger.e("markChatAsReadAtLeave", "No signed-in user; chat $chatId not marked")
            return
        }
        markChatAsReadAtLeaving(chatId, userId.toString(), lastMessageIdAsSeen)
    }

    /**
     * Writes a text message built from a local message entity and keeps the entity's messageId and
     * time instead of generating new ones. The stored message therefore shares the local copy's id
     * and time. The chat id is left empty, so it is derived from the two user ids.
     */
    override suspend fun sendTextMessage(
        baseMessage: BaseMessageEntity,
        text: String,
    ): Resource<String> {
        val senderId = baseMessage.senderId.toLong()
        val receiverId = baseMessage.receiverId.toLong()
        // baseMessage.timestamp is passed to Date as epoch milliseconds, so a value of 0 would be
        // stored as the start of the epoch.
        val timestamp = Timestamp(Date(baseMessage.timestamp))
        val messageId = baseMessage.messageId
        return writeMessageByIds(
            chatId = "",
            senderId = senderId,
            receiverId = receiverId,
            messageId = messageId,
            timestamp = timestamp,
            messageData = PrivateChatMessage(
                messageId = messageId,
                senderId = senderId,
                receiverId = receiverId,
                text = text,
                timestamp = timestamp,
                type = MessageType.TEXT.value,
            ),
            lastMessageText = text,
            type = MessageType.TEXT.value,
        )
    }

    /**
     * Writes a gift message from a local gift entity. The message id is always generated here, and
     * the stored amount is streamerCoins times quantity, so 50 coins with quantity 3 gives 150.
     * The gift name serves as both the message text and the inbox preview.
     */
    override suspend fun sendGiftMessage(
        giftMessageEntity: GiftMessageEntity,
        chatId: String,
    ): Resource<String> {
        val senderId = giftMessageEntity.senderId.toLong()
        val receiverId = giftMessageEntity.receiverId.toLong()
        val timestamp = Timestamp(Date(giftMessageEntity.timeStamp))
        val actualChatId = chatId.ifEmpty { FirestoreUtils.generateChatId(senderId, receiverId) }
        // The chat id is resolved here, before writeMessageByIds, because the new message id is
        // generated under the resolved chat path.
        val messageId = firestore.collection("privateChats").document(actualChatId)
            .collection("messages").document().id
        return writeMessageByIds(
            chatId = actualChatId,
            senderId = senderId,
            receiverId = receiverId,
            messageId = messageId,
            timestamp = timestamp,
            messageData = PrivateChatMessage(
                messageId = messageId,
                senderId = senderId,
                receiverId = receiverId,
                text = giftMessageEntity.giftName,
                timestamp = timestamp,
                type = MessageType.GIFT.value,
                giftId = giftMessageEntity.giftId,
                giftName = giftMessageEntity.giftName,
                giftImageUrl = giftMessageEntity.giftImageUrl,
                amount = giftMessageEntity.streamerCoins * giftMessageEntity.quantity,
            ),
            lastMessageText = giftMessageEntity.giftName,
            type = MessageType.GIFT.value,
        )
    }

    /**
     * Same layout as sendMessageToPrivateChat (message under privateChats/{chatId}/messages, the
     * last message in both users' inbox entries), for senders that know only the user ids. The
     * inbox entries' participants are therefore left as they are instead of being overwritten with
     * nameless entries; a new chat gets its participant id list on the chat document.
     */
    private suspend fun writeMessageByIds(
        chatId: String,
        senderId: Long,
        receiverId: Long,
        messageId: String,
        timestamp: Timestamp,
        messageData: PrivateChatMessage,
        lastMessageText: String,
        type: String,
    ): Resource<String> = try {
        // For callers that pass an already resolved id, ifEmpty returns it unchanged.
        val actualChatId = chatId.ifEmpty { FirestoreUtils.generateChatId(senderId, receiverId) }
        val docRef = firestore.collection("privateChats").document(actualChatId)
        val isChatExists = docRef.get().await().exists()

        val chatMainData = mapOf(
            "chatId" to actualChatId,
            "lastMessage" to PrivateLastMessageEntity(
                messageId = messageId,
                text = lastMessageText,
                timestamp = timestamp,
                type = type,
                senderId = senderId,
            ),
            "timestamp" to timestamp,
        )

        val batch = firestore.batch()
        if (!isChatExists) {
            batch.set(
                docRef,
                mapOf(
                    "timestamp" to timestamp,
                    "participants" to listOf(senderId, receiverId),
                ),
                SetOptions.merge(),
            )
        }
        // A plain set, so a messageId that already exists replaces that message document. This can
        // happen because sendTextMessage reuses a local id.
        batch.set(docRef.collection("messages").document(messageId), messageData)
        batch.set(
            firestore.collection("inbox").document(senderId.toString()).collection("chats")
                .document(actualChatId),
            chatMainData,
            SetOptions.merge(),
        )
        batch.set(
            firestore.collection("inbox").document(receiverId.toString()).collection("chats")
                .document(actualChatId),
            chatMainData,
            SetOptions.merge(),
        )
        // The message and both inbox summaries commit atomically, as in the other senders.
        batch.commit().await()
        Resource.Success(actualChatId)
    } catch (e: Exception) {
        SalsaLogger.e("writeMessageByIds", "Failed to send: ${e.message}")
        // Failures become Resource.Error carrying the exception's message, or a fixed text when
        // that message is null, with the throwable kept for the caller.
        Resource.Error(message = e.message ?: "Failed to send message", throwable = e)
    }
}
