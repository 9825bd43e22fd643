/*
 * Snapshots the scope's constraint container into a raw constraint set. The first snapshot, or any
 * taken while either state is null, fills both states; later ones go to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class NotificationSettingsSnapshotSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {

    // The first set initialises both states; later sets are sent through the channel
    override fun invoke() {
        // A clone is taken so the set does not share the scope's live container.
        val newSet = RawConstraintSet(scope.containerObject.clone())
        val startSet = start.value
        if (startSet != null && end.value != null) {
            // Non-suspending send; a set the channel cannot take is discarded.
            channel.trySend(newSet)
        } else {
            start.value = newSet
            // end receives the object just stored in start, so both point to one set.
            end.value = start.value
        }
    }
}
