package app.welronex.data.repository.firebase

import app.welronex.data.firebase.FirebaseDBTables
import app.welronex.data.firebase.FirebaseTablesFields
import app.welronex.data.firebase.FirestoreCollections
import app.welronex.domain.repository.firebase.PrivateCallFirebaseRepository
import app.welronex.model.remote.firebase.CallRequest
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage

import com.example.logger.SalsaLogger
import com.google.firebase.Timestamp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions

import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await

/**
 * Private-call signalling and in-call data.
 *
 * Realtime Database:
 * - callRequests/{receiverId}/{callId}: the call request the backend writes for the receiver; its
 *   status moves on to "accepted", "declined" or "ended".
 * - callStats/{callId}: coinSpent (running total of coins spent in the call) and receiverId.
 * - callSettings/{callId}/{userId}: each participant's camera and mic state and profile image.
 *
 * Firestore: privateCallChats/{callId}/messages, the chat shown during the call, ordered by
 * createdAt.
 */
class PrivateCallFirebaseRepositoryImpl @Inject constructor() : PrivateCallFirebaseRepository {

    private val firestoreDbName = "production"
    private val firestoreDbNameUrl = "https://demo-rtdb.firebasedatabase.example/"

    private val firestore: FirebaseFirestore =
        FirebaseFirestore.getInstance(firestoreDbName)

    private val database: FirebaseDatabase =
        FirebaseDatabase.getInstance(firestoreDbNameUrl)

    /**
     * Emits the receiver's newest call request that is still open (not declined or ended), each
     * time the receiver's requests change. Nothing is emitted while there is none.
     */
    override fun listenIncomingCalls(receiverId: String): Flow<Pair<String, CallRequest>> = callbackFlow {
        val ref = database.getReference(FirebaseDBTables.PRIVATE_CALL_REQUEST).child(receiverId)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val open = snapshot.children
                    .mapNotNull { child ->
                        val callId = child.key ?: return@mapNotNull null
                        val request = child.getValue(CallRequest::class.java) ?: return@mapNotNull null
                        callId to request
                    }
                    .filter { (_, request) -> request.status !in FINISHED_STATUSES && !request.autoEnded }
                    .maxByOrNull { (_, request) -> request.createdAt ?: 0L }
                if (open != null) trySend(open)
            }

            override fun onCancelled(error: DatabaseError) {
                SalsaLogger.e("PrivateCallRTDB", "listenIncomingCalls cancelled: ${error.message}")
                close(error.toException())
            }
        }
        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    override suspend fun listenToPrivateCallMessages(callId: String): Flow<List<FirebaseInStreamChatMessage>> =
        callbackFlow {
            val registration = firestore
                .collection(FirestoreCollections.PRIVATE_CALL_CHAT)
                .document(callId)
                .collection(FirestoreCollections.PRIVATE_CALL_MESSAGES)
                .orderBy("createdAt", Query.Direction.ASCENDING)
                .addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        close(error)
                        return@addSnapshotListener
                    }
                    // Each snapshot emits the full ordered list, not just the changes.
                    val messages = snapshot?.documents?.mapNotNull { doc ->
                        doc.toObject(FirebaseInStreamChatMessage::class.java)
                    } ?: emptyList()
                    trySend(messages)
                }
            awaitClose { registration.remove() }
        }

    /**
     * Adds the message with the device's current time as createdAt. With create = true the chat
     * document itself is written first (merged, so an existing chat keeps its data).
     */
    override suspend fun sendPrivateCallMessage(
        callId: String,
        message: FirebaseInStreamChatMessage,
        create: Boolean?
    ) {
        try {
            val chatDoc = firestore.collection(FirestoreCollections.PRIVATE_CALL_CHAT).document(callId)
            val now = Timestamp.now()
            if (create == true) {
                chatDoc.set(mapOf("callId" to callId, "createdAt" to now), SetOptions.merge()).await()
            }
            chatDoc.collection(FirestoreCollections.PRIVATE_CALL_MESSAGES)
                .add(message.copy(chatId = callId, createdAt = now))
                .await()
        } catch (e: Exception) {
            SalsaLogger.e("PrivateCallChat", "Failed to send message: ${e.message}")
            throw e
        }
    }

    /**
     * Marks the request ended, recording who ended it and whether it ended by itself.
     */
    override suspend fun endCall(callId: String, receiverUserId: String, endedBy: String, autoEnded: Boolean) {
        database.getReference(FirebaseDBTables.PRIVATE_CALL_REQUEST)
            .child(receiverUserId)
            .child(callId)
            .updateChildren(
                mapOf(
                    "status" to STATUS_ENDED,
                    "endedBy" to endedBy,
                    "autoEnded" to autoEnded,
                    "updatedAt" to System.currentTimeMillis()
                )
            )
            .await()
    }

    /**
     * Emits the user's stored settings in this call as a map (empty while none are stored).
     */
    override fun listenToCallSettings(callId: String, userId: String): Flow<Map<String, Any?>> = callbackFlow {
        val ref = database.getReference(FirebaseDBTables.CALL_SETTINGS).child(callId).child(userId)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                @Suppress("UNCHECKED_CAST")
                val settings = snapshot.value as? Map<String, Any?> ?: emptyMap()
                trySend(settings)
            }

            override fun onCancelled(error: DatabaseError) {
                SalsaLogger.e("PrivateCallRTDB", "listenToCallSettings cancelled: ${error.message}")
                close(error.toException())
            }
        }
        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    override suspend fun updateCallSettings(
        callId: String,
        userId: String,
        isCameraOn: Boolean,
        isMicOn: Boolean,
        profileImageUrl: String
    ) {
        database.getReference(FirebaseDBTables.CALL_SETTINGS)
            .child(callId)
            .child(userId)
            .updateChildren(
                mapOf(
                    "isCameraOn" to isCameraOn,
                    "isMicOn" to isMicOn,
                    "profileImageUrl" to profileImageUrl
                )
            )
            .await()
    }

    /**
     * Removes the settings of every participant of the call.
     */
    override suspend fun deleteCallSettings(callId: String) {
        database.getReference(FirebaseDBTables.CALL_SETTINGS).child(callId).setValue(null).await()
    }

    /**
     * Emits the call request while it exists, on every change; the pair's first value is callId.
     */
    override fun listenToCallStatus(callId: String, receiverUserId: String): Flow<Pair<String, CallRequest>> =
        callbackFlow {
            val ref = database.getReference(FirebaseDBTables.PRIVATE_CALL_REQUEST)
                .child(receiverUserId)
                .child(callId)
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val request = snapshot.getValue(CallRequest::class.java) ?: return
                    trySend(callId to request)
                }

                override fun onCancelled(error: DatabaseError) {
                    SalsaLogger.e("PrivateCallRTDB", "listenToCallStatus cancelled: ${error.message}")
                    close(error.toException())
                }
            }
            ref.addValueEventListener(listener)
            awaitClose { ref.removeEventListener(listener) }
        }

    /**
     * Adds coinSpent to the call's running total in one transaction (a first update of 50 stores
     * 50, a later 10 makes 60) and records the receiver. Throws if the transaction fails.
     */
    override suspend fun updateCoinSpent(callId: String, receiverUserId: String, coinSpent: Int) {
        val ref = database.getReference(FirebaseDBTables.PRIVATE_CALL_STATS).child(callId)
        suspendCancellableCoroutine { continuation ->
            ref.runTransaction(object : Transaction.Handler {
                override fun doTransaction(currentData: MutableData): Transaction.Result {
                    val spentData = currentData.child(FirebaseTablesFields.PRIVATE_CALL_STATS_COIN_SPENT)
                    val current = spentData.getValue(Long::class.java) ?: 0L
                    spentData.value = current + coinSpent
                    currentData.child("receiverId").value = receiverUserId
                    return Transaction.success(currentData)
                }

                override fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?) {
                    if (!continuation.isActive) return
                    if (committed) {
                        continuation.resume(Unit)
                    } else {
                        SalsaLogger.e("PrivateCallRTDB", "updateCoinSpent failed: ${error?.message}")
                        continuation.resumeWithException(
                            error?.toException() ?: IllegalStateException("coinSpent update for $callId not committed")
                        )
                    }
                }
            })
        }
    }

    /**
     * Emits the call's running coin total on every change; null while none is stored.
     */
    override fun listenToCoinSpent(callId: String): Flow<Long?> = callbackFlow {
        val ref = database.getReference(FirebaseDBTables.PRIVATE_CALL_STATS)
            .child(callId)
            .child(FirebaseTablesFields.PRIVATE_CALL_STATS_COIN_SPENT)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                trySend(snapshot.getValue(Long::class.java))
            }

            override fun onCancelled(error: DatabaseError) {
                SalsaLogger.e("PrivateCallRTDB", "listenToCoinSpent cancelled: ${error.message}")
                close(error.toException())
            }
        }
        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    private companion object {
        const val STATUS_ENDED = "ended"

        /** Statuses after which a request no longer rings. */
        val FINISHED_STATUSES = setOf("declined", STATUS_ENDED)
    }
}
