/*
 * Maps each reconnect result to a UI event. A success also marks the collector's stream as live in
 * Firebase, which happens after the success event is sent. Errors and loading only update the UI.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectStreamCollector(
    private val model: LiveStreamBroadcastViewModel,
    private val streamId: String
) : FlowCollector<Resource<BaseResponse>> {
    override suspend fun emit(value: Resource<BaseResponse>) {
        SalsaLogger.d("CJ", "reconnectStream $value")
        when (value) {
            is Resource.Success -> {
                model.sendUi(UiEvent.Success)
                model.updateFirebaseLiveStreamStatus(streamId, true)
            }

            is Resource.Error -> {
                // The error's message is passed to the snackbar unchanged.
                model.sendUi(UiEvent.ShowSnackBar(value.message))
            }

            is Resource.Loading -> {
                model.sendUi(UiEvent.ShowLoading())
            }
        }
    }
}
