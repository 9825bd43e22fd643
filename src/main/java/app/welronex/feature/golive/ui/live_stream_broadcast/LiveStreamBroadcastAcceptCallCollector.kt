/*
 * Logs each stage of an accept-call request. As a stateless object it can serve any flow of
 * accept-call results and never touches view model state.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.network.Resource
import app.welronex.model.remote.privatecallresponse.AcceptCallResponse

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal object LiveStreamBroadcastAcceptCallCollector : FlowCollector<Resource<AcceptCallResponse>> {
    override suspend fun emit(resource: Resource<AcceptCallResponse>) {
        when (resource) {
            is Resource.Loading -> {
                SalsaLogger.d("TK", "Accepting call...")
            }

            is Resource.Success -> {
                // Logs the whole resource through its string form rather than picking out fields.
                SalsaLogger.d("TK", "Call accepted successfully: $resource")
            }

            is Resource.Error -> {
                SalsaLogger.e("TK", "Error accepting call: ${resource.message}")
            }
        }
    }
}
