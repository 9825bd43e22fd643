/*
 * Streams a chat room's Firestore messages into a coroutine channel as whole lists ordered by
 * createdAt, one list per snapshot. It removes the snapshot listener when the channel closes.
 */
package app.welronex.data.repository.firebase

import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage

import com.google.firebase.firestore.FirebaseFirestore

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<List<FirebaseInStreamChatMessage>>.streamChatMessages(chatRoomId: String) {
    val listenerRegistration = FirebaseFirestore.getInstance("production")
        .collection("liveStreamChats")
        .document(chatRoomId)
        .collection("messages")
        .orderBy("createdAt")
        .addSnapshotListener { snapshot, error ->
            if (error != null) {
                // A listener error closes the channel with that exception, which ends collection.
                close(error)
                return@addSnapshotListener
            }

            val messages = snapshot?.documents?.mapNotNull { doc ->
                val msg = doc.toObject(FirebaseInStreamChatMessage::class.java)
                msg
            } ?: emptyList()
            trySend(messages)
        }

    // Suspends the producer until the channel closes or is cancelled, then detaches the listener
    // so no further snapshots arrive.
    awaitClose { listenerRegistration.remove() }
}
