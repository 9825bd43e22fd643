/*
 * Takes each camera and microphone flag pair from a flow, commits both into the view model state
 * in one update, then logs them.
 */
package com.welronex.guest.activity.ui

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class CallSettingsCollector(
    private val model: GuestLiveStreamViewModel
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        val (cameraOn, micOn) = value
        model.commit { copy(isCameraOn = cameraOn, isMicOn = micOn) }
        SalsaLogger.d("RTDB", "Viewer received → Camera=$cameraOn, Mic=$micOn")
    }
}
