/*
 * Looks up the privateChats document for the chat between two numeric user ids and emits one
 * (exists, chatId) pair into the calling flow. A signed-out user, a missing document and any
 * thrown error all yield false with a null id.
 */
package app.welronex.data.repository.firebase

import app.welronex.data.repository.firebase.utils.FirestoreUtils

import com.example.logger.SalsaLogger
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

/** Emits whether a private chat between the two users exists, with its id when it does. */
internal suspend fun FlowCollector<Pair<Boolean, String?>>.emitChatExists(
    userId: String,
    receiverId: String,
    firestore: FirebaseFirestore
) {
    SalsaLogger.d("ChatSocket", "Checking if chat exists for userId: $userId, receiverId: $receiverId")

    // This check only requires that someone is signed in. It does not compare the signed-in user's
    // id with userId.
    val currentUser = Firebase.auth.currentUser
    if (currentUser == null) {
        SalsaLogger.e("ChatSocket", "User is not authenticated")
        emit(false to null)
        return
    }

    try {
        // toLong throws NumberFormatException for non-numeric ids, and the catch below turns that
        // into false to null.
        val chatId: String = FirestoreUtils.generateChatId(userId.toLong(), receiverId.toLong())

        val snapshot = firestore
            .collection("privateChats")
            .document(chatId).get()
            .await()

        // A read of an absent document still succeeds, so existence comes from exists() rather
        // than from an exception.
        if (snapshot.exists()) {
            emit(true to chatId)
        } else {
            emit(false to null)
        }

    } catch (e: Exception) {
        SalsaLogger.e("checkChatExists", "Error checking chat existence: ${e.message}")
        emit(false to null)
    }
}
