/*
 * Decrements a stream's viewer counter in a Realtime Database transaction, never going below zero,
 * and logs the stream id once the transaction finishes.
 */
package app.welronex.data.repository.firebase

import com.example.logger.SalsaLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction

class DecrementViewerCountHandler(private val streamId: String) : Transaction.Handler {

    override fun doTransaction(currentData: MutableData): Transaction.Result {
        // An absent counter reads as 0, so 0 - 1 = -1 is clamped back to 0, while a counter of 5
        // becomes 4.
        val count = (currentData.getValue(Int::class.java) ?: 0) - 1
        currentData.value = maxOf(count, 0)
        return Transaction.success(currentData)
    }

    override fun onComplete(error: DatabaseError?, committed: Boolean, snapshot: DataSnapshot?) {
        SalsaLogger.d("ViewerCount", "Decremented for $streamId")
    }
}
