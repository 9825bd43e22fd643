/*
 * Relays a user's report node from the Realtime Database into a coroutine channel as a raw
 * key-value map. It sends null when the node is missing or is not a map.
 */
package app.welronex.data.repository.firebase

import com.example.logger.SalsaLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.channels.ProducerScope

class UserReportListener(
    private val userId: Long,
    private val scope: ProducerScope<Map<String, Any?>?>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        SalsaLogger.d("UserReport", "📡 Data changed for userId=$userId: ${snapshot.value}")

        // A missing node and a non-map value both emit null, so collectors cannot tell these two
        // cases apart.
        if (snapshot.exists()) {
            val rawMap = snapshot.value
            if (rawMap is Map<*, *>) {
                // The cast checks only that the value is a map; the key and value types are not
                // checked at runtime.
                val castedMap = rawMap as Map<String, Any?>
                scope.trySend(castedMap)
            } else {
                scope.trySend(null)
            }
        } else  scope.trySend(null)
    }

    /**
     * This logs and closes the channel with the error, so collectors receive no more reports and
     * complete exceptionally.
     */
    override fun onCancelled(error: DatabaseError) {
        SalsaLogger.e("UserReport", "❌ Listener cancelled: ${error.message}")
        SalsaLogger.e("Presence", "❌ Firebase presence read cancelled: ${error.message}")
        scope.close(error.toException())

    }
}
