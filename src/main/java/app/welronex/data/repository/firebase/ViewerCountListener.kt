/*
 * Forwards each integer value change at a database location into a producer channel, and closes
 * the channel with the error if the read is cancelled.
 */
package app.welronex.data.repository.firebase

import com.example.logger.SalsaLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

class ViewerCountListener(
    private val scope: ProducerScope<Int>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        // A missing or null value is sent as 0.
        val count = snapshot.getValue(Int::class.java) ?: 0
        scope.trySend(count)
    }

    override fun onCancelled(error: DatabaseError) {
        SalsaLogger.e("Presence", "❌ Firebase presence read cancelled: ${error.message}")
        scope.close(error.toException())
    }
}
