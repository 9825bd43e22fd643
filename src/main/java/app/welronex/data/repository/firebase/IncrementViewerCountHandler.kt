/*
 * Increments a stream's viewer counter in a Realtime Database transaction and logs the stream id
 * once the transaction completes, whatever its outcome.
 */
package app.welronex.data.repository.firebase

import com.example.logger.SalsaLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction

class IncrementViewerCountHandler(private val streamId: String) : Transaction.Handler {

    override fun doTransaction(currentData: MutableData): Transaction.Result {
        // An absent counter is treated as 0, so the first increment stores 1.
        val count = (currentData.getValue(Int::class.java) ?: 0) + 1
        currentData.value = count
        return Transaction.success(currentData)
    }

    override fun onComplete(error: DatabaseError?, committed: Boolean, snapshot: DataSnapshot?) {
        SalsaLogger.d("ViewerCount", "Incremented for $streamId")
    }
}
