/*
 * Handles the receiver ending the call by marking the caller online, emitting NavigateBack and
 * committing callEnded = true, logging exceptions instead of rethrowing them.
 */
package com.mivoza.privatecall.a.ui

import androidx.lifecycle.viewModelScope

import app.welronex.core.common.viewmodel.BaseViewModel

import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

import kotlinx.coroutines.launch

fun PrivateVideoCallViewModel.callEndedByReceiver(model: BaseViewModel<*, *>, callerId: String) {
    val state = model.state.value as PrivateVideoCallState
    try {
        markCallerOnline(callerId)
        // The emit runs in a launched coroutine because this function doesn't suspend, so the
        // commit below can happen before the event is delivered.
        viewModelScope.launch { _eventState.emit(PrivateVideoCallEvent.NavigateBack) }
        commit { copy(
            callEnded = true
        )}
    } catch (e: Exception) {
        SalsaLogger.e("CJ"," Error ${e.localizedMessage}" )
    }
}
