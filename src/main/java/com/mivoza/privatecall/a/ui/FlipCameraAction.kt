/*
 * Forwards a FlipCamera event to the supplied onEvent callback each time it is invoked.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

internal class FlipCameraAction(
    private val onEvent: (PrivateVideoCallEvent) -> Unit
) : () -> Unit {
    override fun invoke() = onEvent(PrivateVideoCallEvent.FlipCamera)
}
