/*
 * Forwards each list of viewers from a flow into the view model state, replacing the previous list
 * whole, so an empty emission clears it.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer

import kotlinx.coroutines.flow.FlowCollector

internal class LiveStreamBroadcastFetchLiveStreamViewersCollector(
    private val viewModel: LiveStreamBroadcastViewModel
) : FlowCollector<List<FirebaseLiveStreamViewer>> {
    override suspend fun emit(firebaseLiveStreamViewers: List<FirebaseLiveStreamViewer>) {
        viewModel.commit { state -> state.copy(viewersList = firebaseLiveStreamViewers) }
    }
}
