/*
 * Collects the result of a request that switches a stream to live. It logs each stage and, only on
 * success, stores the collector's stream id in the view model state.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class ChangeToLiveStreamStatusCollector(
    private val viewModel: LiveStreamBroadcastViewModel, private val streamId: String
) : FlowCollector<Resource<out BaseResponse>> {

    override suspend fun emit(resource: Resource<out BaseResponse>) = when (resource) {

        is Resource.Loading -> {
            SalsaLogger.d("ChangeLive", "Updating to LIVE…")
        }

        is Resource.Success -> {
            // The id stored here comes from the constructor, not from the response, and any
            // earlier id in state is overwritten.
            viewModel.commit { state -> state.copy(streamId = streamId) }
            SalsaLogger.d("ChangeLive", "LIVE updated: ${resource.data.message}")
        }

        is Resource.Error -> {
            SalsaLogger.e("ChangeLive", "Error: ${resource.message}")
        }
    }
}
