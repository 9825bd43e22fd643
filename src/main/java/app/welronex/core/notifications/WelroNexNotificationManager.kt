package app.welronex.core.notifications

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Centralized manager for FCM and FireStore notifications.
 *
 * This singleton exposes two reactive streams (SharedFlow) that consumers
 * (UI/ViewModel) can observe for incoming notifications.
 */
object WelroNexNotificationManager {

    // MutableSharedFlow for FCM notifications.
    // replay=0: events are not replayed to collectors that subscribe later.
    private val _fcmNotificationData = MutableSharedFlow<NotificationData>(replay = 0)
    val fcmNotificationData: SharedFlow<NotificationData> = _fcmNotificationData.asSharedFlow()

    // MutableSharedFlow for FireStore notifications.
    // replay=1: the latest event is re-emitted to collectors that subscribe later.
    private val _fireStoreNotificationData = MutableSharedFlow<NotificationData>(replay = 1)
    /**
     * Only the single latest event is kept: a new collector gets that one, then live events.
     */
    val fireStoreNotificationData: SharedFlow<NotificationData> = _fireStoreNotificationData.asSharedFlow()

    /**
     * Posts an FCM notification to [fcmNotificationData].
     *
     * The emission is launched on the IO dispatcher so it doesn't block the calling thread.
     *
     * @param notification The notification data payload to be emitted to collectors.
     */
    fun postFCMNotification(notification: NotificationData) {
        // Each call builds a fresh scope not tied to any lifecycle, so two quick posts may emit in
        // either order. With replay=0 and no buffer, emit waits for current collectors; with none
        // subscribed, the event is dropped.
        CoroutineScope(Dispatchers.IO).launch {
            _fcmNotificationData.emit(notification)
        }
    }

    /**
     * Posts a FireStore notification to [fireStoreNotificationData].
     *
     * The replay=1 setting ensures the latest notification is redelivered to late subscribers.
     *
     * @param notification The notification data payload to be emitted to collectors.
     */
    fun postFireStoreNotification(notification: NotificationData) {
        // Started undispatched, so the emit (or its place in the emitter queue) happens in call
        // order and the replay cache holds the last call made.
        CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            _fireStoreNotificationData.emit(notification)
        }
    }
}
