/*
 * After composition, takes a snapshot of the ConstraintLayout container as a raw constraint set
 * and decides where it goes. The first call stores the snapshot as the start and end states. Once
 * both are present, each later snapshot goes to the channel instead. trySend never suspends, so
 * this can run from a plain side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components.bottomsheets

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val state = RawConstraintSet(scope.containerObject.clone())
        // The first pass seeds both start and end; later passes hand the new set to the channel.
        if (start.value != null && end.value != null) {
            channel.trySend(state)
        } else {
            start.value = state
            // end gets the same instance as start, not a second clone.
            end.value = start.value
        }
    }
}
