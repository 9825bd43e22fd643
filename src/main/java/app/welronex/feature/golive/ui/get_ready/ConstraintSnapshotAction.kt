/*
 * Returns a callback that takes the current constraint container, clones it and wraps the clone in
 * a RawConstraintSet as a snapshot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.feature.golive.ui.get_ready

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first snapshot seeds both states; later snapshots are sent through the channel.
private fun snapshotConstraintSet(
    scope: ConstraintLayoutScope,
    startSnapshot: MutableState<RawConstraintSet?>,
    endSnapshot: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>
): () -> Unit = {
    val currentSet = RawConstraintSet(scope.containerObject.clone())
    if (startSnapshot.value == null || endSnapshot.value == null) {
        startSnapshot.value = currentSet
        // Both states get the same set, so start and end begin identical.
        endSnapshot.value = currentSet
    } else {
        // trySend never suspends, so this plain callback can send without a coroutine.
        channel.trySend(currentSet)
    }
}
