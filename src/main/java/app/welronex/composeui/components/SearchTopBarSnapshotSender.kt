/*
 * Builds a RawConstraintSet from the scope's current container object and delivers it. While
 * either start or end is still null, the set seeds both states, so they hold the same instance.
 * Later sets go to the channel through trySend, whose result is ignored, so a set the channel
 * can't accept is simply not delivered.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SearchTopBarSnapshotSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
    override fun invoke() {
        val set =
            RawConstraintSet(
                this.scope.containerObject.clone(),
            )
        if (this.start.value == null || this.end.value == null) {
            this.start.value = set
            this.end.value = this.start.value
        } else {
            this.channel.trySend(set)
        }
    }
}
