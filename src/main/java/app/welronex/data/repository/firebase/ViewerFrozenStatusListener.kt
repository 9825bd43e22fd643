/*
 * Forwards each boolean value change at a database location into a producer channel;
 * listenToViewerFrozenStatus attaches it.
 */
package app.welronex.data.repository.firebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

class ViewerFrozenStatusListener(
    private val scope: ProducerScope<Boolean>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        // An absent flag is sent as false.
        val isFrozen = snapshot.getValue(Boolean::class.java) ?: false
        scope.trySend(isFrozen)
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
