/*
 * Drives the incoming-call screen. Accept and decline go through use cases, and their outcomes are
 * published as nullable StateFlows. Presence updates mark a user busy with a call or online again.
 * A separately started status listener turns remote call-status updates into IncomingCallEvent
 * values on a replaying shared flow, and it runs until it is stopped or restarted.
 */
package com.mivoza.privatecall.ui.receiver.incomingcall.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.welronex.core.network.Resource
import app.welronex.domain.usecase.feature.privatecall.AcceptCallUseCase
import app.welronex.domain.usecase.feature.privatecall.DeclineCallUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserOnlineUseCase
import app.welronex.domain.usecase.firebase.presence.SetUserStatusBusyUseCase
import app.welronex.domain.usecase.firebase.privatecall.ListenToCallStatusUseCase
import app.welronex.model.remote.privatecallresponse.AcceptCallRequest
import app.welronex.model.remote.privatecallresponse.AcceptCallResponse
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.ui.receiver.incomingcall.state.IncomingCallEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class IncomingCallViewModel @Inject constructor(
    private val acceptCallUseCase: AcceptCallUseCase,
    private val declineCallUseCase: DeclineCallUseCase,
    private val listenToCallStatusUseCase: ListenToCallStatusUseCase,
    private val setUserOnlineUseCase: SetUserOnlineUseCase,
    private val setUserStatusBusyUseCase: SetUserStatusBusyUseCase
): ViewModel() {

    private val TAG = "IncomingCallViewModel"

    /**
     * Null means no accept attempt has been made yet.
     */
    private val _acceptCallResult = MutableStateFlow<Resource<AcceptCallResponse>?>(null)
    val acceptCallResult: StateFlow<Resource<AcceptCallResponse>?> = _acceptCallResult

    private val _declineCallResult = MutableStateFlow<Resource<Unit>?>(null)
    val declineCallResult: StateFlow<Resource<Unit>?> = _declineCallResult

    /**
     * With replay = 1, each new collector, such as a screen re-created after rotation, immediately
     * receives the most recent event again.
     */
    private val _eventState = MutableSharedFlow<IncomingCallEvent>(replay = 1)
    val eventState = _eventState.asSharedFlow()

    /**
     * Holds the one active status collection, so repeated start calls replace the listener instead
     * of stacking listeners.
     */
    private var callStatusJob: Job? = null

    fun acceptCall(request: AcceptCallRequest) {
        viewModelScope.launch {
            _acceptCallResult.value =  acceptCallUseCase(request)
            // Collecting a StateFlow never completes, so this coroutine keeps logging each value
            // assigned to the result until viewModelScope is cleared.
            _acceptCallResult.collect { resource ->
                when (resource) {
                    is Resource.Loading -> SalsaLogger.d("CJ", "Accepting call...")
                    is Resource.Success -> SalsaLogger.d("CJ", "Call accepted successfully: $resource")
                    is Resource.Error -> SalsaLogger.e("CJ", "Error accepting call: ${resource.message}")
                    // The branch is needed because the when covers a nullable type.
                    null -> SalsaLogger.d("CJ", "No accept result yet")
                }
            }
        }
    }

    fun declineCall(callId: String) {
        viewModelScope.launch {
            // The use case's return value is not read here; the ended event and Success are
            // published once the call returns.
            declineCallUseCase(callId)
            _eventState.emit(IncomingCallEvent.CallEndedByReceiver(callId))
            _declineCallResult.value = Resource.Success(Unit)
        }
    }

    fun markCallerBusyWithCallId(userId: String, callId: String) {
        viewModelScope.launch {
            setUserStatusBusyUseCase(userId, callId)
        }
    }

    fun markCallerOnline(userId: String) {
        viewModelScope.launch {
            setUserOnlineUseCase(userId)
        }
    }

    fun startListeningToCallStatus(callId: String, receiverUserId: String) {
        // Cancels any earlier listener first, so events from a previous call are not emitted
        // alongside the new one.
        callStatusJob?.cancel()

        callStatusJob = viewModelScope.launch {
            // The destructured callId shadows the parameter and is the id carried by each update.
            listenToCallStatusUseCase(callId, receiverUserId).collect { (callId,request) ->
                SalsaLogger.d(TAG, "Call status updated: $callId, $request")
                // Only these status strings produce events; any other status is logged and
                // ignored.
                when(request.status) {
                    "declined", "ended"  -> {
                        _eventState.emit(IncomingCallEvent.CallEndedByCaller(callId))
                    }
                    "accepted" ->{
                        // An "accepted" update without both stream ids emits nothing, so the event
                        // waits for a later update that carries both.
                        if (request.callerStreamId != null && request.receiverStreamId != null
                        ) {
                            SalsaLogger.d(TAG, "Accepted Call status updated: $callId, $request")
                            _eventState.emit(
                                IncomingCallEvent.CallAccepted(
                                    request.callerStreamId!!, request.receiverStreamId!!
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun stopListeningToFirebaseCallStatus() {
        // Clearing the reference leaves no finished job for the next start call to cancel.
        callStatusJob?.cancel()
        callStatusJob = null
    }

}
