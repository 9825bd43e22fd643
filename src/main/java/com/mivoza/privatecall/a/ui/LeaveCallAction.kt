/*
 * Leaves the call instead of ending it, sending EndCallFromDialer before and NavigateBack after.
 * runCatching means a failing leave does not stop navigation.
 */
package com.mivoza.privatecall.a.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import io.getstream.video.android.core.Call

class LeaveCallAction(
    private val onEvent: (PrivateVideoCallEvent) -> Unit,
    private val call: Call
) {
    fun leave() {
        onEvent(PrivateVideoCallEvent.EndCallFromDialer)
        runCatching { call.leave() }
        onEvent(PrivateVideoCallEvent.NavigateBack)
    }
}
