/*
 * Counts the active viewers under a Realtime Database node and sends that number into a coroutine
 * channel on each change. A parse failure sends 0, and a cancelled read closes the channel with
 * the error.
 */
package app.welronex.data.repository.firebase

import android.util.Log

import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer

import com.example.logger.SalsaLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.channels.ProducerScope

class ActiveViewerCountListener(
    private val scope: ProducerScope<Int>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            // The viewerCount child is skipped, children that don't map to a viewer are dropped,
            // and active ones are counted; three viewers with two active plus a viewerCount entry
            // give 2.
            val activeCount = snapshot.children
                .filter { it.key != "viewerCount" }
                .mapNotNull { it.getValue(FirebaseLiveStreamViewer::class.java) }
                .count { it.active }

            scope.trySend(activeCount)

        } catch (e: Exception) {
            Log.e("Firebase", "Failed to parse active viewers: ${e.message}")
            scope.trySend(0)
        }
    }

    /**
     * Cancellation logs and closes the channel with the error, so collectors see the failure.
     */
    override fun onCancelled(error: DatabaseError) {
        Log.e("Firebase", "Active viewer listener cancelled: ${error.message}")
        SalsaLogger.e("Presence", "❌ Firebase presence read cancelled: ${error.message}")
        scope.close(error.toException())

    }
}
