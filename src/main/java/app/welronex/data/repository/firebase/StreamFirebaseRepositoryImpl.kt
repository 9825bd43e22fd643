/*
 * Keeps live-stream state in two Firebase stores: a named Firestore database holds stream
 * documents, chat messages, invites and stream groups, and a Realtime Database holds presence
 * flags, per-viewer entries, viewer counters, freeze flags, call settings and user reports.
 * Listeners are wrapped in callbackFlow, and awaitClose removes each one when the collector
 * cancels. The co-hosting path runs in order: sendInviteRequest writes a pending invite under the
 * guest's stream, acceptInviteRequest joins or creates a stream group and clears that stream's
 * invites, and leaveStreamFirebase marks the participant inactive. Viewer counters are raised by
 * addViewerToStream when its transaction commits and lowered by removeViewerFromStream for an
 * active entry. uploadStream resets the counter to zero.
 */
package app.welronex.data.repository.firebase

import android.util.Log

import app.welronex.data.repository.firebase.utils.FirestoreStreamGroupUtils
import app.welronex.domain.repository.firebase.StreamFirebaseRepository
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.remote.firebase.FirebaseInviteReceived
import app.welronex.model.remote.firebase.FirebaseInviteSent
import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer
import app.welronex.model.remote.firebase.FirebaseStreamData
import app.welronex.model.remote.firebase.FirebaseStreamGroup
import app.welronex.model.remote.firebase.FirebaseStreamGroupParticipant

import com.example.logger.SalsaLogger
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.ktx.Firebase

import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * Takes no constructor dependencies. Both database handles come from the Firebase singletons when
 * an instance is built, so every instance shares the same underlying clients.
 */
class StreamFirebaseRepositoryImpl @Inject constructor() : StreamFirebaseRepository {

    /**
     * Passed to FirebaseFirestore.getInstance, which selects this named Firestore database instead
     * of the project's default one.
     */
    private val firestoreDbName = "production"
    /**
     * Despite its name, this value is only handed to FirebaseDatabase.getInstance, so it selects
     * the Realtime Database instance, not a Firestore one.
     */
    private val firestoreDbNameUrl = "https://demo-rtdb.firebasedatabase.example/"

    private val firestore: FirebaseFirestore =
        FirebaseFirestore.getInstance(firestoreDbName)

    /**
     * Internal, so other code in the same module can reach the Realtime Database handle directly.
     */
    internal val database: FirebaseDatabase =
        FirebaseDatabase.getInstance(firestoreDbNameUrl)

    /**
     * Publishes a stream in three places: the RTDB presence flag, the Firestore liveStreams
     * document, and the RTDB viewer counter reset to zero. Any exception is logged and swallowed,
     * so callers cannot tell whether the upload succeeded.
     */
    override suspend fun uploadStream(firebaseStreamData: FirebaseStreamData) {
        try {
            val user = Firebase.auth.currentUser
            SalsaLogger.d("FirestoreUpload line no 61", "Uploading stream data for user: ${user?.uid}")

            // This presence flag at liveStreamStatus/{streamId}/active is separate from the active
            // field in the Firestore document. The onDisconnect hook below flips only this flag
            // when the connection drops.
            val statusRef = database
                .getReference("liveStreamStatus")
                .child(firebaseStreamData.streamId)
                .child("active")

            // Set active to true
            statusRef.setValue(true)

            // Auto-set active to false on disconnect
            statusRef.onDisconnect().setValue(false)

            SalsaLogger.d("FirestoreUpload line no 64 ", "Data: $firebaseStreamData")

            // The copy forces active to true and turns a null viewerCount into 0. The unnamed null
            // is placed into whatever constructor parameter sits ninth, after joinedAt.
            val data = FirebaseStreamData(
                streamId = firebaseStreamData.streamId,
                userId = firebaseStreamData.userId,
                username = firebaseStreamData.username,
                name = firebaseStreamData.name,
                avatar = firebaseStreamData.avatar,
                groupId= firebaseStreamData.groupId,
                active = true,
                joinedAt = firebaseStreamData.joinedAt,
                null,
                viewerCount = firebaseStreamData.viewerCount ?: 0,
                diamondCountOfUser = firebaseStreamData.diamondCountOfUser,
            )

            // set without merge replaces the whole document. Fields written earlier by
            // leaveStreamFirebase or updateFirebaseLiveStreamStatus survive only if they are
            // carried in data.
            firestore.collection("liveStreams")
                .document(firebaseStreamData.streamId)
                .set(data)
                .await()

            SalsaLogger.d("FirestoreUpload", "Stream uploaded successfully.")

            // Every upload resets this counter, so a re-uploaded stream starts counting from zero.
            // listenToViewerCountOfStream and fetchViewerCountsForStreams read this node.
            val viewerCountRef = database
                .getReference("liveStreamsViewersCount")
                .child(firebaseStreamData.streamId)


            // This write is not awaited. uploadStream can return before the node exists, and only
            // the listeners report the outcome.
            viewerCountRef.setValue(0)
                .addOnSuccessListener {
                    SalsaLogger.d("RTDBInit", "Viewer count node created with 0")
                }
                .addOnFailureListener {
                    SalsaLogger.e("RTDBInit", "Failed to create viewer count node: ${it.localizedMessage}")
                }

        } catch (e: Exception) {
            SalsaLogger.e("FirestoreUpload", "Failed to upload stream: ${e.localizedMessage}")
        }
    }

    /**
     * Unlike uploadStream, this rethrows after logging, so the caller's coroutine sees the
     * failure.
     */
    override suspend fun sendMessageToLiveStream(
        streamId: String,
        message: FirebaseInStreamChatMessage,
        create : Boolean?
    ) {
        try {
            // Messages live under liveStreamChats/{streamId}/messages. listenToStreamChat reads
            // the same path when its chatRoomId equals the streamId used here.
            val chatCollection = firestore.collection("liveStreamChats")
                .document(streamId)
                .collection("messages")
            // Both branches add a new auto-id message whose createdAt is the device's current
            // time. listenToStreamChat orders by this field.
            if(create==true) {
                chatCollection.add(message.copy(createdAt = com.google.firebase.Timestamp.now()))
                    .await()
            }
            else{
                chatCollection.add( message.copy(createdAt = com.google.firebase.Timestamp.now()))
                    .await()
            }
        } catch (e: Exception) {
            Log.e("FirebaseChat", "Failed to send message: ${e.localizedMessage}")
            throw e
        }
    }

    /**
     * Emits the stream document mapped to FirebaseStreamData on every change. A missing document
     * maps to null. A listener error also emits null and leaves the flow open, whereas the chat
     * and group listeners close their flows on error.
     */
    override fun listenToStream(streamId: String): Flow<FirebaseStreamData?> = callbackFlow {
        val registration = firestore.collection("liveStreams")
            .document(streamId)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.e("FirestoreListen", "Listen failed: ${error.message}")
                    trySend(null)
                    return@addSnapshotListener
                }
                val stream = snapshot?.toObject(FirebaseStreamData::class.java)
                trySend(stream)
            }
        // awaitClose suspends the producer until the collector cancels, then detaches the
        // Firestore listener. Without it, callbackFlow would fail with an IllegalStateException.
        awaitClose { registration.remove() }
    }

    /**
     * Each snapshot re-emits the whole ordered message list, not only the new messages. A listener
     * error closes the flow with that exception, so the collector sees it thrown.
     */
    override fun listenToStreamChat(chatRoomId: String): Flow<List<FirebaseInStreamChatMessage>> = callbackFlow {
        val listenerRegistration = firestore
            .collection("liveStreamChats")
            .document(chatRoomId)
            .collection("messages")
            .orderBy("createdAt", Query.Direction.ASCENDING)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    close(error)
                    return@addSnapshotListener
                }

                // Documents that cannot be mapped are dropped by mapNotNull. For example, three
                // documents with one unmappable document yield a list of two. A null snapshot
                // yields an empty list.
                val messages = snapshot?.documents?.mapNotNull { doc ->
                    doc.toObject(FirebaseInStreamChatMessage::class.java)
                } ?: emptyList()

                trySend(messages)
            }

        awaitClose { listenerRegistration.remove() }
    }

    /**
     * The flow is typed List<Any> but carries FirebaseInviteReceived items, so collectors must
     * cast them. streamId here is the receiving (guest) stream, because sendInviteRequest writes
     * under guestStreamId.
     */
    override suspend fun listenToInviteRequest(streamId: String): Flow<List<Any>> = callbackFlow {
        val inviteReceivedRef = firestore
                .collection("inviteRequests")
                .document(streamId)
                .collection("inviteReceived")
        // Holds only the most recent mapped list. Each snapshot replaces it wholesale before it is
        // emitted.
        var inviteReceivedList = emptyList<FirebaseInviteReceived>()
        val listener = inviteReceivedRef.addSnapshotListener { snapshot, error ->
            if (error != null) {
                close(error)
                return@addSnapshotListener
            }
            inviteReceivedList = snapshot?.documents
                ?.mapNotNull { doc -> doc.toObject(FirebaseInviteReceived::class.java) }
                ?: emptyList()

            trySend(inviteReceivedList)
        }
        awaitClose {
            listener.remove()
        }
    }

    /**
     * Runs two guard checks in order, then writes the invite. Every outcome is returned as a
     * Result rather than thrown: a guard failure, a Firestore exception, or success.
     */
    override suspend fun sendInviteRequest(
        hostData: FirebaseInviteReceived,
        guestData: FirebaseInviteSent
    ): Result<Unit> {
        return try {
            val nowTimestamp = Timestamp.now()

            // 1. Check if guest is in any active group
            val streamGroupQuery = firestore.collection("streamGroups")
                .whereArrayContains("participantIds", guestData.guestStreamId)
                .get()
                .await()

            // Example: the guest appears in two groups, active in neither. any is false, so the
            // invite goes ahead. If the guest is active in one group, the call fails here before
            // the stream check.
            val isGuestInActiveGroup = streamGroupQuery.documents.any { doc ->
                val group = doc.toObject(FirebaseStreamGroup::class.java)
                group?.participants?.any {
                    it.streamId == guestData.guestStreamId && it.active
                } ?: false
            }

            if (isGuestInActiveGroup) {
                return Result.failure(Exception("Guest is already in an active group."))
            }

            // 2. Check if guest stream is active
            val guestDoc = firestore.collection("liveStreams")
                .document(guestData.guestStreamId)
                .get()
                .await()

            // A missing document or missing field makes getBoolean return null. That compares
            // unequal to true, so the guest stream counts as inactive.
            val isGuestStreamActive = guestDoc.getBoolean("active") == true
            if (!isGuestStreamActive) {
                return Result.failure(Exception("Guest stream is not active."))
            }

            // 3. Invite flow
            val updatedInvitePayload = hostData.copy(
                status = "pending",
                createdAt = nowTimestamp
            )

            // The document id is the host's stream id, so each host has at most one invite per
            // guest. Re-sending replaces it and resets it to pending.
            firestore.collection("inviteRequests")
                .document(guestData.guestStreamId)
                .collection("inviteReceived")
                .document(hostData.hostStreamId)
                .set(updatedInvitePayload)
                .await()

            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("FirestoreUpload", "Failed to send invite request: ${e.localizedMessage}")
            // Any exception, including a failed await, becomes a failure Result instead of
            // propagating.
            Result.failure(e)
        }
    }

    /**
     * streamId is the accepting guest's stream. The steps run in order: mark the invite accepted,
     * look up the host's group, then join it or create one, and finally delete all invites for the
     * guest. Exceptions are logged and not rethrown.
     */
    override suspend fun acceptInviteRequest(
        streamId: String,
        hostData: FirebaseInviteReceived,
        selfData: FirebaseInviteSent
    ) {
        try {
            val nowTimestamp = Timestamp.now()

            // 1. Update invite status
            FirestoreStreamGroupUtils.updateInviteStatusToAccepted(
                firestore,
                streamId,
                hostData.hostStreamId,
                nowTimestamp
            )

            // 2. Check if host already has group
            val existingGroupSnapshot = FirestoreStreamGroupUtils.findExistingGroupForHost(firestore, hostData.hostStreamId)

            // Arguments are positional. The trailing true sets the participant active.
            // Timestamp.now() is read separately from nowTimestamp, so the two may differ
            // slightly.
            val guestParticipant = FirebaseStreamGroupParticipant(
                streamId,
                selfData.guestUserId,
                selfData.guestName,
                selfData.guestAvatar,
                Timestamp.now(),
                true
            )
            // This host entry is used only when a new group is created. An existing group already
            // has the host as a participant.
            val guestHostParticipant = FirebaseStreamGroupParticipant(
                hostData.hostStreamId,
                hostData.hostUserId,
                hostData.hostName,
                hostData.hostAvatar,
                Timestamp.now(),
                true
            )
            // If the group document cannot be mapped, the call returns immediately. In that case
            // deleteAllInviteReceived is not reached, so the pending invites stay in place.
            if (existingGroupSnapshot != null) {
                // 3a. Add guest to existing group if fewer than 4 participants are active
                val group = existingGroupSnapshot.toObject(FirebaseStreamGroup::class.java) ?: return
                // Only active participants count toward the limit. Example: five entries with four
                // active means the group is full and the invite is expired. Three active means the
                // guest is added. A null participants list throws, and the outer catch logs it.
                if (group.participants!!.count { it.active } >= 4) {
                    // The full-group branch returns before the invite cleanup at the end, so other
                    // invites to this guest stay pending.
                    FirestoreStreamGroupUtils.expireInviteDueToFullGroup(
                        firestore,
                        streamId,
                        hostData.hostStreamId
                    )
                    return
                } else {
                    FirestoreStreamGroupUtils.addParticipantToExistingGroup(
                        firestore,
                        existingGroupSnapshot.reference,
                        group,
                        guestParticipant,
                        streamId,
                        nowTimestamp
                    )
                }
            } else {
                // 3b. Create new streamGroup
                FirestoreStreamGroupUtils.createNewStreamGroup(
                    firestore,
                    guestHostParticipant,
                    guestParticipant,
                    nowTimestamp
                )
            }
            // Removes every received invite for the guest, not only the accepted host's invite, so
            // competing invites from other hosts are discarded.
            FirestoreStreamGroupUtils.deleteAllInviteReceived(firestore, streamId)
        } catch (e: Exception) {
            Log.e("acceptInviteRequest", "Error: ${e.localizedMessage}")
        }
    }

    /**
     * Emits the first group whose participantIds contains the stream, or null if there is none.
     * Because former participants stay in participantIds, the emitted group may be one this stream
     * has already left, and Firestore does not guarantee which match comes first.
     */
    override fun listenToStreamGroupByStreamId(streamId: String): Flow<FirebaseStreamGroup?> = callbackFlow {
        val query = firestore.collection("streamGroups")
            .whereArrayContains("participantIds", streamId)

        val listener = query.addSnapshotListener { snapshot, error ->
            if (error != null) {
                close(error)
                return@addSnapshotListener
            }

            val group = snapshot?.documents
                ?.firstOrNull()
                ?.toObject(FirebaseStreamGroup::class.java)

            trySend(group)
        }

        awaitClose { listener.remove() }
    }

    /**
     * Follows a single group document by id. A missing document emits null, and a listener error
     * closes the flow.
     */
    override fun listenToStreamGroupByGroupId(groupId: String): Flow<FirebaseStreamGroup?> = callbackFlow {
        val docRef = firestore.collection("streamGroups").document(groupId)

        val listener = docRef.addSnapshotListener { snapshot, error ->
            if (error != null) {
                close(error)
                return@addSnapshotListener
            }

            val group = snapshot?.toObject(FirebaseStreamGroup::class.java)
            trySend(group)
        }

        awaitClose { listener.remove() }
    }

    /**
     * Removes a stream from its group and marks its Firestore document inactive. Failures are
     * logged and rethrown to the caller.
     */
    override suspend fun leaveStreamFirebase(streamId: String) {
        try {
            SalsaLogger.d("CJ", "leaveStreamFirebase called with streamId: $streamId")
            val nowTimestamp = Timestamp.now()
            // Applied in the final step with merge, so the other fields of the stream document are
            // kept. It is applied even when no active group is found.
            val streamUpdate = mapOf(
                "groupId" to null,
                "active" to false,
                "leftAt" to nowTimestamp
            )

            // Step 1: Find the streamGroup that contains this streamId
            val groupQuery = firestore.collection("streamGroups")
                .whereArrayContains("participantIds", streamId)
                .get()
                .await()

            // Picks the first group where this stream is still an active participant. Groups it
            // has already left are skipped.
            val groupDoc = groupQuery.documents.firstOrNull { doc ->
                val group = doc.toObject(FirebaseStreamGroup::class.java)
                group?.participants?.any { it.streamId == streamId && it.active } == true
            }

            if (groupDoc == null) {
                Log.w("CJ", "No active group found for streamId: $streamId")
            } else {
                val groupRef = groupDoc.reference
                // A document that cannot be mapped ends the call here, before the final step
                // writes streamUpdate.
                val group = groupDoc.toObject(FirebaseStreamGroup::class.java) ?: return

                // Step 2: Mark the participant as inactive
                val updatedParticipants = group.participants!!.map { participant ->
                    if (participant.streamId == streamId) {
                        // Only the matching entry changes. The entry stays in participants and its
                        // id stays in participantIds, and the later group queries depend on that.
                        participant.copy(active = false, leftAt = nowTimestamp)
                    } else participant
                }

                val participantUpdate = mapOf(
                    "participants" to updatedParticipants,
                    "updatedAt" to nowTimestamp
                )
                // update overwrites the whole participants array with the list derived from the
                // earlier read.
                groupRef.update(participantUpdate).await()
                SalsaLogger.d("StreamGroup", "Marked $streamId as inactive in group ${group.id}")

                // Step 3: Check how many remain active
                val activeList = updatedParticipants.filter { it.active }
                SalsaLogger.d("StreamGroup", "remainingActive $activeList")

                // Example: with two active participants, A leaves and only B remains, so B is also
                // marked inactive and B's groupId is cleared. With three active, one leaving
                // leaves two and nothing more happens. With zero remaining, this block is skipped.
                if (activeList.size == 1) {
                    // Last one standing, clean up group + stream
                    val lastStreamId = activeList.first().streamId
                    val updatedParticipants = updatedParticipants.map { participant ->
                        if (participant.streamId == lastStreamId) {
                            participant.copy(active = false, leftAt = nowTimestamp)
                        } else participant
                    }

                    val participantUpdate = mapOf(
                        "participants" to updatedParticipants,
                        "updatedAt" to nowTimestamp
                    )
                    groupRef.update(participantUpdate).await()
                    // Merging only groupId leaves the remaining stream's active flag and other
                    // fields unchanged.
                    val lastStreamUpdate = mapOf("groupId" to null)

                    firestore.collection("liveStreams")
                        .document(lastStreamId)
                        .set(lastStreamUpdate, SetOptions.merge())
                        .await()

                    SalsaLogger.d("StreamGroup", "Group has only one active participant left. Cleared groupId from stream: $lastStreamId")
                }
            }

            // Step 4: Set inactive status for leaving stream
            firestore.collection("liveStreams")
                .document(streamId)
                .set(streamUpdate, SetOptions.merge())
                .await()

            SalsaLogger.d("CJ", "Updated liveStreams node for leaving stream: $streamId")

        } catch (e: Exception) {
            SalsaLogger.e("CJ", "Error leaving stream: ${e.localizedMessage}")
            // Rethrown, so callers can react to a partial leave in which some steps may already be
            // written.
            throw e
        }
    }

    /**
     * The transaction is started but not awaited, so this returns before the outcome is known. The
     * counter is incremented only when the transaction commits.
     */
    override suspend fun addViewerToStream(
        streamId: String,
        viewer: FirebaseLiveStreamViewer
    ) {
        try {
            val viewersRef = database
                .getReference("liveStreamsViewers")
                .child(streamId)
                .child(viewer.userId.toString())

            viewersRef.runTransaction(object : Transaction.Handler {
                override fun doTransaction(currentData: MutableData): Transaction.Result {
                    val existing = currentData.getValue(FirebaseLiveStreamViewer::class.java)

                    // A new viewer, or one whose entry is inactive, is written. An already active
                    // viewer aborts the transaction, so repeated calls for the same user do not
                    // raise the counter twice.
                    return if (existing == null || existing.active == false) {
                        // The whole node is replaced by viewer, so a returning viewer's earlier
                        // giftedAmount or isFrozen values are lost unless viewer carries them.
                        currentData.value = viewer
                        Transaction.success(currentData)
                    } else {
                        // Viewer already exists and is active, abort transaction
                        Transaction.abort()
                    }
                }

                override fun onComplete(
                    error: DatabaseError?,
                    committed: Boolean,
                    snapshot: DataSnapshot?
                ) {
                    if (error != null) {
                        SalsaLogger.e("Firebase", "Transaction failed: ${error.message}")
                    } else if (committed) {
                        SalsaLogger.d("Firebase", "Viewer added successfully")
                        // Runs only after a commit, so an aborted or failed transaction never
                        // touches the counter.
                        incrementViewerCount(streamId)
                        // If this client disconnects, the server marks the entry inactive and
                        // stamps leftAt. This hook writes nothing to the counter node.
                        // removeViewerFromStream cancels it before updating the entry itself.
                        viewersRef.onDisconnect().updateChildren(
                            mapOf(
                                "active" to false,
                                "leftAt" to System.currentTimeMillis()
                            )
                        )
                    } else {
                        SalsaLogger.d("Firebase", "Viewer already exists. Not added.")
                    }
                }
            })

        } catch (e: Exception) {
            SalsaLogger.e("CJ", "Failed to add viewer: ${e.localizedMessage}")
        }
    }

    /**
     * Reads the viewer entry first, so the decrement depends on the stored active flag. The read
     * and the follow-up writes are callbacks that run after this function returns.
     */
    override suspend fun removeViewerFromStream(streamId: String, viewerId: String) {
        try {
            val viewersRef = database
                .getReference("liveStreamsViewers")
                .child(streamId)
                .child(viewerId)

            viewersRef.get().addOnSuccessListener { snapshot ->
                if (snapshot.exists()) {
                    // Only a viewer still counted as watching lowers the count.
                    if (snapshot.child("active").getValue(Boolean::class.java) == true) decrementViewerCount(streamId)
                    // Cancel any previously set onDisconnect listener
                    viewersRef.onDisconnect().cancel()

                    // Update the viewer to inactive
                    viewersRef.updateChildren(
                        mapOf(
                            "active" to false,
                            "leftAt" to System.currentTimeMillis()
                        )
                    ).addOnSuccessListener {
                            SalsaLogger.d("Firebase", "Viewer marked inactive.")
                        }.addOnFailureListener { e ->
                            SalsaLogger.e("Firebase", "Failed to update viewer: ${e.message}")
                        }
                } else {
                    SalsaLogger.d("Firebase", "Viewer not found. No update performed.")
                }
            }.addOnFailureListener { e ->
                Log.e("Firebase", "Failed to check viewer existence: ${e.message}")
            }

        } catch (e: Exception) {
            SalsaLogger.e("CJ", "Error removing viewer: ${e.localizedMessage}")
        }
    }

    /**
     * The RTDB transaction handler may rerun on contention until its write commits, so concurrent
     * joins each add one. A missing node reads as 0, so the first viewer stores 1.
     */
    private fun incrementViewerCount(streamId: String) {
        SalsaLogger.d("ViewerCount", "Incrementing viewer count for $streamId")
        val viewerCountRef = database
            .getReference("liveStreamsViewersCount")
            .child(streamId)
        viewerCountRef.runTransaction(object : com.google.firebase.database.Transaction.Handler {
            override fun doTransaction(currentData: MutableData): Transaction.Result {
                val currentValue = currentData.getValue(Int::class.java) ?: 0
                currentData.value = currentValue + 1
                return Transaction.success(currentData)
            }

            override fun onComplete(error: DatabaseError?, committed: Boolean, snapshot: DataSnapshot?) {
                if (error == null) {
                    SalsaLogger.d("ViewerCount", "Transaction success - viewerCount is now: ${snapshot?.value}")
                } else {
                    SalsaLogger.e("ViewerCount", "View count transaction failed: ${error.message}")
                }
            }
        })
    }

    /**
     * Clamped at zero: 3 becomes 2, and 0 stays 0. A missing node is written as 0.
     */
    private fun decrementViewerCount(streamId: String) {
        val viewerCountRef = database
            .getReference("liveStreamsViewersCount")
            .child(streamId)

        viewerCountRef.runTransaction(object : com.google.firebase.database.Transaction.Handler {
            override fun doTransaction(currentData: MutableData): Transaction.Result {
                val currentValue = currentData.getValue(Int::class.java) ?: 0
                val newValue = if (currentValue > 0) currentValue - 1 else 0
                currentData.value = newValue
                return Transaction.success(currentData)
            }

            override fun onComplete(
                error: DatabaseError?,
                committed: Boolean,
                snapshot: DataSnapshot?
            ) {
                // Only failures are logged. A successful decrement is silent.
                if (error != null) {
                    Log.e("ViewerCount", "Failed to decrement viewer count: ${error.message}")
                }
            }
        })
    }

    /**
     * Reads the whole liveStreamsViewersCount node once, covering every stream, then picks out the
     * requested ids. The result is delivered through onComplete, which may be called after this
     * function returns.
     */
    override suspend fun fetchViewerCountsForStreams(
        streamIds: List<String>,
        onComplete: (Map<String, Int>) -> Unit
    ) {
        try {
            val viewerCountsRef = database.getReference("liveStreamsViewersCount")
            viewerCountsRef.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val map = mutableMapOf<String, Int>()
                    for (streamId in streamIds) {
                        // Missing ids default to 0. Example: ids [a, b] and a stored count of a=5
                        // give {a=5, b=0}.
                        val count = snapshot.child(streamId).getValue(Int::class.java) ?: 0
                        map[streamId] = count
                    }
                    onComplete(map)
                }

                override fun onCancelled(error: DatabaseError) {
                    Log.e("CJ", "Error fetching viewer counts: ${error.message}")
                    // Errors also deliver an empty map, so callers cannot tell a failure from an
                    // empty request.
                    onComplete(emptyMap())
                }
            })
        } catch (e: Exception) {
            Log.e("CJ", "Failed to fetch viewer counts: ${e.message}")
            onComplete(emptyMap())
        }
    }

    /**
     * Recomputes the count from the viewer entries on every change instead of reading the counter
     * node. The two numbers can therefore differ, for example after an onDisconnect marks a viewer
     * inactive.
     */
    override fun listenToActiveViewerCountOfStream(streamId: String): Flow<Int> = callbackFlow {
        val viewersRef = database.getReference("liveStreamsViewers").child(streamId)

        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Example: three entries with active true, false and missing give a count of 1.
                // Only an explicit true is counted.
                val activeCount = snapshot.children.count {
                    it.child("active").getValue(Boolean::class.java) == true
                }
                trySend(activeCount).isSuccess // Emit the count
            }


            override fun onCancelled(error: DatabaseError) {
                // Send the error to flow
                close(error.toException()) // Closes the flow with error
            }
        }


        viewersRef.addValueEventListener(listener)
        awaitClose { viewersRef.removeEventListener(listener) }
    }

    /**
     * Reuses the cleanup from the end of acceptInviteRequest, so denying removes every pending
     * invite for the stream, not a single one. Errors are logged only.
     */
    override suspend fun denyInviteRequest(streamId: String) {
        try {
            FirestoreStreamGroupUtils.deleteAllInviteReceived(firestore, streamId)
        }catch (e: Exception){
            SalsaLogger.e("error",e.message.toString())
        }
    }

    /**
     * Emits a single list of all viewer entries, inactive ones included, or null on cancellation.
     * The flow does not complete by itself after that emission and ends when the collector
     * cancels.
     */
    override suspend fun fetchAllViewersForStream(streamId: String): Flow<List<FirebaseLiveStreamViewer>?> =
        callbackFlow {
        val viewersRef = database.getReference("liveStreamsViewers").child(streamId)

        viewersRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val viewers = snapshot.children.mapNotNull {
                    it.getValue(FirebaseLiveStreamViewer::class.java)
                }
                trySend(viewers)
            }

            override fun onCancelled(error: DatabaseError) {
                trySend(null)
            }
        })

        awaitClose { }
    }

    /**
     * Adds giftedAmount to the stored value in a transaction. A missing value starts at 0, so 10
     * plus 5 stores 15 and a negative amount subtracts. The write creates the child even if no
     * viewer entry exists.
     */
    override suspend fun updateViewerGiftedAmount(
        streamId: String,
        viewerId: String,
        giftedAmount: Int
    ) {
        try {
            val viewerRef = database.getReference("liveStreamsViewers")
                .child(streamId)
                .child(viewerId)
                .child("giftedAmount")

            viewerRef.runTransaction(object : Transaction.Handler {
                override fun doTransaction(currentData: MutableData): Transaction.Result {
                    val currentValue = currentData.getValue(Int::class.java) ?: 0
                    val updatedValue = currentValue + giftedAmount
                    currentData.value = updatedValue
                    return Transaction.success(currentData)
                }

                override fun onComplete(
                    error: DatabaseError?,
                    committed: Boolean,
                    snapshot: DataSnapshot?
                ) {
                    if (error != null) {
                        SalsaLogger.e("CJ", "Transaction failed: ${error.message}")
                    } else {
                        SalsaLogger.d("CJ", "Gifted amount incremented to ${snapshot?.value}")
                    }
                }
            })
        } catch (e: Exception) {
            SalsaLogger.e("CJ", "Error updating viewer gifted amount: ${e.localizedMessage}")
        }
    }

    /**
     * Merges only the Firestore active field. The RTDB presence flag from uploadStream is not
     * touched, and the write is not awaited.
     */
    override suspend fun updateFirebaseLiveStreamStatus(streamId: String, active: Boolean) {
        try {
            val streamRef = firestore
                .collection("liveStreams")
                .document(streamId)

            val updateData = mapOf("active" to active)

            streamRef.set(updateData, SetOptions.merge())
                .addOnSuccessListener {
                    SalsaLogger.d("Firebase", "Stream status updated successfully.")
                }
                .addOnFailureListener { e ->
                    SalsaLogger.e("Firebase", "Failed to update stream status: ${e.message}")
                }
        } catch (e: Exception) {
            SalsaLogger.e("CJ", "Error updating stream status: ${e.localizedMessage}")
        }
    }

    /**
     * Mirrors the counter node maintained by incrementViewerCount and decrementViewerCount. A
     * missing node emits 0.
     */
    override fun listenToViewerCountOfStream(streamId: String): Flow<Int> = callbackFlow {
        val viewersCountRef = database.getReference("liveStreamsViewersCount").child(streamId)

        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val count = snapshot.getValue(Int::class.java) ?: 0
                trySend(count)
            }

            override fun onCancelled(error: DatabaseError) {
                close(error.toException())
            }
        }

        viewersCountRef.addValueEventListener(listener)
        awaitClose { viewersCountRef.removeEventListener(listener) }
    }

    /**
     * The path is built from the ids as a string. A missing or non-Boolean value emits false, and
     * a listener error closes the flow.
     */
    override fun listenToViewerFrozenStatus(streamId: String, viewerId: Long): Flow<Boolean> =
        callbackFlow {
        val ref = database.getReference("liveStreamsViewers/$streamId/$viewerId/isFrozen")

        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val isFrozen = snapshot.value as? Boolean ?: false
                trySend(isFrozen)
            }

            override fun onCancelled(error: DatabaseError) {
                close(error.toException())
            }
        }

        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * The returned task is not awaited, so the call returns before the write is confirmed.
     * listenToViewerFrozenStatus reads the same path.
     */
    override suspend fun setViewerFrozenStatus(streamId: String, viewerId: Long, isFrozen: Boolean) {
        val path = "liveStreamsViewers/$streamId/$viewerId/isFrozen"
        database.getReference(path).setValue(isFrozen)
    }

    /**
     * updateChildren changes only these two keys and leaves any other children of the user's node
     * as they are.
     */
    override suspend fun updateCallSettings(userId: String, isCameraOn: Boolean, isMicOn: Boolean) {
        try {
            val ref = database.getReference("callSettings").child(userId)
            val updates = mapOf(
                "isCameraOn" to isCameraOn,
                "isMicOn" to isMicOn
            )
            ref.updateChildren(updates)
                .addOnSuccessListener {
                    SalsaLogger.d("RTDB", "\u2705 Call settings updated for userId=$userId \u2192 $updates")
                }
                .addOnFailureListener { e ->
                    SalsaLogger.e("RTDB", "\u274c Failed to update call settings: ${e.message}")
                }
        } catch (e: Exception) {
            SalsaLogger.e("RTDB", "\u26a0\ufe0f Exception in updateCallSettings: ${e.localizedMessage}")
        }
    }

    /**
     * Emits (camera, mic) in that order. A key that is missing defaults to false.
     */
    override fun listenToCallSettings(userId: String): Flow<Pair<Boolean, Boolean>> = callbackFlow {
        val ref = database.getReference("callSettings").child(userId)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val isCameraOn = snapshot.child("isCameraOn").getValue(Boolean::class.java) ?: false
                val isMicOn = snapshot.child("isMicOn").getValue(Boolean::class.java) ?: false
                trySend(isCameraOn to isMicOn)
            }

            override fun onCancelled(error: DatabaseError) {
                close(error.toException())
            }
        }
        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * setValue replaces the whole node, so only the latest report per reported user is kept, and
     * the earlier reporter and reason are lost.
     */
    override suspend fun reportUser(reporterId: Long, reportedUserId: Long, reason: String) {
        val reportReference = database.getReference("reportUser").child(reportedUserId.toString())
        reportReference.setValue(
            mapOf(
                "isReported" to true,
                "reportedBy" to reporterId,
                "reason" to reason,
                "timestamp" to System.currentTimeMillis()
            )
        )
    }

    /**
     * Awaits a one-time read without catching, so a read failure propagates to the caller. A
     * missing node or flag returns false.
     */
    override suspend fun checkIfUserReported(userId: Long): Boolean {
        val reportReference = database.getReference("reportUser").child(userId.toString())
        return reportReference.get().await().child("isReported").getValue(Boolean::class.java) ?: false
    }

    /**
     * The cast is unchecked. A node that is missing or not a map emits an empty map, and a
     * listener error closes the flow.
     */
    override fun listenToUserReportStatus(userId: Long): Flow<Map<String, Any>> = callbackFlow {
        val ref = database.getReference("reportUser").child(userId.toString())

        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val data = snapshot.value as? Map<String, Any> ?: emptyMap()
                trySend(data)
            }

            override fun onCancelled(error: DatabaseError) {
                close(error.toException())
            }
        }

        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }

    /**
     * One-shot form of listenToUserReportStatus. A missing node, a non-map value and a read error
     * all return an empty map.
     */
    override suspend fun getUserReportStatus(userId: Long): Map<String, Any> {
        return try {
            val ref = database.getReference("reportUser").child(userId.toString())
            val snapshot = ref.get().await()

            if (snapshot.exists()) {
                val data = snapshot.value as? Map<String, Any>
                SalsaLogger.d("UserReportCheck", "\u2705 Found report for userId=$userId: $data")
                data ?: emptyMap()
            } else {
                SalsaLogger.d("UserReportCheck", "\u2705 No report entry for userId=$userId")
                emptyMap()
            }
        } catch (e: Exception) {
            SalsaLogger.e("UserReportCheck", "\u274c Error checking report: ${e.localizedMessage}")
            emptyMap()
        }
    }

}
