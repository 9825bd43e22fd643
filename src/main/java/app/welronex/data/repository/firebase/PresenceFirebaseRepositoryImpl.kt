/*
 * Keeps each user's presence record in the Firebase Realtime Database "presence" node and exposes
 * one-shot reads and live listeners over it. Setup writes the full record, registers a server-side
 * onDisconnect update and starts one shared coroutine heartbeat that refreshes lastSeen. When the
 * user is a host (useReceiverBalance true), setup also copies them into the
 * "hostPresenceForDialingScreen" node through pushPresenceUser. clearUserPresence marks the record
 * offline and stops the heartbeat. The listener methods wrap a ValueEventListener in callbackFlow
 * and map every snapshot to status text or a list of PresenceUser. Most write and read failures
 * are logged and swallowed rather than thrown.
 */
package app.welronex.data.repository.firebase

import app.welronex.core.network.Resource
import app.welronex.data.repository.firebase.utils.FirebaseTimeUtils
import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import app.welronex.model.remote.firebase.PresenceUser
import app.welronex.model.remote.firebase.PresenceUserForCall
import com.example.logger.SalsaLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.getValue
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * Takes no constructor arguments, so each instance builds its own database handle, scope and
 * heartbeat slot. Cancelling a heartbeat only reaches jobs that the same instance started.
 */
class PresenceFirebaseRepositoryImpl @Inject constructor() :
    PresenceFirebaseRepository {

    // Realtime Database instance URL
    private val rtdbUrl =
        "https://YOUR_PROJECT_ID.asia-southeast1.firebasedatabase.app/"

    /**
     * getInstance with an explicit URL binds to that database instance instead of the default one
     * from the app's Firebase config.
     */
    private val database: FirebaseDatabase =
        FirebaseDatabase.getInstance(rtdbUrl)

    private val presenceRef = database.getReference("presence")
    /**
     * Read by listenToHostPresenceDialing; in this class only pushPresenceUser writes to it, with
     * entries keyed by the numeric id as a string.
     */
    private val presenceRefDialingScreen = database.getReference("hostPresenceForDialingScreen")
    private val lastSeenRef = database.getReference("userLastSeen")

    // Background scope for this repository (SupervisorJob so child failures don’t cancel all)
    private val repoJob = SupervisorJob()
    /**
     * The SupervisorJob means a failing heartbeat coroutine does not cancel the scope, so later
     * heartbeats can still launch.
     */
    private val repoScope = CoroutineScope(Dispatchers.IO + repoJob)

    /**
     * Holds at most one running heartbeat. startHeartbeat cancels the previous one before
     * replacing it, so setting up another userId moves the heartbeat to that user.
     */
    private var heartbeatJob: Job? = null

    // Heartbeat interval
    private val heartbeatIntervalMs = 10_000L

    /** ---------------- CALL-RELATED PRESENCE (with useReceiverBalance) ---------------- */

    override suspend fun setUpPresenceForUser(
        userId: String,
        name: String,
        useReceiverBalance: Boolean,
        currentBalance: String,
        profileUrl: String?,
        language: String?,
        country: String?,
        ratePerMin: Int
    ) {

        // Silently rejects ids that are blank, the literal text "null" or "0". For userId "null"
        // nothing is written and no heartbeat starts.
        if (userId.isBlank() || userId == "null" || userId == "0") return

        try {
            val myPresence = presenceRef.child(userId)

            // setValue replaces the whole node, so any child not in this map (for example spent or
            // allowToSeeOnlineUsers) is deleted. The null entries remove callId and liveStreamId,
            // and ServerValue.TIMESTAMP is filled in by the server.
            val data = mapOf<String, Any?>(
                "status" to "Online",
                "callId" to null,
                "liveStreamId" to null,
                "name" to name,
                "useReceiverBalance" to useReceiverBalance,
                "currentBalance" to currentBalance,
                "avatar" to (profileUrl ?: ""),
                "language" to (language ?: ""),
                "country" to (country ?: ""),
                "ratePerMin" to ratePerMin,
                "lastSeen" to ServerValue.TIMESTAMP
            )
            // Awaiting makes the write finish before the disconnect handler is registered. If it
            // throws, control jumps to the catch, and both the heartbeat and host publishing are
            // skipped.
            myPresence.setValue(data).await()

            // On disconnect only status and lastSeen change, so name, balance and rate stay
            // readable by other clients while the user shows as Offline.
            myPresence.onDisconnect().updateChildren(
                mapOf(
                    "status" to "Offline",
                    "lastSeen" to ServerValue.TIMESTAMP
                )
            )

            SalsaLogger.d("PresenceRepo", "Set up presence + started heartbeat for $userId")
            startHeartbeat(userId)

            // Hosts are also published to the dialing screen list
            if (useReceiverBalance) {
                // A userId that is not numeric becomes id 0, which pushPresenceUser rejects with
                // Resource.Error(0) before writing. The client lastSeen passed here is not stored,
                // because pushPresenceUser writes a server timestamp instead.
                pushPresenceUser(
                    PresenceUser(
                        id = userId.toLongOrNull() ?: 0L,
                        name = name,
                        spent = 0,
                        avatar = profileUrl ?: "",
                        useReceiverBalance = useReceiverBalance,
                        balance = currentBalance,
                        language = language,
                        country = country,
                        ratePerMin = ratePerMin,
                        lastSeen = System.currentTimeMillis(),
                        isOnline = true
                    )
                )
            }

            SalsaLogger.d("PresenceRepo", "Set up presence for user $userId with name $name")
        } catch (e: Exception) {
            // Errors end here and are not rethrown, so the caller gets no signal that setup
            // failed.
            SalsaLogger.e("PresenceRepo", "setUpPresenceForUser failed: ${e.localizedMessage}")
        }
    }

    override suspend fun setUserOnline(userId: String) {

        if (userId.isBlank() || userId == "null" || userId == "0") return

        try {
            val myPresence = presenceRef.child(userId)

            // updateChildren merges, so only these three fields change and the profile fields
            // written by setup stay. The null values delete callId and liveStreamId.
            val data = mutableMapOf<String, Any?>(
                "status" to "Online",
                "callId" to null,
                "liveStreamId" to null
            )
            myPresence.updateChildren(data).await()

            // Reads the node back because this method has no useReceiverBalance parameter; the
            // flag comes from whatever setup or setUserStatusLive stored last.
            val snap = myPresence.get().await()
            val useReceiverBalance = snap.child("useReceiverBalance").getValue<Boolean>()

            // For hosts, the pending onDisconnect is cancelled, so the node stays Online after the
            // connection drops. For everyone else, including nodes with no flag (getValue gives
            // null), the Offline handler is registered again.
            if (useReceiverBalance == true) {
                myPresence.onDisconnect().cancel()
                SalsaLogger.d("PresenceRepo", "User $userId uses receiver balance -> Cancelled onDisconnect in setUserOnline")
            } else {
                myPresence.onDisconnect().updateChildren(
                    mapOf(
                        "status" to "Offline",
                        "lastSeen" to ServerValue.TIMESTAMP
                    )
                )
            }

            // Restarts the heartbeat, replacing any running job even if it belonged to another
            // user.
            startHeartbeat(userId)

            SalsaLogger.d("PresenceRepo", "User $userId marked online with onDisconnect().")
        } catch (e: Exception) {
            SalsaLogger.e("PresenceRepo", "setUserOnline failed: ${e.localizedMessage}")
        }
    }

    override suspend fun setUserStatusBusy(userId: String, callId: String?) {
        try {
            val myPresence = presenceRef.child(userId)

            val data =
                mutableMapOf<String, Any?>("status" to "Busy", "callId" to callId, "liveStreamId" to null)
            // The returned Task is not awaited, so this returns once the write is queued.
            // Heartbeat and onDisconnect are left as they were.
            myPresence.updateChildren(data)
            SalsaLogger.d("PresenceRepo", "User $userId set to Busy with callId $callId")
        } catch (e: Exception) {
            SalsaLogger.e("PresenceRepo", "setUserStatusBusy failed: ${e.localizedMessage}")
        }
    }

    override suspend fun setUserStatusLive(
        userId: String,
        liveStreamId: String,
        useReceiverBalance: Boolean,
        name: String,
        currentBalance: String
    ) {
        try {
            val myPresence = presenceRef.child(userId)

            // Clears callId, sets liveStreamId and refreshes the host fields. Fields outside this
            // map, such as avatar and ratePerMin, are untouched.
            val data = mutableMapOf<String, Any?>(
                "status" to "Live",
                "callId" to null,
                "liveStreamId" to liveStreamId,
                "useReceiverBalance" to useReceiverBalance,
                "name" to name, // Save name
                "currentBalance" to currentBalance // Store current balance
            )
            myPresence.updateChildren(data).await()

            SalsaLogger.d("PresenceRepo", "User $userId set to Live with liveStreamId $liveStreamId")
        } catch (e: Exception) {
            SalsaLogger.e("PresenceRepo", "setUserStatusLive failed: ${e.localizedMessage}")
        }
    }

    /**
     * Returns Resource.Error(0) both for an id of 0 or less and for any failed write.
     * Resource.Success(Unit) means the merge completed on the server.
     */
    override suspend fun pushPresenceUser(user: PresenceUser): Resource<Unit> {

        return try {
            if (user.id <= 0L) return Resource.Error(0)

            val userKey = user.id.toString()

            val userRef = presenceRefDialingScreen.child(userKey)

            // user.useReceiverBalance == true turns a null flag into false. lastLoginAt and
            // lastSeen both take the server clock, so the user's own lastSeen field is ignored
            // here.
            val data = hashMapOf(
                "id" to user.id,
                "name" to user.name,
                "spent" to user.spent,
                "avatar" to user.avatar,
                "useReceiverBalance" to (user.useReceiverBalance == true),
                "currentBalance" to user.balance,
                "language" to (user.language ?: ""),
                "country" to (user.country ?: ""),
                "ratePerMin" to user.ratePerMin,
                "isOnline" to user.isOnline,
                "lastLoginAt" to ServerValue.TIMESTAMP,
                "lastSeen" to ServerValue.TIMESTAMP
                )

            userRef.updateChildren(data).await()

            Resource.Success(Unit)
        } catch (e: Exception) {
            // Rethrows cancellation so a cancelled caller coroutine stops, instead of the
            // cancellation becoming a Resource.Error.
            if (e is CancellationException) throw e
            Resource.Error(0)
        }
    }

    /**
     * Not a suspend function; the offline write is queued without waiting for it to complete.
     */
    override fun clearUserPresence(userId: String) {
        try {
            val myPresence = presenceRef.child(userId)
            myPresence.updateChildren(
                mapOf(
                    "status" to "Offline",
                    "callId" to null,
                    "liveStreamId" to null,
                    "lastSeen" to ServerValue.TIMESTAMP
                )
            )
            // Cancels whichever heartbeat is running, even one started for a different userId,
            // because the repository keeps only one job.
            stopHeartbeat()
            SalsaLogger.d("PresenceRepo", "User $userId marked offline.")
        } catch (e: Exception) {
            SalsaLogger.e("PresenceRepo", "setUserOffline failed: ${e.localizedMessage}")
        }
    }

    /**
     * Reduces the record to display text. Any stored status other than "Offline" (such as Busy or
     * Live) is reported as "Online". A missing status counts as Offline, and a missing lastSeen
     * passes 0L to formatLastSeen.
     */
    override suspend fun getUserPresenceStatus(userId: String): String {
        return try {
            val snap = presenceRef.child(userId).get().await()
            val status = snap.child("status").getValue(String::class.java) ?: "Offline"
            val lastSeen = snap.child("lastSeen").getValue(Long::class.java) ?: 0L

            if (status != "Offline") "Online" else FirebaseTimeUtils.formatLastSeen(lastSeen)
        } catch (e: Exception) {
            SalsaLogger.e("PresenceRepo", "getUserPresenceStatus failed: ${e.localizedMessage}")
            "Last seen Unknown"
        }
    }

    /**
     * Unlike getUserPresenceStatus, this keeps Busy, Live and other statuses as they are stored.
     * Only "Offline" is turned into last-seen text.
     */
    override fun observeUserPresence(userId: String): Flow<String> = callbackFlow {
        val userPresenceRef = presenceRef.child(userId)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val status = snapshot.child("status").getValue(String::class.java) ?: "Offline"
                val lastSeen = snapshot.child("lastSeen").getValue(Long::class.java) ?: 0L

                val statusText = when (status) {
                    "Offline" -> FirebaseTimeUtils.formatLastSeen(lastSeen)
                    "Online" -> "Online"
                    else -> status
                }
                // trySend does not suspend, which matters because onDataChange runs on the
                // database callback thread; its result is ignored.
                trySend(statusText)
            }

            // When the listener is cancelled, the flow is neither closed nor sent a value; it
            // simply stops emitting.
            override fun onCancelled(error: DatabaseError) { /* no-op */
            }
        }
        userPresenceRef.addValueEventListener(listener)
        // awaitClose keeps the producer open until the collector stops and then detaches the
        // listener. callbackFlow throws IllegalStateException if the block returns without it.
        awaitClose { userPresenceRef.removeEventListener(listener) }
    }

    override fun listenToOnlineUsers(): Flow<List<PresenceUser>> = callbackFlow {
        // The server filters on an exact status of "Online". Every change to any matching child
        // re-delivers the whole result set to onDataChange.
        val query = database.getReference("presence")
            .orderByChild("status")
            .equalTo("Online")

        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                SalsaLogger.d(
                    "PresencePoll",
                    "Snapshot updated children=${snapshot.childrenCount}"
                )

                val list = mutableListOf<PresenceUser>()

                snapshot.children.forEach { child ->
                    val status = child.child("status").getValue(String::class.java)

                    // Rechecks the status case-insensitively and skips any child that is not
                    // online.
                    if (status?.equals("online", ignoreCase = true) != true) return@forEach
                    val allowToSeeOnlineUsers = child.child("allowToSeeOnlineUsers").getValue(Boolean::class.java)

                    // Children whose allowToSeeOnlineUsers is true are left out; false or missing
                    // values are kept.
                    if (allowToSeeOnlineUsers == true) return@forEach

                    // The node key must parse as a Long. A key such as "abc" skips that child.
                    val id = child.key?.toLongOrNull() ?: return@forEach
                    val name = child.child("name").getValue(String::class.java) ?: "User $id"
                    val spent = child.child("spent").getValue(Int::class.java) ?: 0
                    val avatar = child.child("avatar").getValue(String::class.java) ?: ""
                    val useReceiverBalance = child.child("useReceiverBalance").getValue(Boolean::class.java) ?: false
                    val currentBalance = child.child("currentBalance").getValue(String::class.java) ?: "0"

                    val language = child.child("language").getValue(String::class.java)
                    val country = child.child("country").getValue(String::class.java)
                    
                    // Reads the raw value because its stored type varies. For example "12" gives
                    // 12, 7.9 truncates to 7, and a missing or unknown type logs a warning and
                    // gives 0.
                    val ratePerMinVal = child.child("ratePerMin").value
                    val ratePerMin = when (ratePerMinVal) {
                        is Int -> ratePerMinVal
                        is Long -> ratePerMinVal.toInt()
                        is Double -> ratePerMinVal.toInt()
                        is String -> ratePerMinVal.toIntOrNull() ?: 0
                        else -> {
                            SalsaLogger.w(
                                "PresencePoll",
                                "User $id: ratePerMin is null or invalid type (${ratePerMinVal?.javaClass?.simpleName})"
                            )
                            0
                        }
                    }
                    
                    // Only a warning: the host is still added with a rate of 0.
                    if (ratePerMin == 0 && useReceiverBalance) {
                        SalsaLogger.w(
                            "PresencePoll",
                            "⚠️ User $id ($name) has ratePerMin=0 but is a host (useReceiverBalance=true)"
                        )
                    }

                    // lastSeen and isOnline are not passed, so the PresenceUser constructor
                    // defaults apply to users from this list.
                    list.add(
                        PresenceUser(
                            id = id,
                            name = name,
                            spent = spent,
                            avatar = avatar,
                            useReceiverBalance = useReceiverBalance,
                            balance = currentBalance,
                            language = language,
                            country = country,
                            ratePerMin = ratePerMin
                        )
                    )
                }

                // Emits a read-only copy, so the mutable list built in this callback is not shared
                // with collectors.
                val finalList = list.toList()
                trySend(finalList)
                SalsaLogger.d("PresencePoll", "TICK END users=${finalList.size}")
            }

            override fun onCancelled(error: DatabaseError) {
                SalsaLogger.e(
                    "PresencePoll",
                    "Poll failed error=${error.message}",
                    error.toException()
                )
                // Closing with the exception makes collectors receive it as a thrown error, and
                // the awaitClose block then removes the listener.
                close(error.toException())
            }
        }

        query.addValueEventListener(listener)
        awaitClose {
            SalsaLogger.d("PresencePoll", "Flow closed, removing listener")
            query.removeEventListener(listener)
        }
    }

    /**
     * Reads the whole dialing node without filtering, so offline hosts appear too. The id comes
     * from the "id" child, then falls back to the key.
     */
    override fun listenToHostPresenceDialing(): Flow<List<PresenceUser>> = callbackFlow {
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val list = mutableListOf<PresenceUser>()
                snapshot.children.forEach { child ->
                    val id = child.child("id").getValue(Long::class.java)
                        ?: child.key?.toLongOrNull()
                        ?: return@forEach

                    val name = child.child("name").getValue(String::class.java) ?: "User $id"
                    val spent = child.child("spent").getValue(Int::class.java) ?: 0
                    val avatar = child.child("avatar").getValue(String::class.java) ?: ""
                    val useReceiverBalance =
                        child.child("useReceiverBalance").getValue(Boolean::class.java) ?: false
                    val balance = child.child("currentBalance").getValue(String::class.java) ?: "0"

                    val language = child.child("language").getValue(String::class.java)
                    val country = child.child("country").getValue(String::class.java)

                    val ratePerMinVal = child.child("ratePerMin").value
                    val ratePerMin = when (ratePerMinVal) {
                        is Int -> ratePerMinVal
                        is Long -> ratePerMinVal.toInt()
                        is Double -> ratePerMinVal.toInt()
                        is String -> ratePerMinVal.toIntOrNull() ?: 0
                        else -> 0
                    }

                    // A missing isOnline counts as online.
                    val isOnline = child.child("isOnline").getValue(Boolean::class.java) ?: true

                    val lastSeen = child.child("lastSeen").getValue(Long::class.java) ?: 0L

                    list.add(
                        PresenceUser(
                            id = id,
                            name = name,
                            spent = spent,
                            avatar = avatar,
                            useReceiverBalance = useReceiverBalance,
                            balance = balance,
                            language = language,
                            country = country,
                            ratePerMin = ratePerMin,
                            lastSeen = lastSeen,
                            isOnline = isOnline
                        )
                    )
                }
                // Most recent lastSeen comes first. An entry with no lastSeen gets 0 and sorts
                // last, for example 1700 and 1500 before 0.
                val sortedList = list.sortedByDescending { it.lastSeen }
                trySend(sortedList)
            }

            override fun onCancelled(error: DatabaseError) {
                SalsaLogger.e(
                    "PresenceDialing",
                    "Poll failed error=${error.message}",
                    error.toException()
                )
                close(error.toException())
            }
        }
        presenceRefDialingScreen.addValueEventListener(listener)
        awaitClose {
            SalsaLogger.d("PresenceDialing", "Flow closed, removing listener")
            presenceRefDialingScreen.removeEventListener(listener)
        }
    }

    /**
     * Returns null when the node does not exist or the read fails. The id comes from parsing
     * userId, so a non-numeric id becomes 0.
     */
    override suspend fun getUserPresence(userId: String): PresenceUserForCall? {
        return try {
            val snapshot = presenceRef.child(userId).get().await()
            if (snapshot.exists()) {
                val user = snapshot.getValue(PresenceUserForCall::class.java)
                PresenceUserForCall(
                    userId.toLongOrNull() ?: 0,
                    user?.status,
                    user?.callId,
                    user?.lastSeen
                )
            } else null
        } catch (e: Exception) {
            SalsaLogger.e("PresenceRepo", "getUserPresence failed: ${e.localizedMessage}")
            null
        }
    }

    // ---------------- Heartbeat (coroutine) ----------------
    private fun startHeartbeat(userId: String) {
        // cancel previous heartbeat
        heartbeatJob?.cancel()

        // Each round writes a server-side lastSeen and waits 10 seconds. After a failure it waits
        // 5 seconds and tries again until the job is cancelled.
        heartbeatJob = repoScope.launch {
            val pres = presenceRef.child(userId)
            while (isActive) {
                try {
                    pres.updateChildren(mapOf("lastSeen" to ServerValue.TIMESTAMP)).await()
                    delay(heartbeatIntervalMs)
                } catch (e: Exception) {
                    // Cancellation, including one raised inside await or delay, must escape the
                    // catch, or cancel() would leave the loop running.
                    if (e is CancellationException) throw e
                    SalsaLogger.e("PresenceRepo", "heartbeat failed: ${e.localizedMessage}")
                    delay(5_000) // back off after a failure
                }
            }
        }
        SalsaLogger.d("PresenceRepo", "Heartbeat started for $userId")
    }

    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
        // Clearing the field means a later startHeartbeat has nothing stale to cancel.
        heartbeatJob = null
        SalsaLogger.d("PresenceRepo", "Heartbeat stopped")
    }
}
