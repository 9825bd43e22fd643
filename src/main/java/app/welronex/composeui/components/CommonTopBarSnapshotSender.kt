/*
 * Turns the scope's current constraints into a RawConstraintSet each time it is invoked as the
 * effect body of a top bar. While start or end is still null, the new snapshot fills both, so they
 * begin equal. Once both hold a value, snapshots go to the channel through trySend, which does not
 * suspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class CommonTopBarSnapshotSender(private val scope: ConstraintLayoutScope, val start: MutableState<androidx.constraintlayout.compose.RawConstraintSet?>, val end: MutableState<androidx.constraintlayout.compose.RawConstraintSet?>, private val channel: Channel<RawConstraintSet>) : () -> Unit {
    override fun invoke() {
        val snapshot = androidx.constraintlayout.compose.RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states; later ones are sent through the channel
        when {
            start.value == null || end.value == null -> {
                start.value = snapshot
                end.value = start.value
            }

            else -> {
                channel.trySend(snapshot)
            }
        }
    }
}
