/*
 * Applies only successful stream results, by committing a LiveStreamUpdate that copies the diamond
 * count onto the current user. Loading and error results are dropped, so the earlier state stays
 * as it was.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.network.Resource
import app.welronex.model.local.stream.ForYouStreamListItemEntity

import kotlinx.coroutines.flow.FlowCollector

class LiveStreamCollector(private val viewModel: LiveStreamBroadcastViewModel) :
    FlowCollector<Resource<ForYouStreamListItemEntity>> {
    override suspend fun emit(res: Resource<ForYouStreamListItemEntity>) {
        when (res) {
            is Resource.Loading -> {}
            is Resource.Success -> {
                viewModel.commit(LiveStreamUpdate(res))
            }

            is Resource.Error -> {}
        }
    }
}
