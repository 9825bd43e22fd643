/*
 * Keeps Firestore records for grouped live streams in step with each other. A streamGroups
 * document holds the participants. Each member's liveStreams document gets the group id, and a
 * liveStreamChats document uses that same id. Invites are stored at
 * inviteRequests/{guest}/inviteReceived/{host}. createNewStreamGroup writes the group first and
 * only then the chat and stream links, so a failure partway through can leave a group without
 * them. Every call suspends until its write finishes, and a failed task surfaces as an exception
 * from await.
 */
package app.welronex.data.repository.firebase.utils

import android.util.Log
import app.welronex.model.remote.firebase.FirebaseStreamGroup
import app.welronex.model.remote.firebase.FirebaseStreamGroupParticipant
import com.example.logger.SalsaLogger
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await

object FirestoreStreamGroupUtils {
    suspend fun createNewStreamGroup(
        firestore: FirebaseFirestore,
        host: FirebaseStreamGroupParticipant,
        guest: FirebaseStreamGroupParticipant,
        timestamp: Timestamp
    ) {
        // Calling document() with no path creates a random id locally, so the id is known before
        // any write and can be reused for the chat document and each stream's groupId.
        val docRef = firestore.collection("streamGroups").document()
        val groupId = docRef.id

        val newGroup = FirebaseStreamGroup(
            id = groupId,
            participants = listOf(host, guest),
            participantIds = listOf(host.streamId, guest.streamId),
            createdAt = timestamp,
            updatedAt = timestamp
        )

        docRef.set(newGroup).await()
        SalsaLogger.d("StreamGroup", "New group created.")

        createEmptyLiveStreamChatDocument(firestore, groupId)
        updateLiveStreamsGroupId(firestore, listOf(host.streamId, guest.streamId), groupId)
    }

    suspend fun addParticipantToExistingGroup(
        firestore: FirebaseFirestore,
        groupRef: DocumentReference,
        group: FirebaseStreamGroup,
        newParticipant: FirebaseStreamGroupParticipant,
        newStreamId: String,
        timestamp: Timestamp
    ) {
        // Quick check against the caller's snapshot, which may be stale; the transaction below
        // checks again against the stored copy.
        if (group.participantIds.contains(newStreamId)) {
            Log.w("StreamGroup", "Stream $newStreamId is already part of the group. Skipping add.")
            return
        }

        // Reads the current group and appends only if the id is still absent, so two concurrent
        // adds of the same stream leave one entry. Firestore may rerun this block when writes
        // conflict, so it must have no side effects. If the document reads as missing, it falls
        // back to the group passed in.
        val added = firestore.runTransaction { transaction ->
            val current = transaction.get(groupRef).toObject(FirebaseStreamGroup::class.java) ?: group
            if (current.participantIds.contains(newStreamId)) {
                false
            } else {
                // Both whole arrays are rewritten together, which keeps participants and
                // participantIds the same length and order.
                val updatedParticipants = current.participants + newParticipant
                val updatedStreamIds = current.participantIds + newStreamId

                transaction.update(
                    groupRef,
                    mapOf(
                        "participants" to updatedParticipants,
                        "participantIds" to updatedStreamIds,
                        "updatedAt" to timestamp
                    )
                )
                true
            }
        }.await()
        if (!added) {
            Log.w("StreamGroup", "Stream $newStreamId is already part of the group. Skipping add.")
            return
        }

        // Uses the id from the passed group object, not from groupRef, so the two must refer to
        // the same document.
        updateLiveStreamsGroupId(firestore, listOf(newParticipant.streamId), group.id)
        SalsaLogger.d("StreamGroup", "Participant $newStreamId added to existing group.")
    }

    suspend fun createEmptyLiveStreamChatDocument(firestore: FirebaseFirestore, groupId: String) {
        // Setting an empty map without merge creates the chat document, or empties it if it
        // already exists.
        firestore.collection("liveStreamChats")
            .document(groupId)
            .set(emptyMap<String, Any>()).await()
        SalsaLogger.d("StreamGroup", "liveStreamChats/$groupId created (empty)")
    }

    suspend fun updateLiveStreamsGroupId(
        firestore: FirebaseFirestore,
        streamIds: List<String>,
        groupId: String
    ) {
        val updateMap = mapOf("groupId" to groupId)
        // Writes run one at a time. Merge touches only groupId and creates the stream document if
        // it is missing. An exception stops the loop and leaves the earlier streams already
        // updated.
        for (sid in streamIds) {
            firestore.collection("liveStreams")
                .document(sid)
                .set(updateMap, SetOptions.merge())
                .await()
        }
        SalsaLogger.d("StreamGroup", "Updated groupId in liveStreams for: $streamIds")
    }

    suspend fun expireInviteDueToFullGroup(
        firestore: FirebaseFirestore,
        guestStreamId: String,
        hostStreamId: String
    ) {
        // Merge changes only the status and keeps the invite's other fields.
        val inviteUpdate = mapOf("status" to "expired")
        firestore.collection("inviteRequests")
            .document(guestStreamId)
            .collection("inviteReceived")
            .document(hostStreamId)
            .set(inviteUpdate, SetOptions.merge())
            .await()

        Log.w("StreamGroup", "Group full. Invite marked as expired.")
    }

    suspend fun findExistingGroupForHost(
        firestore: FirebaseFirestore,
        hostStreamId: String
    ): DocumentSnapshot? {
        val groupQuery = firestore.collection("streamGroups")
            .whereArrayContains("participantIds", hostStreamId)
            .get()
            .await()

        // A matching participantIds entry is not enough: the host's participant entry must also be
        // active. The first such document is returned, or null if none match.
        return groupQuery.documents.firstOrNull { doc ->
            val group = doc.toObject(FirebaseStreamGroup::class.java)
            group?.participants?.any { it.streamId == hostStreamId && it.active } == true
        }
    }

    suspend fun updateInviteStatusToAccepted(
        firestore: FirebaseFirestore,
        guestStreamId: String,
        hostStreamId: String,
        timestamp: Timestamp
    ) {
        // createdAt is overwritten with the acceptance time.
        val updateMap = mapOf(
            "status" to "accepted",
            "createdAt" to timestamp
        )
        firestore.collection("inviteRequests")
            .document(guestStreamId)
            .collection("inviteReceived")
            .document(hostStreamId)
            .set(updateMap, SetOptions.merge())
            .await()
    }

    suspend fun deleteAllInviteReceived(
        firestore: FirebaseFirestore,
        guestStreamId: String
    ) {
        val receivedInvites =
            firestore
                .collection("inviteRequests")
                .document(guestStreamId)
                .collection("inviteReceived")
                .get()
                .await()


        // Deletes one document per request, in sequence; an empty subcollection only logs.
        for (doc in receivedInvites.documents) {
            doc.reference.delete().await()
        }

        SalsaLogger.d("InviteCleanup", "Deleted all inviteReceived for streamId: $guestStreamId")
    }
}
