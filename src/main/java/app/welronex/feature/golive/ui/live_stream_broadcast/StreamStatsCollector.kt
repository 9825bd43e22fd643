/*
 * Reads the host's earnings from the call's custom data map and writes them into streamStat. The
 * map is expected to hold streamStats, keyed by the host's user id, with coinsEarned and
 * diamondsEarned inside each entry. If the id is blank or the entry is missing, the update is
 * skipped and the old stats stay.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class StreamStatsCollector(
    private val viewModel: LiveStreamBroadcastViewModel
) : FlowCollector<Map<String, Any?>> {

    override suspend fun emit(value: Map<String, Any?>) {
        SalsaLogger.d("YR", "🧩 Received new custom data update: keys=${value.keys.joinToString()}")

        val stats = value["streamStats"] as? Map<*, *>
        val hostUserId = viewModel.state.value.currentUser?.id.toString()

        if (hostUserId.isEmpty()) {
            SalsaLogger.d("YR", "⚠️ Host user ID is empty, skipping streamStats parse")
            return
        }

        // The lookup uses the string form of the id, so the key in the map must be that text and
        // not a number.
        val hostStats = stats?.get(hostUserId) as? Map<*, *>

        if (hostStats == null) {
            SalsaLogger.d("YR", "❌ No streamStats entry found for hostUserId=$hostUserId")
            return
        }

        // Int is used as it is, and Double or Float is cut down toward zero. A String is parsed as
        // a double first, so "12.7" gives 12. Text that does not parse, null, and any other type,
        // including Long, give 0.
        val coinsEarned = when (val ce = hostStats["coinsEarned"]) {
            is Int -> ce
            is Double -> ce.toInt()
            is Float -> ce.toInt()
            is String -> ce.toDoubleOrNull()?.toInt() ?: 0
            else -> 0
        }

        val diamondsEarned = when (val de = hostStats["diamondsEarned"]) {
            is Int -> de
            is Double -> de.toInt()
            is Float -> de.toInt()
            is String -> de.toDoubleOrNull()?.toInt() ?: 0
            else -> 0
        }

        SalsaLogger.d("YR", "💎 Parsed streamStats → coinsEarned=$coinsEarned | diamondsEarned=$diamondsEarned")

        // Integer division, so 57 coins give 5 diamonds. The diamondsEarned value parsed above is
        // only logged.
        val diamondsFromCoins = coinsEarned / 10

        viewModel.commit {
            copy(
                streamStat = streamStat.copy(
                    coinEarned = coinsEarned,
                    diamondEarned = diamondsFromCoins // ✅ Always derive from coins
                )
            )
        }

        SalsaLogger.d(
            "YR",
            "🪙 ViewModel state updated → totalCoins=${viewModel.state.value.streamStat.coinEarned}, totalDiamonds=${viewModel.state.value.streamStat.diamondEarned}"
        )
    }
}
