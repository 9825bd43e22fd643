package app.welronex.core.common.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-process flags of the current live-stream and call session, shared by the activities and
 * screens. Nothing is persisted: a new process starts with every flag false.
 */
object StreamSessionManager {

    @Volatile
    private var broadcasting = false

    /** True while this user is hosting a live stream or is in a private call. */
    fun setBroadcasting(value: Boolean) {
        broadcasting = value
    }

    fun isBroadcasting(): Boolean = broadcasting

    /** True while a live stream is open for watching. */
    @Volatile
    @set:JvmName("updateAlreadyWatching")
    var isAlreadyWatching: Boolean = false

    fun setAlreadyWatching(value: Boolean) {
        isAlreadyWatching = value
    }

    private val _hasUnread = MutableStateFlow(false)

    /** Whether the chat tab has an unread message; the bottom bars show a dot while true. */
    val hasUnread: StateFlow<Boolean> = _hasUnread.asStateFlow()

    fun setHasUnread(value: Boolean) {
        _hasUnread.value = value
    }

    private val _privateCallEnded = MutableStateFlow(false)

    /** Set when a private call has ended, until the next call clears it. */
    val privateCallEnded: StateFlow<Boolean> = _privateCallEnded.asStateFlow()

    fun setPrivateCallEnded() {
        _privateCallEnded.value = true
    }

    /** Forgets an earlier call's end before a new call starts. */
    fun clearPrivateCallEndedEvent() {
        _privateCallEnded.value = false
    }
}
