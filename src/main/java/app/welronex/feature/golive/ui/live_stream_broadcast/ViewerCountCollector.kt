/*
 * Writes every viewer-count emission into viewersCount.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import kotlinx.coroutines.flow.FlowCollector

internal class ViewerCountCollector(
    private val viewModel: LiveStreamBroadcastViewModel
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        // A fractional count is truncated, so 12.9 becomes 12.
        val newCount = value.toInt()
        viewModel.commit {
            copy(viewersCount = newCount)
        }
    }
}
