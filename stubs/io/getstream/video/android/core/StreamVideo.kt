// Stand-in for the Stream Video SDK's client (StreamVideo), its state and StreamVideoBuilder; calls are shared through CallRegistry.
package io.getstream.video.android.core

import android.content.Context
import io.getstream.android.video.generated.models.VideoEvent
import io.getstream.result.Error
import io.getstream.video.android.core.socket.common.token.TokenProvider
import io.getstream.video.android.model.User
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StreamVideo internal constructor(
    val user: User,
    @Volatile private var token: String,
    private val tokenProvider: TokenProvider?,
) {
    val userId: String get() = user.id
    val state = ClientState()
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val calls = ConcurrentHashMap<String, Call>()
    private val connectMutex = Mutex()

    /** This client's call with the given type and id (the same object on every request). */
    fun call(type: String, id: String): Call {
        val cid = "$type:$id"
        calls[cid]?.let { return it }
        val call = Call(this, type, id)
        return calls.putIfAbsent(cid, call) ?: call.also { it.update(CallRegistry.record(cid)) }
    }

    /** Handles a Stream call push (data with "call_cid"): a known ringing call becomes this client's ringing call. */
    fun handlePushNotification(payload: Map<String, String>): Boolean {
        val record = payload["call_cid"]?.let { CallRegistry.record(it) } ?: return false
        onRecordChanged(record)
        return true
    }

    /** Gets the user token (from the token provider the first time); returns the error if there is none. */
    internal suspend fun connect(): Error? = connectMutex.withLock {
        if (token.isNotBlank()) return null
        val provider = tokenProvider ?: return Error.GenericError("No token for user ${user.id}")
        try {
            val loaded = provider.loadToken()
            if (loaded.isNullOrBlank()) return Error.GenericError("The token provider gave no token for user ${user.id}")
            token = loaded
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Error.ThrowableError("The token provider failed for user ${user.id}", e)
        }
    }

    internal fun onRecordChanged(r: CallRecord) {
        val ringsHere = r.isRinging && (userId in r.members || userId == r.createdBy) && userId !in r.rejectedBy
        val call = calls[r.cid] ?: if (ringsHere) call(r.type, r.id) else return
        call.update(r)
        if (ringsHere && !call.ringDismissed) state._ringingCall.value = call
        else if (state._ringingCall.value === call) state._ringingCall.value = null
        if (call.sessionId != null) state._activeCall.value = call
        else if (state._activeCall.value === call) state._activeCall.value = null
    }

    internal fun emit(cid: String, event: VideoEvent) {
        calls[cid]?.emit(event)
    }

    private fun disconnect() {
        calls.values.forEach { if (it.sessionId != null) it.leave() }
        CallRegistry.unregister(this)
        scope.cancel()
    }

    companion object {
        @Volatile private var client: StreamVideo? = null

        /** The client built first (and not removed). */
        fun instance(): StreamVideo =
            client ?: throw IllegalStateException("StreamVideo is not built yet; build it with StreamVideoBuilder")

        fun instanceOrNull(): StreamVideo? = client

        /** Leaves its calls, disconnects and forgets the client, so another one can be built. */
        fun removeClient() {
            val removed = synchronized(this) { client.also { client = null } } ?: return
            removed.disconnect()
        }

        internal fun install(built: StreamVideo) = synchronized(this) {
            if (client == null) client = built
        }

        /** A client that is not connected to the registry, for previews. */
        internal fun preview(): StreamVideo = StreamVideo(User("preview", "Preview"), "preview", null)
    }
}

/** The client's calls: the one ringing and the one joined. */
class ClientState internal constructor() {
    internal val _ringingCall = MutableStateFlow<Call?>(null)
    val ringingCall: StateFlow<Call?> = _ringingCall

    internal val _activeCall = MutableStateFlow<Call?>(null)
    val activeCall: StateFlow<Call?> = _activeCall
}

/**
 * Builds a connected client for [user]. The first client built becomes StreamVideo.instance(); further
 * clients (other users in the same process) share the same calls.
 */
class StreamVideoBuilder(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val apiKey: String,
    private val user: User,
    private val token: String = "",
    private val tokenProvider: TokenProvider? = null,
) {
    fun build(): StreamVideo {
        require(apiKey.isNotBlank()) { "apiKey is blank" }
        require(user.id.isNotBlank()) { "user id is blank" }
        return StreamVideo(user, token, tokenProvider).also {
            CallRegistry.register(it)
            StreamVideo.install(it)
        }
    }
}
