/*
 * Reads viewer counts for a given list of stream ids from one snapshot and passes them to a
 * callback as a map.
 */
package app.welronex.data.repository.firebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class ViewerCountsListener(
    private val streamIds: List<String>,
    private val onComplete: (Map<String, Int>) -> Unit
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        // Every requested id appears in the result and a missing count becomes 0, so ids a and b
        // with only a=7 stored give {a=7, b=0}.
        val result = streamIds.associateWith { id ->
            snapshot.child(id).getValue(Int::class.java) ?: 0
        }
        onComplete(result)
    }

    /**
     * A cancelled read reports an empty map instead of an error.
     */
    override fun onCancelled(error: DatabaseError) {
        onComplete(emptyMap())
    }
}
