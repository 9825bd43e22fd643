package app.welronex.feature.golive.ui.component.utils

import app.welronex.model.remote.firebase.CallRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object LiveStreamCallDispatcher {
    /**
     * replay = 1 hands the latest call to a collector that subscribes after dispatch.
     */
    private val _incomingCallFlow = MutableSharedFlow<Pair<String, CallRequest>>(replay = 1)
    val incomingCallFlow: SharedFlow<Pair<String, CallRequest>> = _incomingCallFlow

    fun dispatch(callId: String, request: CallRequest) {
        _incomingCallFlow.tryEmit(Pair(callId, request))
    }

    /**
     * Drops the replayed call so later collectors do not receive it again.
     */
    fun clear() {
        _incomingCallFlow.resetReplayCache()
    }
}
