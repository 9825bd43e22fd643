/*
 * Adds a fixed gifted amount to an integer node inside a Firebase Realtime Database transaction
 * and logs whether the write committed.
 */
package app.welronex.data.repository.firebase

import com.example.logger.SalsaLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction

class GiftedAmountTransactionHandler(
    private val giftedAmount: Int
) : Transaction.Handler {

    override fun doTransaction(currentData: MutableData): Transaction.Result {
        // A missing node reads as null and starts from 0, so a first gift of 50 stores 50;
        // Firebase may rerun this step with fresh data before it commits.
        val currentAmount = currentData.getValue(Int::class.java) ?: 0
        currentData.value = currentAmount + giftedAmount
        return Transaction.success(currentData)
    }

    override fun onComplete(
        error: DatabaseError?,
        committed: Boolean,
        snapshot: DataSnapshot?
    ) {
        if (committed) SalsaLogger.d("Firebase", "Viewer gifted amount updated successfully.")
        else SalsaLogger.e("Firebase", "Failed to update viewer gifted amount: ${error?.message}")
    }
}
