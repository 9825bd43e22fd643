/*
 * Reads the viewer list, keeps only active viewers sorted by giftedAmount from highest to lowest,
 * and sends that list into the channel. It then closes the channel, so collectors get a single
 * value.
 */
package app.welronex.data.repository.firebase

import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer

import com.example.logger.SalsaLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.channels.ProducerScope

class ViewersSnapshotListener(
    private val scope: ProducerScope<List<FirebaseLiveStreamViewer>>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val viewers = snapshot.children.mapNotNull { child ->
            child.getValue(FirebaseLiveStreamViewer::class.java)
        }.filter { it.active }
            .sortedByDescending { it.giftedAmount }

        scope.trySend(viewers)
        // Closing right after the first send makes this a one-shot read, so later database changes
        // are not forwarded.
        scope.close()
    }

    override fun onCancelled(error: DatabaseError) {
        SalsaLogger.e("Presence", "❌ Firebase presence read cancelled: ${error.message}")
        scope.close(error.toException())
    }
}
