package app.welronex.core.common.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.example.logger.SalsaLogger

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.api.models.QueryUsersRequest
import io.getstream.chat.android.client.events.UserPresenceChangedEvent
import io.getstream.chat.android.client.events.UserUpdatedEvent
import io.getstream.chat.android.models.Filters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * PresenceManager
 * Handles real-time user presence tracking using Stream Chat events.
 * - Listens for user state and presence changes
 * - Handles foreground/background app lifecycle
 * - Maintains and updates presence map for observers
 */
object PresenceManager : LifecycleEventObserver {

    /**
     * Maps user id to online state. Users never fetched and never seen in an event have no entry,
     * and observers must not read a missing key as offline.
     */
    private val _presenceMap = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val presenceMap: StateFlow<Map<String, Boolean>> = _presenceMap.asStateFlow()

    private val observers = mutableMapOf<String, MutableList<(Boolean) -> Unit>>()
    private var scope: CoroutineScope? = null

    /**
     * Observe a specific user's presence (including offline detection)
     */
    fun observe(userId: String, callback: (Boolean) -> Unit) {
        observers.getOrPut(userId) { mutableListOf() }.add(callback)
        // Replays the cached state at once when it is known. The fresh fetch below may call back a
        // second time.
        presenceMap.value[userId]?.let { state -> callback(state) }
        fetchUserPresence(userId)
    }

    fun observeMultiple(userIds: List<String>, callback: (Map<String, Boolean>) -> Unit) {
        // Does nothing while scope is null, so this needs start() first. The collector lives until
        // stop() cancels the scope, and it calls back on the main thread, as observe() does.
        scope?.launch(Dispatchers.Main) {
            presenceMap.collectLatest { map ->
                val filtered = map.filterKeys { id -> id in userIds }
                callback(filtered)
            }
        }
        userIds.forEach { id -> fetchUserPresence(id) }
    }

    /**
     * Start listening to lifecycle + presence events
     */
    fun start() {
        // Repeated calls return here, so listeners are never registered twice.
        if (scope != null) return
        // SupervisorJob keeps one failing collector from cancelling the other collectors.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        subscribeToPresenceEvents()
        SalsaLogger.d("PresenceManager", "Presence Manager started")

    }

    /**
     * Stop the manager and drop all observers
     */
    fun stop() {
        scope?.cancel()
        scope = null
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // Registered callbacks are dropped, so they must call observe() again after a restart.
        // presenceMap keeps its last values.
        observers.clear()
        SalsaLogger.d("PresenceManager", "Presence Manager stopped")
    }

    /**
     * Subscribe to UserUpdated and UserPresenceChanged events
     */
    private fun subscribeToPresenceEvents() {
        val client = ChatClient.instance()

        // Use ChatEventListener
        client.subscribeFor<UserUpdatedEvent>(ChatEventListener<UserUpdatedEvent> { event ->
            SalsaLogger.d("PresenceManager Events", "UserUpdatedEvent for ${event.user.id}, online=${event.user.online}")
            updatePresence(event.user.id, event.user.online)
        })

        client.subscribeFor<UserPresenceChangedEvent>(ChatEventListener<UserPresenceChangedEvent> { event ->
            SalsaLogger.d("PresenceManager Events", "UserPresenceChangedEvent for ${event.user.id}, online=${event.user.online}")
            updatePresence(event.user.id, event.user.online)
        })
    }

    /**
     * Fetch presence info for a user
     */
    private fun fetchUserPresence(userId: String) {
        val request = QueryUsersRequest(
            filter = Filters.eq("id", userId),
            offset = 0,
            limit = 1,
            presence = true // Request presence data
        )

        ChatClient.instance().queryUsers(request).enqueue { result ->
            val success = result is io.getstream.result.Result.Success
            if (success) {
                val user = result.getOrNull()?.firstOrNull()
                // An empty result leaves the map unchanged. A failed query is neither logged nor
                // recorded.
                user?.let { fetchedUser -> updatePresence(fetchedUser.id, fetchedUser.online) }
                SalsaLogger.d("PresenceManager","Fetched presence for $userId, User is now Online = ${user?.online}, success=$success")
            }
        }
    }

    /**
     * Update and notify presence
     */
    private fun updatePresence(userId: String, online: Boolean) {
        // Copy, edit, then reassign, because StateFlow emits only when the assigned value is a
        // new, unequal object. Editing the map in place would notify no collector.
        val current = _presenceMap.value.toMutableMap()
        current[userId] = online
        _presenceMap.value = current

        // Notify observers on the main thread
        MainScope().launch {
            observers[userId]?.forEach { callback -> callback(online) }
        }
    }

    // -------------------------------
    // Lifecycle management
    // -------------------------------
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only logs here, and nothing in this object reconnects the client after ON_STOP.
            Lifecycle.Event.ON_START -> {
                // App comes to foreground
                SalsaLogger.d("PresenceManager", "App foreground \u2192 reconnect()")
            }
            Lifecycle.Event.ON_STOP -> {
                // App goes to background → stop syncing
                SalsaLogger.d("CJP", "App background \u2192 disconnect()")
                disconnect()
            }
            Lifecycle.Event.ON_DESTROY -> {
                // App killed → cleanup
                SalsaLogger.d("CJP", "App destroyed \u2192 stop()")
                disconnect()
                stop()
            }
            else -> Unit
        }
    }

    private fun disconnect() {
        // enqueue() runs the disconnect in the background, so the lifecycle callback on the main
        // thread does not wait for it.
        ChatClient.instance().disconnect(flushPersistence = false, false).enqueue()
    }

    suspend fun fetchPresenceNow(userId: String): Boolean = suspendCancellableCoroutine { cont ->
        val request = QueryUsersRequest(
            filter = Filters.eq("id", userId),
            offset = 0,
            limit = 1
        )

        ChatClient.instance().queryUsers(request).enqueue { result ->
            if (result is io.getstream.result.Result.Success) {
                val user = result.getOrNull()?.firstOrNull()
                // An unknown user is recorded as offline under the requested id. A failed query
                // returns false without touching the map.
                updatePresence(userId, user?.online ?: false)
                cont.resume(user?.online ?: false) {/* onCancellation */}
            } else {
                SalsaLogger.e("PresenceManager", "Failed presence fetch for $userId: ${result.errorOrNull()?.message}")
                cont.resume(false) {}
            }
        }
    }
}
