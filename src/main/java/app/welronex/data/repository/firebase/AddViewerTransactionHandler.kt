/*
 * Adds a viewer record to the Realtime Database in a transaction. Once that record is committed as
 * active, it registers a server-side disconnect update that marks the viewer inactive with a leave
 * time. doTransaction writes the record fields, and onComplete reads the committed snapshot and
 * sets the disconnect hook on the viewerRef passed in with the viewer.
 */
package app.welronex.data.repository.firebase

import android.util.Log

import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer

import com.example.logger.SalsaLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.MutableData
import com.google.firebase.database.ServerValue
import com.google.firebase.database.Transaction

class AddViewerTransactionHandler(
    private val viewer: FirebaseLiveStreamViewer,
    private val viewerRef: DatabaseReference
) : Transaction.Handler {

    override fun doTransaction(currentData: MutableData): Transaction.Result {
        val existing = currentData.getValue(FirebaseLiveStreamViewer::class.java)
        // A record already marked active is returned unchanged, so a repeated join keeps its
        // original joinedAt rather than resetting it.
        if (existing?.active == true) return Transaction.success(currentData)

        currentData.child("userId").value = viewer.userId
        currentData.child("name").value = viewer.name
        currentData.child("avatar").value = viewer.avatar
        currentData.child("giftedAmount").value = viewer.giftedAmount
        currentData.child("active").value = true
        // joinedAt gets the server timestamp placeholder, which is resolved at commit, and leftAt
        // is cleared so a rejoin starts with no leave time.
        currentData.child("joinedAt").value = ServerValue.TIMESTAMP
        currentData.child("leftAt").value = null

        return Transaction.success(currentData)
    }

    override fun onComplete(error: DatabaseError?, committed: Boolean, snapshot: DataSnapshot?) {
        if (error != null) {
            Log.e("CJ", "Transaction failed: ${error.message}")
        } else {
            SalsaLogger.d("Firebase", "Viewer added successfully: $snapshot")
            // The disconnect hook is set only when the transaction committed and the stored record
            // reads active, which includes the unchanged record from the early return.
            if (committed && snapshot?.child("active")?.getValue(Boolean::class.java) == true) {
                val disconnectMap = mapOf(
                    "active" to false,
                    "leftAt" to ServerValue.TIMESTAMP
                )
                viewerRef.onDisconnect().updateChildren(disconnectMap)

                val joined = snapshot.child("joinedAt").getValue(Long::class.java) ?: 0L
                val left = snapshot.child("leftAt").getValue(Long::class.java)
                SalsaLogger.d("ViewerCount", "joinedAt: $joined, leftAt: $left")
            }
        }
    }
}
