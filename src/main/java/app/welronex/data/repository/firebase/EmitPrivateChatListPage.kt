/*
 * Reads one page of inbox/{userId}/chats, newest timestamp first, and emits the decoded items with
 * a cursor for the following page. Callers pass null for the first page and then pass back each
 * emitted DocumentSnapshot to continue. A signed-out user or a failure emits an empty list with a
 * null cursor, the same as an empty final page.
 */
package app.welronex.data.repository.firebase

import app.welronex.model.remote.firebase.privatechat.PrivateChatListItemFirestore

import com.example.logger.SalsaLogger
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

/** Emits one page of the user's inbox, newest first, with the last document as the next page cursor. */
internal suspend fun FlowCollector<Pair<List<PrivateChatListItemFirestore>, DocumentSnapshot?>>.emitPrivateChatListPage(
    userId: String, pageSize: Int, firestore: FirebaseFirestore, startAfterDocument: DocumentSnapshot?
) {
    SalsaLogger.d("ChatSocket", "Fetching private chat list for userId: $userId, pageSize: $pageSize")

    val currentUser = Firebase.auth.currentUser
    if (currentUser == null) {
        SalsaLogger.e("ChatSocket", "User is not authenticated")
        emit(emptyList<PrivateChatListItemFirestore>() to null)
        return
    }

    try {
        val baseQuery = firestore.collection("inbox").document(userId)
            .collection("chats")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(pageSize.toLong())
        // startAfter excludes the cursor document itself, so pages do not overlap. With pageSize
        // 20, page two starts at the 21st newest chat.
        val query = startAfterDocument?.let { baseQuery.startAfter(it) } ?: baseQuery
        val snapshot = query.get().await()
        // mapNotNull drops documents that decode to null, so the list can be shorter than the page
        // that was read.
        val chatlist = snapshot.documents.mapNotNull {
            it.toObject(PrivateChatListItemFirestore::class.java)
        }
        // The cursor comes from the raw documents rather than the decoded list, so a dropped
        // document still moves paging forward.
        val lastVisibleDocument = snapshot.documents.lastOrNull()
        emit(chatlist to lastVisibleDocument)

    } catch (e: Exception) {
        SalsaLogger.e("PrivateChatFirebaseRepositoryImpl", "Error: ${e.message}")
        emit(emptyList<PrivateChatListItemFirestore>() to null)
    }
}
