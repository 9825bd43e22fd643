/*
 * Turns a Realtime Database node holding camera and microphone flags into a stream of (camera,
 * mic) pairs. It sends one pair per change and closes the stream with the error if the read is
 * cancelled.
 */
package app.welronex.data.repository.firebase

import com.example.logger.SalsaLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.channels.ProducerScope

class CallSettingsListener(
    private val scope: ProducerScope<Pair<Boolean, Boolean>>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        // A missing flag defaults to true, so a node with neither child emits (true, true).
        val isCameraOn = snapshot.child("isCameraOn").getValue(Boolean::class.java) ?: true
        val isMicOn = snapshot.child("isMicOn").getValue(Boolean::class.java) ?: true
        scope.trySend(isCameraOn to isMicOn)

        SalsaLogger.d("RTDB", "📡 Call settings updated → Camera=$isCameraOn, Mic=$isMicOn")
    }

    /**
     * The channel is closed here with the error, so collectors complete with that exception.
     */
    override fun onCancelled(error: DatabaseError) {
        SalsaLogger.e("RTDB", "❌ listenToCallSettings cancelled: ${error.message}")
        SalsaLogger.e("Presence", "❌ Firebase presence read cancelled: ${error.message}")
        scope.close(error.toException())
    }
}
