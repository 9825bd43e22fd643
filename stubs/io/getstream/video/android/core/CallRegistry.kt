// Stand-in for the Stream Video backend: one process-wide in-memory registry of calls (keyed by cid) that every StreamVideo client in the process shares.
package io.getstream.video.android.core

import io.getstream.android.video.generated.models.CallParticipantResponse
import io.getstream.android.video.generated.models.CallSessionParticipantLeftEvent
import io.getstream.chat.android.client.ChatClient
import io.getstream.result.Error
import io.getstream.result.Result
import io.getstream.video.android.core.call.CallType
import io.getstream.video.android.model.User
import org.threeten.bp.OffsetDateTime

/** One participant session: a client that joined the call. */
internal class SessionRecord(
    val sessionId: String,
    val user: User,
    var videoEnabled: Boolean,
    var audioEnabled: Boolean,
)

/** The shared state of one call. */
internal class CallRecord(
    val type: String,
    val id: String,
    val createdBy: String,
    val members: LinkedHashMap<String, MemberState>,
    val custom: Map<String, Any?>,
) {
    val cid: String get() = "$type:$id"
    val sessions = LinkedHashMap<String, SessionRecord>()
    /** Created to ring its members. */
    var ring = false
    /** Callees that accepted (accept() or join()). */
    val acceptedBy = mutableSetOf<String>()
    val rejectedBy = mutableSetOf<String>()
    /** Every callee rejected, or the caller cancelled. */
    var rejected = false
    /** A livestream is live (goLive); before that only its members may join. */
    var live = false
    /** When the first session joined, in epoch millis. */
    var startedAt: Long? = null
    var endedAt: OffsetDateTime? = null

    val isRinging: Boolean get() = ring && !rejected && endedAt == null
    val callees: Set<String> get() = members.keys - createdBy
}

internal object CallRegistry {
    private val lock = Any()
    private val clients = mutableListOf<StreamVideo>()
    private val calls = HashMap<String, CallRecord>()
    private var sessionCounter = 0L

    fun register(client: StreamVideo) = synchronized(lock) {
        val wasOnline = isOnline(client.user.id)
        val known = knownUsers().firstOrNull { it.id == client.user.id }
        clients += client
        if (!wasOnline) ChatClient.instance().onPresenceChanged(client.user, online = true)
        if (known != null && known != client.user) ChatClient.instance().onUserUpdated(client.user, online = true)
    }

    fun unregister(client: StreamVideo) = synchronized(lock) {
        clients -= client
        if (!isOnline(client.user.id)) ChatClient.instance().onPresenceChanged(client.user, online = false)
    }

    fun isOnline(userId: String): Boolean = synchronized(lock) { clients.any { it.user.id == userId } }

    /** Every user the registry knows: connected clients' users and call members. */
    fun knownUsers(): List<User> = synchronized(lock) {
        (clients.map { it.user } + calls.values.flatMap { r -> r.members.values.map { it.user } })
            .distinctBy { it.id }
    }

    fun record(cid: String): CallRecord? = synchronized(lock) { calls[cid] }

    private fun userFor(id: String): User =
        clients.firstOrNull { it.user.id == id }?.user
            ?: calls.values.firstNotNullOfOrNull { it.members[id]?.user }
            ?: User(id)

    private fun failure(message: String): Result<Unit> = Result.Failure(Error.GenericError(message))

    /** Creates the call if it does not exist; with [ring], rings every member but the creator. */
    fun create(call: Call, memberIds: List<String>, custom: Map<String, Any?>, ring: Boolean): Result<Unit> = synchronized(lock) {
        val members = memberIds.map { MemberState(userFor(it), null, null) }
        val r = getOrCreate(call, members, custom)
        if (ring && r.endedAt == null && r.callees.isNotEmpty()) {
            r.ring = true
            r.rejected = false
            r.acceptedBy.clear()
            r.rejectedBy.clear()
        }
        publish(r, call)
        Result.Success(Unit)
    }

    private fun getOrCreate(call: Call, members: List<MemberState>, custom: Map<String, Any?>): CallRecord =
        calls.getOrPut(call.cid) {
            CallRecord(call.type, call.id, call.client.user.id, LinkedHashMap(members.associateBy { it.user.id }), custom)
        }

    fun join(call: Call, create: Boolean, options: CreateCallOptions?): Result<Unit> = synchronized(lock) {
        val me = call.client.user
        val r = calls[call.cid]
            ?: if (create) {
                getOrCreate(
                    call,
                    options?.members.orEmpty().map { MemberState(userFor(it.userId), it.role, it.custom) },
                    options?.custom.orEmpty(),
                )
            } else {
                return failure("Call ${call.cid} does not exist")
            }
        if (r.endedAt != null) return failure("Call ${call.cid} has ended")
        if (r.type == CallType.Livestream.name && !r.live && me.id !in r.members) {
            return failure("Livestream ${call.cid} is not live yet")
        }
        if (call.sessionId == null) {
            // Session ids here are the user id plus a process-wide counter, so they repeat after
            // the process restarts, unlike the SDK, which gives each session a random UUID.
            val session = SessionRecord(
                sessionId = "${me.id}-${++sessionCounter}",
                user = me,
                videoEnabled = call.camera.enabled.value,
                audioEnabled = call.microphone.enabled.value,
            )
            r.sessions[session.sessionId] = session
            call.sessionId = session.sessionId
            call.ringDismissed = false
            if (r.startedAt == null) r.startedAt = System.currentTimeMillis()
            if (r.isRinging && me.id != r.createdBy) r.acceptedBy += me.id
        }
        publish(r, call)
        Result.Success(Unit)
    }

    fun get(call: Call): Result<Unit> = synchronized(lock) {
        val r = calls[call.cid] ?: return@synchronized failure("Call ${call.cid} not found")
        call.update(r)
        Result.Success(Unit)
    }

    fun accept(call: Call): Result<Unit> = synchronized(lock) {
        val r = calls[call.cid] ?: return failure("Call ${call.cid} does not exist")
        if (!r.isRinging) return failure("Call ${call.cid} is not ringing")
        r.acceptedBy += call.client.user.id
        publish(r, call)
        Result.Success(Unit)
    }

    fun reject(call: Call): Result<Unit> = synchronized(lock) {
        val r = calls[call.cid] ?: return failure("Call ${call.cid} does not exist")
        val me = call.client.user.id
        if (me == r.createdBy) {
            r.rejected = true
        } else {
            r.rejectedBy += me
            if (r.rejectedBy.containsAll(r.callees)) r.rejected = true
        }
        publish(r, call)
        Result.Success(Unit)
    }

    /** Removes the call's session (if joined); the caller leaving an unanswered ring cancels it. */
    fun leave(call: Call) = synchronized(lock) {
        call.ringDismissed = true
        val r = calls[call.cid]
        val sessionId = call.sessionId
        call.sessionId = null
        if (r == null) {
            call.update(null)
            return
        }
        val left = sessionId?.let { r.sessions.remove(it) }
        if (r.isRinging && call.client.user.id == r.createdBy && r.acceptedBy.isEmpty()) r.rejected = true
        publish(r, call)
        if (left != null) {
            val event = CallSessionParticipantLeftEvent(
                callCid = r.cid,
                createdAt = OffsetDateTime.now(),
                participant = CallParticipantResponse(userId = left.user.id, userSessionId = left.sessionId),
            )
            clients.filter { it !== call.client }.forEach { it.emit(r.cid, event) }
        }
    }

    fun end(call: Call): Result<Unit> = synchronized(lock) {
        val r = calls[call.cid] ?: return failure("Call ${call.cid} does not exist")
        if (r.endedAt == null) {
            r.endedAt = OffsetDateTime.now()
            r.sessions.clear()
        }
        publish(r, call)
        Result.Success(Unit)
    }

    fun goLive(call: Call): Result<Unit> = synchronized(lock) {
        val r = calls[call.cid] ?: return failure("Call ${call.cid} does not exist")
        if (r.endedAt != null) return failure("Call ${call.cid} has ended")
        r.live = true
        publish(r, call)
        Result.Success(Unit)
    }

    /** Publishes a joined call's camera and microphone state to its session. */
    fun updateMedia(call: Call) = synchronized(lock) {
        val r = calls[call.cid] ?: return
        val session = call.sessionId?.let { r.sessions[it] } ?: return
        session.videoEnabled = call.camera.enabled.value
        session.audioEnabled = call.microphone.enabled.value
        publish(r, call)
    }

    /** Refreshes the call on every client (its state, ringing call and active call). */
    private fun publish(r: CallRecord, actor: Call) {
        // Every change reaches every client at once, on the calling thread and under the
        // registry's lock, while the SDK's clients learn of changes from the server's realtime
        // events.
        clients.forEach { it.onRecordChanged(r) }
        if (actor.client !in clients) actor.update(r)
    }
}
