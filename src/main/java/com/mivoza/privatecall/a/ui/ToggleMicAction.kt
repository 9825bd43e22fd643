/*
 * Emits a ToggleMic event with no value, so the new mic state is left to the handler.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

internal class ToggleMicAction(
    private val onEvent: (PrivateVideoCallEvent) -> Unit
) : () -> Unit {
    override fun invoke() = onEvent(PrivateVideoCallEvent.ToggleMic)
}
