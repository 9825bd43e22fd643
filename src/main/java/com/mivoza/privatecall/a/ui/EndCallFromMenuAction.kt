/*
 * Sends an EndCall event wrapping the stored call, the same event EndCallAction sends, so the two
 * cannot be told apart by event.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

import io.getstream.video.android.core.Call

internal class EndCallFromMenuAction(
    private val onEvent: (PrivateVideoCallEvent) -> Unit,
    private val call: Call
) : () -> Unit {
    override fun invoke() = onEvent(PrivateVideoCallEvent.EndCall(call))
}
