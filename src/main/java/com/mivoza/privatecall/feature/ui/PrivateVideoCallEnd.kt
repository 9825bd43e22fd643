/*
 * Reports EndCallFromDialer first, then leaves and ends the call, swallowing any exception from
 * either step.
 */
package com.mivoza.privatecall.feature.ui

import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

import io.getstream.video.android.core.Call

internal suspend fun endPrivateCall(onEvent: (PrivateVideoCallEvent) -> Unit, call: Call) {
    onEvent(PrivateVideoCallEvent.EndCallFromDialer)
    runCatching { call.leave() }
    runCatching { call.end() }
}
