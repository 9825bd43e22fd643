/*
 * Emits a ToggleCamera event with no value, so the new camera state is left to the event's
 * handler.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

internal class ToggleCameraAction(
    private val onEvent: (PrivateVideoCallEvent) -> Unit
) : () -> Unit {
    override fun invoke() = onEvent(PrivateVideoCallEvent.ToggleCamera)
}
