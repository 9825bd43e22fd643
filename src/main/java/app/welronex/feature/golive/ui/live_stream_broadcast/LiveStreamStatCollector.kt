/*
 * Turns each stats result into a state commit that merges server numbers with local ones. Errors
 * are only logged and leave the local stats untouched, and loading is ignored.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.network.Resource
import app.welronex.model.remote.stream.response.StreamStatResponse

import com.example.logger.SalsaLogger

import kotlin.math.max

import kotlinx.coroutines.flow.FlowCollector

class LiveStreamStatCollector(private val viewModel: LiveStreamBroadcastViewModel) :
    FlowCollector<Resource<StreamStatResponse>> {
    override suspend fun emit(res: Resource<StreamStatResponse>) {
        when (res) {
            is Resource.Loading -> {}
            is Resource.Success -> {
                val serverStat = res.data.streamStatData
                val local = viewModel.state.value.streamStat
                // Coins never go down, because the larger of the local and server counts wins and
                // null counts as 0. For example, a server value of 40 against a local 55 keeps 55.
                val reconciledCoins = max(local.coinEarned ?: 0, serverStat.coinEarned ?: 0)
                // Diamonds come from coins by integer division, so 55 coins give 5 diamonds.
                val reconciledDiamonds = reconciledCoins / 10
                viewModel.commit(
                    LiveStreamStatUpdate(
                        serverStat = serverStat,
                        reconciledCoins = reconciledCoins,
                        reconciledDiamonds = reconciledDiamonds
                    )
                )
                SalsaLogger.d(
                    "YR",
                    "📊 Stats API → coins=$reconciledCoins, diamonds=$reconciledDiamonds"
                )
            }

            is Resource.Error -> {
                SalsaLogger.e("YR", "❌ getStreamStat error: ${res.message}")
                // Don't clear local data
            }
        }
    }
}
