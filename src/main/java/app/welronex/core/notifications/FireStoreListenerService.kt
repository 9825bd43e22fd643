/*
 * Background service that keeps one Firestore snapshot listener on the notifications collection of
 * the production database and forwards each added or modified document as NotificationData to
 * WelroNexNotificationManager. The listener is registered on the first start command and removed
 * on destroy.
 */
package app.welronex.core.notifications

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class FireStoreListenerService : Service() {
    private val db = FirebaseFirestore.getInstance("production")
    private var registration: ListenerRegistration? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        listenForNotifications()
        return START_STICKY
    }

    private fun listenForNotifications() {
        // Repeated start commands reuse the existing registration instead of stacking listeners.
        if (registration != null) return
        val notificationRef = db.collection("notifications")

        registration = notificationRef.addSnapshotListener { snapshot, e ->
            if (e != null) return@addSnapshotListener

            // The first snapshot reports every existing document as ADDED, so all stored
            // notifications are posted when listening begins; removals are ignored.
            snapshot!!.documentChanges.forEach { docChange ->
                if (docChange.type == DocumentChange.Type.ADDED || docChange.type == DocumentChange.Type.MODIFIED) {
                    val notification = docChange.document.toObject(NotificationData::class.java)
                    WelroNexNotificationManager.postFireStoreNotification(notification)
                }
            }
        }
    }

    override fun onDestroy() {
        registration?.remove()
        registration = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
