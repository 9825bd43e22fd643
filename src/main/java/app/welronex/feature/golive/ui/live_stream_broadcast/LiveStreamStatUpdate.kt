/*
 * Reducer that writes reconciled stats into streamStat and leaves every other state field as it
 * was.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.model.remote.stream.response.StreamStatData

class LiveStreamStatUpdate(
    private val serverStat: StreamStatData,
    private val reconciledCoins: Int,
    private val reconciledDiamonds: Int
) : (LiveStreamBroadcastState) -> LiveStreamBroadcastState {

    /**
     * Coins and diamonds always take the reconciled values. Viewers and duration keep their
     * previous values when the server sends null.
     */
    override fun invoke(state: LiveStreamBroadcastState): LiveStreamBroadcastState =
        state.copy(
            streamStat = state.streamStat.copy(
                numberOfViewers = serverStat.numberOfViewers ?: state.streamStat.numberOfViewers,
                coinEarned = reconciledCoins,
                diamondEarned = reconciledDiamonds,
                durationSeconds = serverStat.durationSeconds ?: state.streamStat.durationSeconds
            )
        )
}
