/*
 * Wraps onEvent as a no-argument callback that emits OnGiftTapped once per invocation.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

internal class GiftTappedAction(
    private val onEvent: (PrivateVideoCallEvent) -> Unit
) : () -> Unit {
    override fun invoke() = onEvent(PrivateVideoCallEvent.OnGiftTapped)
}
