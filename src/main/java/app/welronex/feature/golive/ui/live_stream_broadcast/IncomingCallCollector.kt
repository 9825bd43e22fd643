/*
 * Turns each (callId, CallRequest) pair the flow emits into an incoming private call on the
 * broadcast view model. A valid pair goes through four steps in order: it starts listening to the
 * call's status, builds PrivateCallMetaData marked as the receiver side, stores it in view-model
 * state, and finally passes the raw request to onIncomingPrivateCall.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.model.remote.firebase.CallRequest
import app.welronex.model.remote.firebase.PrivateCallMetaData
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

class IncomingCallCollector(
    private val viewModel: LiveStreamBroadcastViewModel
) : FlowCollector<Pair<String, CallRequest>> {

    override suspend fun emit(value: Pair<String, CallRequest>) {
        val (callId, callRequest) = value

        // A blank call ID or a null or blank receiver ID logs an error and drops the request
        // before any view-model call is made.
        if (callId.isBlank() || callRequest.receiverId.isNullOrBlank()) {
            SalsaLogger.e("CallDispatcher", "Invalid callId or receiverId")
            return
        }

        viewModel.startListeningToCallStatus(callId, callRequest.receiverId!!)

        val privateCallData = PrivateCallMetaData(
            callId = callId,
            callerId = callRequest.callerId.orEmpty(),
            receiverId = callRequest.receiverId.orEmpty(),
            callerStreamId = callRequest.callerStreamId.orEmpty(),
            callerName = callRequest.meta?.callerName,
            callerAvatar = callRequest.meta?.callerAvatar,
            chatId = callRequest.chatId,
            isReceiver = true
        )

        viewModel.commit {
            copy(
                incomingPrivateCallMetaData = privateCallData
            )
        }

        viewModel.onIncomingPrivateCall(callId, callRequest)
    }
}
