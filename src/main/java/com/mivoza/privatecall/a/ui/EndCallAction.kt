/*
 * On each call it sends an EndCall event that wraps the call object stored at construction.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

import io.getstream.video.android.core.Call

internal class EndCallAction(
    private val onEvent: (PrivateVideoCallEvent) -> Unit,
    private val call: Call
) : () -> Unit {
    override fun invoke() = onEvent(PrivateVideoCallEvent.EndCall(call))
}
