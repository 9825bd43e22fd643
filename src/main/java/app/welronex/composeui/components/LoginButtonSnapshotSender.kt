/*
 * Captures the scope's current constraints as a RawConstraintSet. It either seeds the start and
 * end states or, once both hold a set, sends the new set through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class LoginButtonSnapshotSender(
    private val `$scope`: ConstraintLayoutScope,
    private val `$start`: MutableState<RawConstraintSet?>,
    private val `$end`: MutableState<RawConstraintSet?>,
    private val `$channel`: Channel<RawConstraintSet>,
) : Function0<Unit> {
    override operator fun invoke() {
        val `value` = RawConstraintSet(`$scope`.containerObject.clone())
        // The first call, with either state null, stores the set in both states; later calls find
        // both filled and only offer the set to the channel, where trySend does not suspend.
        if (`$start`.value != null && `$end`.value != null) {
            `$channel`.trySend(value)
        } else {
            `$start`.value = value
            `$end`.value = `$start`.value
        }
    }
}
