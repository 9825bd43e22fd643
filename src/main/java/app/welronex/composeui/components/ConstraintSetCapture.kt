/*
 * Takes a snapshot of a ConstraintLayoutScope's constraint container each time it is invoked, as
 * the SideEffect of the top-bar contents.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    // The first snapshot seeds both states; later snapshots are sent through the channel.
    override fun invoke() {
        // Cloned so later changes in the scope don't alter this snapshot.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // trySend never suspends; if the channel can't take the set, the set is dropped. For
            // example, the first run stores S1 as both start and end, and the second sends S2.
            channel.trySend(constraintSet)
        }
    }
}
